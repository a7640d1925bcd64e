/*
 * Keeps a single Bluetooth LE GATT client connection and the requests made over it. Public calls
 * start a GATT request and record what is pending (a connect attempt, a subscription, a write per
 * characteristic, one MTU request), each with a timer runnable on mHandler. mGattCallback copies
 * what it needs and posts to a handle method, which checks the event belongs to mGatt and to a
 * pending entry, cancels the timer and reports. mState decides which connection events count, and
 * closeGatt nulls mGatt so events of the released object are ignored. Long writes go to
 * SplitWriter, which calls writeCharacteristic once per packet.
 */
package com.tormeria.module.device.lib.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tormeria.module.device.lib.callback.BleMtuChangedCallback;
import com.tormeria.module.device.lib.callback.BleNotifyCallback;
import com.tormeria.module.device.lib.callback.BleWriteCallback;
import com.tormeria.module.device.lib.exception.BleException;
import com.tormeria.module.device.lib.utils.BleLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One GATT link to one device: connect (with retries and a time limit), notify, write and MTU.
 * Every GATT event is handed to the main thread, and every callback runs there. Events of a GATT
 * object that was already given up (an earlier attempt, a closed link) are dropped.
 * <p>
 * Like Android's GATT, a link runs one request at a time: a second request started before the
 * first one answered is refused by BluetoothGatt and reported as a failure.
 */
@SuppressLint("MissingPermission")
public class BleBluetooth {

    /**
     * Connection outcome of this link, on the main thread.
     */
    public interface ConnectListener {

        /**
         * Called once services are discovered on the attempt's GATT; status is then GATT_SUCCESS.
         */
        void onConnectSuccess(BluetoothGatt gatt, int status);

        /**
         * Called only after the last retry has failed, never for an attempt that will be retried.
         */
        void onConnectFail(BleException exception);

        /**
         * isActiveDisConnected is true when disconnect() was called since the last connect. status
         * is the stack's, or GATT_SUCCESS when disconnect() reports the loss itself.
         */
        void onDisConnected(boolean isActiveDisConnected, BluetoothGatt gatt, int status);
    }

    /**
     * Payload of one packet at the default MTU of 23 (3 bytes go to the ATT header). Writes are
     * cut to this size unless the caller names another.
     */
    public static final int DEFAULT_WRITE_DATA_SPLIT_COUNT = 20;

    /**
     * Time limit for each subscription, write and MTU request, in milliseconds.
     */
    private static final long OPERATE_TIME_OUT = 5000;
    /**
     * Wait, in milliseconds, between the link coming up and the service discovery call.
     */
    private static final long DISCOVER_SERVICES_DELAY = 500;
    /**
     * Inclusive bounds setMtu accepts; 22 or 513 is refused before any GATT call.
     */
    private static final int MIN_MTU = 23;
    private static final int MAX_MTU = 512;
    /**
     * The Client Characteristic Configuration descriptor, in the Bluetooth base UUID form.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Values of mState. CONNECTING lasts through retries; FAILED and DISCONNECTED stay until the
     * next connect, and cancel returns only CONNECTING to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CONNECTING = 1;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCONNECTED = 3;
    private static final int STATE_FAILED = 4;

    private final Context mContext;
    private final BluetoothDevice mDevice;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private BluetoothGatt mGatt;
    private ConnectListener mConnectListener;
    private int mState = STATE_IDLE;
    /**
     * Set by disconnect and cleared by connect, then passed to onDisConnected.
     */
    private boolean isActiveDisconnect = false;
    /**
     * Retries allowed after the first attempt; mRetryCount counts those already used.
     */
    private int mReConnectCount = 0;
    private long mReConnectInterval = 0;
    /**
     * Time limit of each single attempt, in milliseconds; zero or less posts no timer.
     */
    private long mConnectOverTime = 10000;
    private int mRetryCount = 0;

    /**
     * Subscribed (or subscribing) characteristics; a later notify on the same characteristic
     * replaces the callback.
     */
    private final Map<UUID, BleNotifyCallback> mNotifyCallbacks = new HashMap<>();
    /**
     * Subscriptions still waiting for the CCC descriptor write to answer.
     */
    private final Map<UUID, Runnable> mNotifyTimeouts = new HashMap<>();
    /**
     * One pending write per characteristic UUID, removed by its answer, its timeout or a failed
     * start.
     */
    private final Map<UUID, WriteOperation> mWriteOperations = new HashMap<>();
    /**
     * Callback and timer of the one pending MTU request; a newer request replaces both.
     */
    private BleMtuChangedCallback mMtuCallback;
    private Runnable mMtuTimeout;

    /**
     * Runs only while connecting; connectGatt reposts it, so the limit applies to each attempt,
     * not to all retries together.
     */
    private final Runnable mConnectTimeout = () -> {
        if (mState == STATE_CONNECTING) {
            onConnectAttemptFail(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        }
    };

    /**
     * The state check lets a cancel that lands after this was posted stop the retry.
     */
    private final Runnable mReconnect = () -> {
        if (mState == STATE_CONNECTING) {
            BleLog.i("reconnect " + getMac() + " retry: " + mRetryCount);
            connectGatt();
        }
    };

    /**
     * Guarded because it may run after the attempt failed or was cancelled and mGatt was cleared
     * or replaced.
     */
    private final Runnable mDiscoverServices = () -> {
        if (mState != STATE_CONNECTING || mGatt == null) {
            return;
        }
        if (!mGatt.discoverServices()) {
            onConnectAttemptFail(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services exception occurred!"));
        }
    };

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            mHandler.post(() -> handleConnectionStateChange(gatt, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            mHandler.post(() -> handleServicesDiscovered(gatt, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            // The clone gives the posted handler its own bytes.
            byte[] data = value == null ? null : value.clone();
            UUID uuid = characteristic.getUuid();
            mHandler.post(() -> handleCharacteristicChanged(gatt, uuid, data));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Before Android 13 the value is only held by the characteristic, which the next
            // notification overwrites, so it is copied here.
            byte[] value = characteristic.getValue();
            byte[] data = value == null ? null : value.clone();
            UUID uuid = characteristic.getUuid();
            mHandler.post(() -> handleCharacteristicChanged(gatt, uuid, data));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            // Only answers to the CCC descriptor are passed on; other descriptor writes are
            // ignored here.
            if (characteristic == null || !CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
                return;
            }
            UUID uuid = characteristic.getUuid();
            mHandler.post(() -> handleNotifyEnabled(gatt, uuid, status));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            mHandler.post(() -> handleCharacteristicWrite(gatt, uuid, status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            mHandler.post(() -> handleMtuChanged(gatt, mtu, status));
        }
    };

    public BleBluetooth(Context context, BluetoothDevice device) {
        // Keeps the application context, or the given context when it has none.
        this.mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.mDevice = device;
    }

    public BluetoothDevice getDevice() {
        return mDevice;
    }

    public String getMac() {
        return mDevice.getAddress();
    }

    /**
     * True from the start of connect until the link is up or has failed, retries included.
     */
    public boolean isConnecting() {
        return mState == STATE_CONNECTING;
    }

    public boolean isConnected() {
        return mState == STATE_CONNECTED;
    }

    /**
     * Opens the link. A failed attempt (GATT error, services not found, no answer within
     * connectOverTime) is retried reConnectCount times, reConnectInterval apart, before the
     * listener hears onConnectFail.
     */
    public synchronized void connect(int reConnectCount, long reConnectInterval, long connectOverTime,
                                     ConnectListener listener) {
        mConnectListener = listener;
        // Negative retry counts and intervals become zero; connectOverTime is not clamped.
        mReConnectCount = Math.max(reConnectCount, 0);
        mReConnectInterval = Math.max(reConnectInterval, 0);
        mConnectOverTime = connectOverTime;
        // Resetting the count gives each connect call the full number of retries.
        mRetryCount = 0;
        isActiveDisconnect = false;
        mState = STATE_CONNECTING;
        connectGatt();
    }

    /**
     * Starts one attempt; a direct, non-automatic LE connection is requested.
     */
    private void connectGatt() {
        // Releasing the previous GATT first means any late event it sends fails the gatt != mGatt
        // test.
        closeGatt();
        mHandler.removeCallbacks(mConnectTimeout);
        if (mConnectOverTime > 0) {
            mHandler.postDelayed(mConnectTimeout, mConnectOverTime);
        }
        mGatt = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        if (mGatt == null) {
            // The failure is posted rather than reported inside this call. The check skips it if
            // the attempt was cancelled or a newer GATT was made.
            mHandler.post(() -> {
                if (mState == STATE_CONNECTING && mGatt == null) {
                    onConnectAttemptFail(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect exception occurred!"));
                }
            });
        }
    }

    /**
     * Stops both timers of the attempt and drops its GATT. While retries remain, mState stays
     * CONNECTING so mReconnect runs. With reConnectCount 2: the first two failures schedule
     * retries (mRetryCount 1, then 2); the third finds 2 < 2 false and reports.
     */
    private void onConnectAttemptFail(BleException exception) {
        mHandler.removeCallbacks(mConnectTimeout);
        mHandler.removeCallbacks(mDiscoverServices);
        closeGatt();
        if (mRetryCount < mReConnectCount) {
            mRetryCount++;
            BleLog.w("connect " + getMac() + " fail: " + exception + ", retry after " + mReConnectInterval + "ms");
            mHandler.postDelayed(mReconnect, mReConnectInterval);
            return;
        }
        BleLog.e("connect " + getMac() + " fail: " + exception);
        // Setting FAILED makes later events of this attempt and a queued mReconnect do nothing.
        mState = STATE_FAILED;
        if (mConnectListener != null) {
            mConnectListener.onConnectFail(exception);
        }
    }

    private void handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Events from a GATT that closeGatt released are dropped.
        if (gatt != mGatt) {
            return;
        }
        BleLog.i("onConnectionStateChange " + getMac() + " status: " + status + " newState: " + newState);
        // While connecting: success with CONNECTED schedules discovery, any error status or a
        // DISCONNECTED fails the attempt, and other states are ignored.
        if (mState == STATE_CONNECTING) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                // Services are looked up a little after the link is up, as some stacks answer an
                // immediate discovery with nothing.
                mHandler.postDelayed(mDiscoverServices, DISCOVER_SERVICES_DELAY);
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                onConnectAttemptFail(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
            }
        } else if (mState == STATE_CONNECTED && newState == BluetoothProfile.STATE_DISCONNECTED) {
            onLinkLost(gatt, status);
        }
    }

    private void handleServicesDiscovered(BluetoothGatt gatt, int status) {
        if (gatt != mGatt || mState != STATE_CONNECTING) {
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            onConnectAttemptFail(new BleException(BleException.ERROR_CODE_GATT, "GATT discover services fail! status: " + status));
            return;
        }
        // The attempt counts as connected only after discovery, so the time limit covers discovery
        // too.
        mHandler.removeCallbacks(mConnectTimeout);
        mState = STATE_CONNECTED;
        BleLog.i("connect " + getMac() + " success");
        if (mConnectListener != null) {
            mConnectListener.onConnectSuccess(gatt, status);
        }
    }

    /**
     * Subscriptions are forgotten here, so after a reconnect notify must be called again.
     */
    private void onLinkLost(BluetoothGatt gatt, int status) {
        mState = STATE_DISCONNECTED;
        closeGatt();
        mNotifyCallbacks.clear();
        if (mConnectListener != null) {
            mConnectListener.onDisConnected(isActiveDisconnect, gatt, status);
        }
    }

    /**
     * Closes the link at the app's request. The listener hears onDisConnected with
     * isActiveDisConnected true. An attempt still connecting is dropped without a report.
     */
    public synchronized void disconnect() {
        // Set even when not connected, so the flag holds until the next connect.
        isActiveDisconnect = true;
        if (mState == STATE_CONNECTED) {
            BluetoothGatt gatt = mGatt;
            if (gatt != null) {
                gatt.disconnect();
            }
            // The stack's own disconnect event may never come (the adapter turned off, say), so
            // the link is closed and reported here unless that event came first.
            mHandler.post(() -> {
                // A stack event that already ran onLinkLost left mState DISCONNECTED and mGatt
                // null, so this test stops a second report.
                if (mState == STATE_CONNECTED && mGatt == gatt) {
                    onLinkLost(gatt, BluetoothGatt.GATT_SUCCESS);
                }
            });
            return;
        }
        // Not connected: any attempt or pending retry is dropped instead.
        cancel();
    }

    /**
     * Drops a connection attempt (or its pending retry) without reporting it.
     */
    public synchronized void cancel() {
        // A live link is left to disconnect.
        if (mState == STATE_CONNECTED) {
            return;
        }
        mHandler.removeCallbacks(mConnectTimeout);
        mHandler.removeCallbacks(mReconnect);
        mHandler.removeCallbacks(mDiscoverServices);
        closeGatt();
        if (mState == STATE_CONNECTING) {
            mState = STATE_IDLE;
        }
    }

    /**
     * mGatt is cleared before close, so handlers already posted for this object see a mismatch and
     * do nothing. disconnect sits in a try so close still runs if it throws.
     */
    private void closeGatt() {
        BluetoothGatt gatt = mGatt;
        mGatt = null;
        if (gatt != null) {
            try {
                gatt.disconnect();
            } catch (Exception e) {
                BleLog.e("disconnect gatt error: " + e.getMessage());
            }
            gatt.close();
        }
    }

    /**
     * Returns null when not connected or when the service or characteristic is absent. A malformed
     * UUID string makes UUID.fromString throw IllegalArgumentException to the caller.
     */
    private BluetoothGattCharacteristic findCharacteristic(String uuidService, String uuidCharacteristic) {
        if (mGatt == null || mState != STATE_CONNECTED || uuidService == null || uuidCharacteristic == null) {
            return null;
        }
        BluetoothGattService service = mGatt.getService(UUID.fromString(uuidService));
        if (service == null) {
            return null;
        }
        return service.getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    /**
     * Subscribes to a characteristic: notifications are switched on locally and the CCC
     * descriptor (0x2902) is written with the notify value, or the indicate value for a
     * characteristic that only indicates. onNotifySuccess follows the descriptor write.
     */
    public void notify(String uuidService, String uuidNotify, BleNotifyCallback callback) {
        // The address is read once so every report of this call carries the same one.
        String mac = getMac();
        BluetoothGattCharacteristic characteristic = findCharacteristic(uuidService, uuidNotify);
        if (characteristic == null) {
            postNotifyFailure(callback, mac, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not found!"));
            return;
        }
        int properties = characteristic.getProperties();
        boolean canNotify = (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
        boolean canIndicate = (properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
        if (!canNotify && !canIndicate) {
            postNotifyFailure(callback, mac, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        // mGatt is non-null here because findCharacteristic returned a characteristic.
        if (!mGatt.setCharacteristicNotification(characteristic, true)) {
            postNotifyFailure(callback, mac, new BleException(BleException.ERROR_CODE_OTHER, "gatt setCharacteristicNotification fail"));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            postNotifyFailure(callback, mac, new BleException(BleException.ERROR_CODE_OTHER, "descriptor equals null"));
            return;
        }
        UUID uuid = characteristic.getUuid();
        // A repeated subscribe cancels the earlier timer, so it cannot fail the new request.
        cancelNotifyTimeout(uuid);
        mNotifyCallbacks.put(uuid, callback);
        Runnable timeout = () -> {
            mNotifyTimeouts.remove(uuid);
            // Removes the callback only if no newer notify replaced it.
            if (mNotifyCallbacks.get(uuid) == callback) {
                mNotifyCallbacks.remove(uuid);
            }
            callback.onNotifyFailure(mac, new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
        };
        mNotifyTimeouts.put(uuid, timeout);
        mHandler.postDelayed(timeout, OPERATE_TIME_OUT);

        // A characteristic offering both is subscribed for notifications.
        byte[] value = canNotify ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.ENABLE_INDICATION_VALUE;
        boolean started;
        // From Android 13 writeDescriptor takes the value and returns a status code; before that
        // the value is set on the descriptor and a boolean is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            started = mGatt.writeDescriptor(descriptor, value) == BluetoothGatt.GATT_SUCCESS;
        } else {
            descriptor.setValue(value);
            started = mGatt.writeDescriptor(descriptor);
        }
        // A write that did not start leaves nothing pending: timer and callback are removed, and
        // the failure is posted.
        if (!started) {
            cancelNotifyTimeout(uuid);
            mNotifyCallbacks.remove(uuid);
            postNotifyFailure(callback, mac, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    private void cancelNotifyTimeout(UUID uuid) {
        Runnable timeout = mNotifyTimeouts.remove(uuid);
        if (timeout != null) {
            mHandler.removeCallbacks(timeout);
        }
    }

    private void postNotifyFailure(BleNotifyCallback callback, String mac, BleException exception) {
        BleLog.e("notify " + mac + " fail: " + exception);
        if (callback != null) {
            mHandler.post(() -> callback.onNotifyFailure(mac, exception));
        }
    }

    private void handleNotifyEnabled(BluetoothGatt gatt, UUID uuid, int status) {
        // Only an answer to a pending subscription counts; one arriving after its timeout is
        // ignored.
        if (gatt != mGatt || !mNotifyTimeouts.containsKey(uuid)) {
            return;
        }
        cancelNotifyTimeout(uuid);
        BleNotifyCallback callback = mNotifyCallbacks.get(uuid);
        if (callback == null) {
            return;
        }
        // On success the callback stays in mNotifyCallbacks to receive notifications; on failure
        // it is removed.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onNotifySuccess(getMac());
        } else {
            mNotifyCallbacks.remove(uuid);
            callback.onNotifyFailure(getMac(), new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
        }
    }

    private void handleCharacteristicChanged(BluetoothGatt gatt, UUID uuid, byte[] data) {
        if (gatt != mGatt) {
            return;
        }
        // Looked up by characteristic UUID alone, so equal UUIDs in two services share one
        // callback.
        BleNotifyCallback callback = mNotifyCallbacks.get(uuid);
        if (callback != null) {
            callback.onCharacteristicChanged(data);
        }
    }

    /**
     * Writes data to a characteristic. With split set and data longer than splitNum bytes
     * (DEFAULT_WRITE_DATA_SPLIT_COUNT when splitNum is 0 or less), the data goes out as packets
     * of splitNum bytes, each one after the previous one was answered, and the callback hears
     * every packet. Otherwise it goes out in one write.
     */
    public void write(String uuidService, String uuidWrite, byte[] data, boolean split, int splitNum,
                      BleWriteCallback callback) {
        // For example, 45 bytes with split true and splitNum 0 give count 20, so SplitWriter sends
        // 20, 20 and 5 bytes. With split false the 45 bytes go in one write.
        int count = splitNum > 0 ? splitNum : DEFAULT_WRITE_DATA_SPLIT_COUNT;
        if (split && data != null && data.length > count) {
            // A new SplitWriter per call holds its own queue and callback for this write.
            new SplitWriter().splitWrite(this, uuidService, uuidWrite, data, count, callback);
        } else {
            writeCharacteristic(uuidService, uuidWrite, data, callback);
        }
    }

    /**
     * One write; the callback hears onWriteSuccess(1, 1, data) once the device answered.
     */
    public void writeCharacteristic(String uuidService, String uuidWrite, byte[] data, BleWriteCallback callback) {
        // Null or empty data fails through the handler, so the callback never hears it inside this
        // call.
        if (data == null || data.length == 0) {
            postWriteFailure(callback, new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            return;
        }
        BluetoothGattCharacteristic characteristic = findCharacteristic(uuidService, uuidWrite);
        if (characteristic == null) {
            postWriteFailure(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not found!"));
            return;
        }
        int properties = characteristic.getProperties();
        // Either write property is enough; the write type comes from the characteristic.
        if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            postWriteFailure(callback, new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        UUID uuid = characteristic.getUuid();
        WriteOperation operation = new WriteOperation(data, callback);
        // The timeout acts only while this operation is still the one recorded for the UUID.
        operation.timeout = () -> {
            if (mWriteOperations.get(uuid) == operation) {
                mWriteOperations.remove(uuid);
                if (callback != null) {
                    callback.onWriteFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };
        // Recording before the GATT call lets an answer find the operation.
        WriteOperation previous = mWriteOperations.put(uuid, operation);
        mHandler.postDelayed(operation.timeout, OPERATE_TIME_OUT);

        boolean started;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            started = mGatt.writeCharacteristic(characteristic, data, characteristic.getWriteType()) == BluetoothGatt.GATT_SUCCESS;
        } else {
            characteristic.setValue(data);
            started = mGatt.writeCharacteristic(characteristic);
        }
        // Once the new write starts, the replaced operation's timer is removed and its callback
        // gets no result from this map.
        if (started && previous != null) {
            mHandler.removeCallbacks(previous.timeout);
        }
        // A write that did not start restores the earlier operation, whose timer is still posted,
        // so its answer or timeout is still handled.
        if (!started && mWriteOperations.get(uuid) == operation) {
            if (previous != null) {
                mWriteOperations.put(uuid, previous);
            } else {
                mWriteOperations.remove(uuid);
            }
            mHandler.removeCallbacks(operation.timeout);
            postWriteFailure(callback, new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
        }
    }

    private void postWriteFailure(BleWriteCallback callback, BleException exception) {
        BleLog.e("write " + getMac() + " fail: " + exception);
        if (callback != null) {
            mHandler.post(() -> callback.onWriteFailure(exception));
        }
    }

    private void handleCharacteristicWrite(BluetoothGatt gatt, UUID uuid, int status) {
        if (gatt != mGatt) {
            return;
        }
        // Removing first means a second answer for the same UUID finds nothing.
        WriteOperation operation = mWriteOperations.remove(uuid);
        if (operation == null) {
            return;
        }
        mHandler.removeCallbacks(operation.timeout);
        if (operation.callback == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // A single write reports itself as packet 1 of 1, with the bytes given to
            // writeCharacteristic.
            operation.callback.onWriteSuccess(1, 1, operation.data);
        } else {
            operation.callback.onWriteFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
        }
    }

    /**
     * Asks for an ATT MTU between 23 and 512; the callback gets the MTU the device agreed to.
     */
    public void setMtu(int requiredMtu, BleMtuChangedCallback callback) {
        // Both bounds are inclusive, so 23 and 512 pass.
        if (requiredMtu > MAX_MTU || requiredMtu < MIN_MTU) {
            postMtuFailure(callback, new BleException(BleException.ERROR_CODE_OTHER, "requiredMtu should be between " + MIN_MTU + " and " + MAX_MTU));
            return;
        }
        if (mGatt == null || mState != STATE_CONNECTED) {
            postMtuFailure(callback, new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        // Kept so a request the stack refuses can put back the one still pending.
        BleMtuChangedCallback previousCallback = mMtuCallback;
        Runnable previousTimeout = mMtuTimeout;
        mMtuCallback = callback;
        // Fails only if this request is still the current one.
        mMtuTimeout = () -> {
            if (mMtuCallback == callback) {
                mMtuCallback = null;
                mMtuTimeout = null;
                if (callback != null) {
                    callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
                }
            }
        };
        mHandler.postDelayed(mMtuTimeout, OPERATE_TIME_OUT);
        if (!mGatt.requestMtu(requiredMtu) && mMtuCallback == callback) {
            mHandler.removeCallbacks(mMtuTimeout);
            mMtuCallback = previousCallback;
            mMtuTimeout = previousTimeout;
            postMtuFailure(callback, new BleException(BleException.ERROR_CODE_OTHER, "gatt requestMtu fail"));
        } else if (previousTimeout != null) {
            mHandler.removeCallbacks(previousTimeout);
        }
    }

    private void postMtuFailure(BleMtuChangedCallback callback, BleException exception) {
        BleLog.e("setMtu " + getMac() + " fail: " + exception);
        if (callback != null) {
            mHandler.post(() -> callback.onSetMTUFailure(exception));
        }
    }

    private void handleMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (gatt != mGatt) {
            return;
        }
        // The answer goes to the latest request's callback; with none pending it is dropped.
        BleMtuChangedCallback callback = mMtuCallback;
        if (mMtuTimeout != null) {
            mHandler.removeCallbacks(mMtuTimeout);
        }
        mMtuCallback = null;
        mMtuTimeout = null;
        if (callback == null) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            callback.onMtuChanged(mtu);
        } else {
            callback.onSetMTUFailure(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status: " + status));
        }
    }

    /**
     * Asks for the LE 2M PHY both ways; the device may keep 1M.
     */
    public void setPreferredPhy2M() {
        // Needs Android 8.0 and a connected link, otherwise nothing happens. No result is
        // reported, as mGattCallback does not handle the PHY answer.
        if (mGatt != null && mState == STATE_CONNECTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mGatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK,
                    BluetoothDevice.PHY_OPTION_NO_PREFERRED);
        }
    }

    /**
     * Clears the stack's cached services of this device (BluetoothGatt.refresh is hidden, so it
     * is reached by reflection), so that the next discovery reads them from the device.
     */
    public synchronized boolean refreshDeviceCache() {
        if (mGatt == null) {
            return false;
        }
        try {
            // Any reflection failure, such as an absent or blocked method, is caught and gives
            // false.
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            Object result = refresh.invoke(mGatt);
            BleLog.i("refreshDeviceCache " + getMac() + ": " + result);
            // A result that is not Boolean TRUE gives false.
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            BleLog.e("refreshDeviceCache error: " + e.getMessage());
            return false;
        }
    }

    @Override
    public String toString() {
        // The device address stands for the object in log text.
        return getMac();
    }

    /**
     * One pending write. timeout is set after construction because its lambda refers to the
     * operation itself.
     */
    private static class WriteOperation {
        final byte[] data;
        final BleWriteCallback callback;
        Runnable timeout;

        WriteOperation(byte[] data, BleWriteCallback callback) {
            this.data = data;
            this.callback = callback;
        }
    }
}
