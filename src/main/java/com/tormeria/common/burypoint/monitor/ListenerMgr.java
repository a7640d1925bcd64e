/*
 * Holds a set of listeners and calls a callback on each of them. register, unregister and clear
 * change the set under its own lock. startNotify copies the set under that lock and calls
 * listeners outside it, so a listener may register or unregister during dispatch. A throwing
 * listener is logged and skipped, and in debug mode its error is rethrown later on the main
 * thread.
 */
package com.tormeria.common.burypoint.monitor;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class ListenerMgr<T> {
    public interface INotifyCallback<T> {
        void onNotify(T listener);
    }

    private static boolean sDebug;

    /**
     * Weak keys mean that a listener referenced nowhere else can be garbage-collected and silently
     * drop out.
     */
    private final Set<T> mListeners = Collections.newSetFromMap(new WeakHashMap<T, Boolean>());

    private void notifySingleListener(INotifyCallback<T> callBack, T target) {
        if (null == target) return;
        try {
            callBack.onNotify(target);
        }catch (Throwable th) {
            Log.e("crash", th.toString(), th);
            if (sDebug) {
                throwException(th);
            }
        }
    }

    public static void setDebug(boolean isDebug) {
        sDebug = isDebug;
    }

    /**
     * Posting lets the current dispatch reach the remaining listeners before the crash surfaces on
     * the main thread.
     */
    private void throwException(final Throwable th) {
        new Handler(Looper.getMainLooper()).post(new Runnable(){

            @Override
            public void run() {
                throw new RuntimeException(th);
            }
        });
    }

    public void clear() {
        synchronized (mListeners) {
            mListeners.clear();
        }
    }

    public void register(T listener) {
        if (null == listener) return;
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void unregister(T listener) {
        if (null == listener) return;
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void startNotify(final INotifyCallback<T> callBack) {
        final List<T> list;
        synchronized (mListeners) {
            list = !mListeners.isEmpty() ? new ArrayList<>(mListeners) : null;
        }
        if (null != list) {
            for (T target : list) {
                notifySingleListener(callBack, target);
            }
        }
    }
}
