/*
 * Keeps, in one process-wide instance, lists of listeners keyed by an int type and notifies them
 * on the main thread. Callers register a listener for a type, later call sendDataChange with that
 * type, and each listener in that list gets onDataChange(type) through a post to a main-looper
 * Handler. Delivery therefore waits until the current main-thread message finishes, even when sent
 * from the main thread. The map and lists are a plain HashMap and ArrayList with no locking, so
 * register, unregister and send need to run on one thread.
 */
package com.tormeria.common;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthChangeManager {
    public static final int TYPE_STEP_GOAL = 30001;
    public static final int TYPE_MENSTRUAL = 30002;

    private final Map<Integer, List<OnHealthChangeListener>> mCallbackMap = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static HealthChangeManager getInstance() {
        return Holder.getInstance2();
    }

    private static class Holder {
        /**
         * The holder class is initialized on the first getInstance call, and class initialization
         * runs once, so only one instance is ever made.
         */
        private final static HealthChangeManager INSTANCE = new HealthChangeManager();

        static HealthChangeManager getInstance2() {
            return INSTANCE;
        }
    }

    private HealthChangeManager() {
    }

    /**
     * 注册回调
     *
     * @param type     回调类型
     * @param listener 回调接口
     */
    public void registerListener(int type, OnHealthChangeListener listener) {
        List<OnHealthChangeListener> listeners;
        if (mCallbackMap.containsKey(type)) {
            listeners = mCallbackMap.get(type);
        } else {
            listeners = new ArrayList<>();
        }
        // Registering the same listener twice adds it twice, giving two callbacks per send; each
        // unregister call removes only one entry.
        listeners.add(listener);
        mCallbackMap.put(type, listeners);
    }

    /**
     * 在主线程发送数据变化通知
     */
    public void sendDataChange(int type) {
        if (mCallbackMap.containsKey(type)) {
            List<OnHealthChangeListener> listeners = mCallbackMap.get(type);
            if (CollectionUtils.isNotEmpty(listeners)) {
                for (OnHealthChangeListener l : listeners) {
                    // Each listener is captured when posted, so one unregistered after this loop
                    // still receives the pending call.
                    mHandler.post(() -> l.onDataChange(type));
                }
            }
        }
    }

    /**
     * 解注册回调
     *
     * @param type     回调类型
     * @param listener 回调接口
     */
    public void unregisterListener(int type, OnHealthChangeListener listener) {
        if (mCallbackMap.containsKey(type)) {
            List<OnHealthChangeListener> listeners = mCallbackMap.get(type);
            if (listeners != null) {
                // The list stays in the map even once empty, and removing a listener that was
                // never registered does nothing.
                listeners.remove(listener);
            }
        }
    }

    public interface OnHealthChangeListener {
        void onDataChange(int type);
    }
}
