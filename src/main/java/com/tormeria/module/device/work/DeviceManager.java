/*
 * Process-wide client for DeviceService: it binds on demand, forwards connection, scan, write and
 * query calls to the returned DeviceBinder, and caches the state reported through its own state
 * callback. State listeners live in a local list fed by that callback; other listeners go to the
 * binder, or wait per type until the bind hands them over. Before binding, some calls bind and
 * then run inside the bind callback, while the rest return early or give a default.
 */
package com.tormeria.module.device.work;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tormeria.common.base.BaseApplication;
import com.tormeria.common.log.LogUtils;
import com.tormeria.commponent.ServiceManager;
import com.tormeria.commponent.api.AliIotService;
import com.tormeria.commponent.module.ble.BleOrderModel;
import com.tormeria.commponent.module.buryPoint.BluetoothBuryPointMgr;
import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.commponent.module.device.BleOrderAnalyzer;
import com.tormeria.commponent.module.device.DeviceState;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.commponent.module.device.OnEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 手环连接状态管理
 */
public class DeviceManager {
    private static final String TAG = "DeviceManager";
    private int deviceState = DeviceState.STATE_NO_CONNECTION;

    /**
     * The single binder-side listener for device-state events; it updates deviceState and
     * currentDevice and fans each event out to mListenerList.
     */
    private final OnEventListener mCallback;

    private final List<OnEventListener> mListenerList = new CopyOnWriteArrayList<>();
    private final List<BleOrderAnalyzer> analyzerList = new CopyOnWriteArrayList<>();
    /**
     * Pre-bind queue of non-state listeners, keyed by event type; a plain HashMap, so it is only
     * touched under this object's lock.
     */
    private final HashMap<EventType, List<OnEventListener>> listenerMap = new HashMap<>();
    /**
     * -1 unbound or failed, 0 bind requested, 1 bound; binderService only proceeds from -1, so a
     * pending bind blocks further requests.
     */
    private volatile int bindState = -1;

    /**
     * Null until the bind callback runs and again after the service disconnects; methods that
     * forward to the service check it first.
     */
    public volatile DeviceBinder mBinder;

    /**
     * Cached connected device, cleared by the state callback on any state other than connected and
     * filled lazily by getConnectedDevice.
     */
    private BleDevice currentDevice;

    public static DeviceManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Maps a state code to a Chinese label for the log line only; unknown codes read as not
     * connected.
     */
    private static String analysis(int type) {
        if (type == DeviceState.STATE_SEARCHING) {
            return "扫描中";
        } else if (type == DeviceState.STATE_CONNECTING) {
            return "连接中";
        } else if (type == DeviceState.STATE_CONNECTED) {
            return "已连接";
        } else if (type == DeviceState.STATE_CONNECT_FAIL) {
            return "连接失败";
        } else {
            return "未连接";
        }
    }

    private static final class Holder {
        private static final DeviceManager INSTANCE = new DeviceManager();

        static DeviceManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Moves listeners queued before binding onto the binder, then empties the queue. Must only run
     * once mBinder is set, holding the lock that registerListener and unregisterListener take.
     */
    private void flushListener() {
        for (EventType type : listenerMap.keySet()) {
            List<OnEventListener> listenerList = listenerMap.get(type);
            for (OnEventListener listener : listenerList) {
                mBinder.registerDeviceCallback(type, listener);
            }
        }
        listenerMap.clear();
    }

    public String getCurrentDeviceMac() {
        if (mBinder == null) {
            return "";
        }
        BleDevice bleDevice = getConnectedDevice();
        if (bleDevice == null) {
            return "";
        }
        return bleDevice.getMac();
    }

    private DeviceManager() {
        // Only state events are handled. Connected fills currentDevice through getConnectedDevice;
        // any other state clears it, and no connection also disconnects the Ali IoT service when
        // one is registered. Local listeners are told after the fields change, so they can read
        // the new state.
        mCallback = (eventType, state, data) -> {
            if (eventType == EventType.TYPE_DEVICE_STATE) {
                LogUtils.i(TAG, "device state change: " + analysis(state));
                deviceState = state;
                if (state == DeviceState.STATE_CONNECTED) {
                    currentDevice = getConnectedDevice();
                } else {
                    if (state == DeviceState.STATE_NO_CONNECTION) {
                        AliIotService service = ServiceManager.getAliIotService();
                        if (service != null) {
                            service.disConnectIot();
                        }
                    }
                    currentDevice = null;
                }
                for (OnEventListener listener : mListenerList) {
                    listener.onEvent(eventType, state, data);
                }
            }
        };
    }

    public void addIgnore(String mac) {
        if (mBinder == null) {
            return;
        }
        mBinder.addIgnore(mac);
    }

    public void removeIgnore(String mac) {
        if (mBinder == null) {
            return;
        }
        mBinder.removeIgnore(mac);
    }

    public void addBleAnalyzer(BleOrderAnalyzer mAnalyzer) {
        if (!analyzerList.contains(mAnalyzer)) {
            analyzerList.add(mAnalyzer);
        }
    }

    /**
     * Returns the live list itself, so the caller's reference shows later additions and changes
     * made through it affect this manager.
     */
    public List<BleOrderAnalyzer> getBleAnalyzerList() {
        return analyzerList;
    }

    public void init() {
        if (mBinder == null) {
            binderService(() -> {
                LogUtils.i(TAG, "init binderService success");
            });
        }
    }

    /**
     * The runnable runs only if this call actually starts a bind: while bindState is 0 or 1 the
     * call returns and the runnable is dropped. For example, two connectDevice calls before
     * binding completes bind once, and only the first request runs.
     */
    public void binderService(Runnable runnable) {
        if (bindState != -1) {
            return;
        }
        final Context context = BaseApplication.getContext();
        // Bound from the application context; BIND_AUTO_CREATE creates the service if it is not
        // already running.
        context.bindService(new Intent(context, DeviceService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // The cast succeeds only when the service hands back a DeviceBinder; otherwise
                    // the state returns to -1 so a later call can retry.
                    if (service instanceof DeviceBinder) {
                        // The state callback and queued listeners are attached before the runnable
                        // runs, so events caused by the runnable reach them. The binder is set and
                        // the queue handed over under the listeners' lock, so none is queued after.
                        synchronized (DeviceManager.this) {
                            mBinder = (DeviceBinder) service;
                            mBinder.registerDeviceCallback(EventType.TYPE_DEVICE_STATE, mCallback);
                            flushListener();
                        }
                        // An exception from the runnable or forceForeground is caught below and
                        // sets bindState to -1, with mBinder left assigned.
                        runnable.run();
                        bindState = 1;
                        mBinder.forceForeground();
                    } else {
                        LogUtils.w(TAG, "onServiceConnected IBinder 类型异常");
                        bindState = -1;
                    }
                } catch (Exception e) {
                    LogUtils.e(TAG, "onServiceConnected error: " + e.getMessage());
                    bindState = -1;
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.e(TAG, "onServiceDisconnected");
                // State listeners get a synthetic no-connection event before the binder is
                // dropped; mCallback is not run, so deviceState and currentDevice keep their last
                // values.
                for (OnEventListener listener : mListenerList) {
                    listener.onEvent(EventType.TYPE_DEVICE_STATE, DeviceState.STATE_NO_CONNECTION, null);
                }
                mBinder = null;
                bindState = -1;
            }
        }, Context.BIND_AUTO_CREATE);
        // Marks the bind as pending, which makes further binderService calls return early.
        bindState = 0;
    }

    /**
     * State listeners stay local and are fed by mCallback. Other types go straight to the binder,
     * or are queued per type until binding finishes. Duplicates are ignored in both places. Callers
     * may be on any thread: the lock keeps the queue whole while the bind callback hands it over.
     */
    public synchronized void registerListener(EventType eventType, OnEventListener callback) {
        if (eventType == EventType.TYPE_DEVICE_STATE) {
            if (!mListenerList.contains(callback)) {
                mListenerList.add(callback);
            }
        } else {
            if (mBinder != null) {
                mBinder.registerDeviceCallback(eventType, callback);
                return;
            }
            if (!listenerMap.containsKey(eventType)) {
                listenerMap.put(eventType, new ArrayList<>());
            }

            List<OnEventListener> listeners = listenerMap.get(eventType);
            if (!listeners.contains(callback)) {
                listeners.add(callback);
            }
        }
    }

    /**
     * Removes the callback everywhere it can be: the local state list, plus either the pre-bind
     * queue or the binder, under the same lock as registerListener.
     */
    public synchronized void unregisterListener(OnEventListener callback) {
        if (mListenerList.contains(callback)) {
            mListenerList.remove(callback);
        }
        if (mBinder == null) {
            for (List<OnEventListener> listeners : listenerMap.values()) {
                if (listeners.contains(callback)) {
                    listeners.remove(callback);
                }
            }
        } else {
            mBinder.unregisterDeviceCallback(callback);
        }
    }

    /**
     * The isBonded flag is passed on as the binder's isScan argument, with auto-connect set.
     */
    public void autoConnect(String mac, boolean isBonded) {
        connectDevice(mac, true, isBonded);
        BluetoothBuryPointMgr.INSTANCE.sendBluetoothConnectStart(mac);
    }

    /**
     * Manual connect with neither auto-connect nor scan; the start event is reported even when a
     * pending bind drops the request.
     */
    public void connectDevice(String mac) {
        connectDevice(mac, false, false);
        BluetoothBuryPointMgr.INSTANCE.sendBluetoothConnectStart(mac);
    }

    /**
     * When unbound, the request waits for the bind callback and runs there; see binderService for
     * when it is dropped.
     */
    private void connectDevice(String mac, boolean isAutoConnect, boolean isScan) {
        if (mBinder == null) {
            binderService(() -> {
                mBinder.connectDevice(mac, isAutoConnect, isScan);
            });
        } else {
            mBinder.connectDevice(mac, isAutoConnect, isScan);
        }
    }

    public boolean isConnected(String mac) {
        if (mBinder == null) {
            return false;
        }
        return mBinder.isConnected(mac);
    }

    /**
     * Unlike isConnected(mac), this goes through the cached device, so it can return true from
     * currentDevice without asking the binder.
     */
    public boolean isConnected() {
        if (mBinder == null) {
            return false;
        }
        return getConnectedDevice() != null;
    }

    public void refreshBle(BluetoothDevice device) {
        if (mBinder == null) {
            return;
        }
        mBinder.refreshBle(device);
    }

    public void openFileTransNotify() {
        if (mBinder == null) {
            return;
        }
        mBinder.openFileTransNotify();
    }

    /**
     * Returns the cache when set; otherwise asks the binder and stores the result, which may be
     * null, so a null answer is asked for again on the next call.
     */
    public BleDevice getConnectedDevice() {
        if (mBinder == null) {
            return null;
        }
        if (currentDevice != null) {
            return currentDevice;
        }
        return currentDevice = mBinder.getConnectedDevice();
    }

    public void disconnectDevice(String mac) {
        if (mBinder == null) {
            binderService(() -> {
                mBinder.disconnectDevice(mac);
            });
        } else {
            mBinder.disconnectDevice(mac);
        }

    }

    public void disconnectDevice() {
        disconnectDevice(null);
    }

    public void syncData() {
        if (mBinder == null) {
            return;
        }
        mBinder.syncData();
    }

    public String getConnectingMac() {
        if (mBinder == null) {
            return "";
        }
        return mBinder.getConnectingMac();
    }

    public void cancelConnect() {
        if (mBinder == null) {
            return;
        }
        mBinder.cancelConnect();
    }

    public void sendData(BleOrderModel model) {
        sendData(model, model.isSplit());
    }

    /**
     * Each model is sent in turn with its split flag as the resend flag; when unbound, each one is
     * logged and skipped.
     */
    public void sendData(BleOrderModel... models) {
        for (BleOrderModel model : models) {
            sendData(model, model.isSplit());
        }
    }

    public void sendData(BleOrderModel model, boolean isResend) {
        if (mBinder == null) {
            LogUtils.w(TAG, "sendData mBinder is null");
            return;
        }
        // The model type is passed as the UUID argument of writeData, and the binder queues the
        // write on the main thread.
        mBinder.writeData(model.getType(), model.getBytes(), isResend, model.getSplitNum());
    }

    public void scanAndConnectDevice(String mac) {
        connectDevice(mac, false, true);
    }

    public void scanDevice(List<String> macAddressList) {
        if (mBinder == null) {
            binderService(() -> {
                mBinder.scanDevice(macAddressList);
            });
            return;
        }
        mBinder.scanDevice(macAddressList);
    }

    public void stopScanDevice() {
        if (mBinder == null) {
            binderService(() -> {
                mBinder.stopScan();
            });
            return;
        }
        mBinder.stopScan();
    }

    public void scanHeadset() {
        if (mBinder == null) {
            binderService(() -> {
                mBinder.scanHeadset();
            });
            return;
        }
        mBinder.scanHeadset();
    }

    public void beginAliPayCode() {
        if (mBinder == null) {
            return;
        }
        mBinder.beginAliPayCode();
    }

    public void sendAliPayCodeData(byte[] data) {
        if (mBinder == null) {
            return;
        }
        mBinder.sendAliPayCodeData(data);
    }

    public void setPauseAutoConnect(boolean isPause) {
        if (mBinder == null) {
            return;
        }
        mBinder.setPauseAutoConnect(isPause);
    }

    /**
     * Sets the cache and state from whatever the binder knows for that MAC, without notifying
     * listeners; a MAC with no connected device gives no connection.
     */
    public void switchLastDevice(String lastMac) {
        if (mBinder == null) {
            return;
        }
        currentDevice = mBinder.getConnectedDeviceByMac(lastMac);
        if (currentDevice == null) {
            deviceState = DeviceState.STATE_NO_CONNECTION;
        } else {
            deviceState = DeviceState.STATE_CONNECTED;
        }
    }
    public int getDeviceState() {
        return deviceState;
    }
}
