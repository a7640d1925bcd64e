/*
 * Keeps one BLE connection at a time to a device with a fixed service, runs a handshake (connect,
 * service discovery, enable notify, MTU request) and then sends queued writes. connectToMAC
 * creates a GBDevice and a BtLEQueue and starts the countdown timer. The queue reports back
 * through the GattCallback methods here: onServicesDiscovered stores the matching characteristic,
 * startListen queues notify plus MTU, and the first onMtuChanged after that marks the handshake
 * done. If the timer fires first, onTimeOut reports a handshake failure. init must run before
 * connecting, and disconnect, the disconnect callback and the adapter-off receiver all reset the
 * shared connection state.
 */
package com.lordanix.siflicore.blecore;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lordanix.siflireadersdk.blecore.SFCountDownTimer;
import com.lordanix.siflicore.blecore.actions.PlainAction;
import com.lordanix.siflicore.blecore.actions.RequestMtuAction;
import com.lordanix.siflicore.blecore.actions.WriteAction;
import com.lordanix.siflicore.blecore.queue.BtLEQueue;
import com.lordanix.siflicore.blecore.queue.GBDevice;
import com.lordanix.siflicore.blecore.queue.GattCallback;
import com.lordanix.siflicore.blecore.queue.TransactionBuilder;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflicore.log.SFLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class SFBLEManager implements SFCountDownTimer.SFCountDownTimerCallback, GattCallback {
    /**
     * MTU asked for during the handshake; with the 3-byte ATT header, 247 leaves 244 bytes of
     * payload per write.
     */
    public static final int MAX_MTU = 247;
    private static SFBLEManager mInstance;
    private static String TAG = "BLEManager";
    /**
     * Acts only when the adapter turns off: it stops the timer, marks the device not connected,
     * clears the handshake flag and reports a disconnect. mGBDevice and mQueue are kept, so the
     * next connectToMAC tears them down first.
     */
    private final BroadcastReceiver mBluetoothConnectionReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("MissingPermission")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 获取当前蓝牙状态
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        countDownTimer.stopTimer();
                        if (mGBDevice != null) {
                            mGBDevice.setState(GBDevice.State.NOT_CONNECTED);
                        }
                        isHandShake = false;
                        SFLog.w(TAG, "广播监听 蓝牙关闭");
                        if (managerCallback != null) {
                            SFError error = new SFError(SFErrorCode.BLE_DISCONNECTED, "广播监听 蓝牙关闭");
                            managerCallback.onDeviceDisconnected(error);
                        }
                        break;
                }
            }
        }
    };
    private static String TARGET_SERVICE_UUID = "00000000-0000-0000-6473-5F696C666973";
    /**
     * The write and read constants hold the same string, so the one characteristic stored in
     * discovery serves both notify and write.
     */
    private static String TARGET_CHARICTER_WRITE_UUID = "00000000-0000-0200-6473-5F696C666973";
    private static String TARGET_CHARICTER_READ_UUID = "00000000-0000-0200-6473-5F696C666973";
    /**
     * Handed to each new BtLEQueue.
     */
    private Set<BluetoothGattService> supportService = new HashSet<BluetoothGattService>() {};
    private BluetoothAdapter bluetoothAdapter;
    private SFBLEManagerCallback managerCallback;
    private GBDevice mGBDevice;//当前蓝牙设备相关信息
    private Handler mHandler;
    private BtLEQueue mQueue;
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Set only in onMtuChanged once a characteristic is known; it gates writeListData and decides
     * whether onTimeOut reports a failure.
     */
    private boolean isHandShake = false;
    private Context mContext;
    /**
     * Monitor for waitFor; nothing in this class notifies it, so each wait lasts its full time
     * unless interrupted.
     */
    private final Object mLock = new Object();
    private boolean useHighSpeedMode = false;

    /**
     * Filled by onServicesDiscovered, keyed by characteristic UUID; while empty, onMtuChanged
     * ignores MTU events.
     */
    private final HashMap<UUID, BluetoothGattCharacteristic> mAvailableCharacteristics = new HashMap<>();

    /**
     * If the queue cannot start a connection, a retry is posted every 2 s on the main handler, but
     * each retry runs only while mGBDevice is still this device, so disconnect or a new
     * connectToMAC ends the chain; onTimeOut also clears it.
     */
    private void connect(final GBDevice device) {
        SFLog.i(TAG, "connect..." + device.getAddress());
        isHandShake = false;
        if (!mQueue.connect()) {
            SFLog.w(TAG, "连接失败 2s 重新尝试 " + device.getAddress());
            mHandler.postDelayed(() -> {
                if (mGBDevice == device) {
                    SFBLEManager.this.connect(device);
                }
            }, 2000);
        }
        SFLog.i(TAG, "connect success");
    }

    /**
     * Lazily creates the shared instance on first call.
     */
    public static SFBLEManager getInstance() {
        if (mInstance == null) {
            mInstance = new SFBLEManager();
        }
        return mInstance;
    }

    /**
     * 发送list数据完成,回调
     */
    private void onWriteListDone() {
        if (managerCallback != null) {
            managerCallback.onWriteListDataDone();
        }
    }


    /**
     * Handshake watchdog: started in connectToMAC, stopped on handshake success, on disconnect or
     * on adapter off, and calls onTimeOut if it runs out first.
     */
    private SFCountDownTimer countDownTimer = new SFCountDownTimer(this, TAG);

    /**
     * Queues a single MTU request as its own transaction.
     */
    private void setMtu() {
        TransactionBuilder builder = createTransactionBuilder("setup mtu");
        builder.add(new RequestMtuAction(MAX_MTU));
        builder.queue(mQueue);
    }

    /**
     * 连接设备成功后,开始监听
     */
    private void startListen() {
        SFLog.i(TAG, "startListen...");
        TransactionBuilder builder;
        //开始需要启动 characteristic notify 才会收到 characteristic change 回调
        builder = createTransactionBuilder("init device");

        // Notifications must be on before onCharacteristicChanged gets any data; the lookup
        // succeeds because the write key equals the read key stored in discovery.
        builder.notify(mAvailableCharacteristics.get(UUID.fromString(TARGET_CHARICTER_WRITE_UUID)), true);

        //wait for 200ms before the mtu is requested
        builder.add(new PlainAction() {
            @Override
            public boolean run(BluetoothGatt gatt) {
                SFLog.i(TAG, "wait 200 before request mtu");
                // Pauses 200 ms inside the transaction, between enabling notify and the MTU
                // request.
                waitFor(200);
                return true;
            }
        });

        //requests MTU for built transaction
        builder.add(new RequestMtuAction(MAX_MTU));
        // The MTU reply arrives in onMtuChanged, which completes the handshake.
        builder.queue(mQueue);
    }


    /**
     * Resets characteristics and the timer, tears down any earlier device with a blocking 1 s wait
     * on the calling thread, then builds device and queue, starts the timer and connects. An
     * exception while building stops the timer and reports onDeviceConnectFail.
     */
    public void connectToMAC(String mac, boolean useHighSpeedMode) {
        SFLog.i(TAG, "connectToMAC:%s,useHighSpeedMode=%b", mac, useHighSpeedMode);
        this.useHighSpeedMode = useHighSpeedMode;
        mAvailableCharacteristics.clear();
        countDownTimer.stopTimer();
        if (mGBDevice != null) {
            SFLog.e(TAG, "exist old BleDevice,disconnect it");
            disconnect();
            waitFor(1000);
        }
        try {
            mGBDevice = new GBDevice(mac);
            // This object is the queue's GattCallback, so all GATT events come back here.
            mQueue = new BtLEQueue(bluetoothAdapter, mGBDevice, this, mContext, supportService);
            countDownTimer.startTimer(25);
            connect(mGBDevice);
        } catch (Exception e) {
            e.printStackTrace();
            SFLog.e(TAG, "connectToMAC error.ex=" + e.toString());
            SFError error = new SFError(SFErrorCode.BLE_FAIL_TO_CONNECT, "连接失败,请检查蓝牙权限和错误信息", e.toString());
            countDownTimer.stopTimer();
            if (managerCallback != null) {
                managerCallback.onDeviceConnectFail(error);
            }
        }
    }

    public TransactionBuilder createTransactionBuilder(String taskName) {
        return new TransactionBuilder(taskName);
    }

    /**
     * Drops the device and disposes the queue, then clears characteristics, the handshake flag and
     * the timer; no callback is sent from here.
     */
    public void disconnect() {
        Log.i(TAG, "disconnect");
        if (mGBDevice != null) {
            mGBDevice = null;
        }
        if (mQueue != null) {
            mQueue.dispose();
            mQueue = null;
        }
        mAvailableCharacteristics.clear();
        isHandShake = false;
        if (null != countDownTimer) {
            countDownTimer.stopTimer();
        }
    }

    public boolean getIsHandShake() {
        return isHandShake;
    }


    /**
     * 初始化
     *
     * @param context
     */
    public void init(Application context) {
        this.mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        bluetoothAdapter = context.getSystemService(BluetoothManager.class).getAdapter();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mBluetoothConnectionReceiver, filter);
    }

    public boolean isBleEnable() {
        return bluetoothAdapter.isEnabled();
    }

    @Override
    public boolean onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Each notification payload goes to the callback as is.
        byte[] value = characteristic.getValue();
        if (managerCallback != null) {
            managerCallback.onNotifyData(value);
        }
        return true;
    }

    @Override
    public boolean onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        return false;
    }

    @Override
    public boolean onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Only failed writes are reported; a successful write gives no callback here.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            SFLog.e(TAG, "onCharacteristicWrite fail");
            if (managerCallback != null) {
                SFError error = new SFError(SFErrorCode.BLE_WRITE_CHARICTER_FAIL, "onCharacteristicWrite fail.status=" + status);
                managerCallback.onWriteFail(error);
            }
        }
        return false;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        SFLog.i(TAG, "蓝牙连接状态 status=" + status + ", newState=" + newState);
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTING:
                mGBDevice.setState(GBDevice.State.CONNECTING);
                //连接中
                break;
            case BluetoothProfile.STATE_CONNECTED:
                //连接成功
                mGBDevice.setState(GBDevice.State.CONNECTED);
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                //断开连接中
                break;
            // Clears mGBDevice and the handshake flag and reports the GATT status via
            // onDeviceDisconnected; mQueue stays set, and a pending connect retry stops because
            // mGBDevice no longer matches.
            case BluetoothProfile.STATE_DISCONNECTED:
                //断开连接
                SFLog.w(TAG, "蓝牙连接断开");
                if (mGBDevice != null) {
                    mGBDevice.setState(GBDevice.State.NOT_CONNECTED);
                    mGBDevice = null;
                }
                isHandShake = false;
                if (managerCallback != null) {
                    SFError error = new SFError(SFErrorCode.BLE_DISCONNECTED, "蓝牙断开了,status=" + status);
                    managerCallback.onDeviceDisconnected(error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        return false;
    }

    @Override
    public boolean onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        return false;
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        SFLog.i(TAG, "onMtuChanged " + mtu);
        // An MTU event before discovery found the characteristic is ignored and leaves the timer
        // running.
        if (mAvailableCharacteristics.isEmpty()) {
            SFLog.w(TAG, "onMtuChanged before isHandShake = true");
            return;
        }
        countDownTimer.stopTimer();

        // The first MTU after discovery completes the handshake: if the device grants 185, the
        // flag is set, the thread waits 1 s, then onHandShake(185) fires; any later change goes to
        // onMtuChanged instead.
        if (isHandShake == false) {
            isHandShake = true;
            waitFor(1000);
            if (managerCallback != null) {
                managerCallback.onHandShake(mtu);
            }
        } else {
            SFLog.w(TAG, "onMtuChanged when isHandShake = true!!!");
            if (managerCallback != null) {
                managerCallback.onMtuChanged(mtu);
            }
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {

    }

    @Override
    @SuppressLint("MissingPermission")
    public void onServicesDiscovered(BluetoothGatt gatt) {
        SFLog.i(TAG, "onServicesDiscovered");
        // High speed mode asks for high connection priority, waits 1 s, then asks for the LE 2M
        // PHY for both send and receive.
        if (useHighSpeedMode) {
            SFLog.i(TAG, "useHighSpeedMode = true");
            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            waitFor(1000);

            gatt.setPreferredPhy(
                    BluetoothDevice.PHY_LE_2M_MASK,
                    BluetoothDevice.PHY_LE_2M_MASK,
                    BluetoothDevice.PHY_OPTION_NO_PREFERRED);
        }
        // Only the target service is searched, and only for one characteristic UUID; other
        // services are just logged.
        for (BluetoothGattService service : gatt.getServices()) {
            //过滤获取支持的service
            Log.i(TAG, "BluetoothGattService===>" + service.getUuid() + " supported=" + service.getUuid().equals(UUID.fromString(TARGET_SERVICE_UUID)));
            if (service.getUuid().equals(UUID.fromString(TARGET_SERVICE_UUID))) {
                BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString(TARGET_CHARICTER_READ_UUID));
                if (characteristic != null) {
                    mAvailableCharacteristics.put(UUID.fromString(TARGET_CHARICTER_READ_UUID), characteristic);
                }
            }
        }
        // onDeviceConnected fires even when no characteristic was found, before handshake success
        // or failure is known.
        if (managerCallback != null) {
            managerCallback.onDeviceConnected(mGBDevice.getAddress());
        }
        if (!mAvailableCharacteristics.isEmpty()) {
            // Waits 1 s after discovery before queuing the notify and MTU transaction.
            waitFor(1000);
            startListen();
        } else {
            SFLog.e(TAG, "availableCharacteristics not found");
            if (managerCallback != null) {
                SFError error = new SFError(SFErrorCode.BLE_CHARICTER_NOT_FOUND, "read/write characteristic not found");
                managerCallback.onHandShakeFail(error);
            }
        }

    }

    @Override
    public void onTimeOut() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (managerCallback != null) {
            if (!isHandShake) {
                SFError error = new SFError(SFErrorCode.BLE_HANDSHAKE_TIMEOUT, "蓝牙握手超时");
                managerCallback.onHandShakeFail(error);
            }
        }
    }

    @Override
    public void onWriteFail() {
        SFLog.e(TAG, "onWriteFail");
        if (managerCallback != null) {
            SFError error = new SFError(SFErrorCode.BLE_WRITE_CHARICTER_FAIL, "write characteristic fail.may be WriteAction return false");
            managerCallback.onWriteFail(error);
        }
    }

    public void setManagerCallback(SFBLEManagerCallback managerCallback) {
        this.managerCallback = managerCallback;
    }

    /**
     * Blocks the current thread for up to millis ms on mLock; an interrupt ends the wait early and
     * is only logged.
     */
    protected void waitFor(long millis) {
        synchronized (mLock) {
            try {
                SFLog.i(TAG, "wait(" + millis + ")");
                mLock.wait(millis);
                SFLog.i(TAG, "wait end");
            } catch (InterruptedException ignored) {
                SFLog.e(TAG, "Sleeping interrupted");
            }
        }
    }

    /**
     * Queues one WriteAction per array in list order, then a marker action that calls
     * onWriteListDone, so completion is reported after all writes of this transaction have run. A
     * null list or a missing handshake reports onWriteFail instead; an empty list queues only the
     * marker.
     */
    public void writeListData(ArrayList<byte[]> datas) {
        if (datas == null) {
            SFError error = new SFError(SFErrorCode.BLE_WRITE_CHARICTER_FAIL, "data list is null");
            if (managerCallback != null) {
                managerCallback.onWriteFail(error);
            }
            return;
        }
        SFLog.i(TAG, "writeListData " + datas.size());
        if (isHandShake == true) {
            TransactionBuilder builder = createTransactionBuilder("send data ");
            for (byte[] data : datas) {
                builder.add(new WriteAction(mAvailableCharacteristics.get(UUID.fromString(TARGET_CHARICTER_WRITE_UUID)), data));
            }
            //all data queued, report completion
            builder.add(new PlainAction() {
                @Override
                public boolean run(BluetoothGatt gatt) {
                    onWriteListDone();
                    return true;
                }
            });

            builder.queue(mQueue);
        } else {
            SFError error = new SFError(6, "设备未进入握手状态");
            if (managerCallback != null) {
                managerCallback.onWriteFail(error);
            }
        }
    }
}
