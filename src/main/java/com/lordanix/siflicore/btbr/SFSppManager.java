/*
 * Manages one Bluetooth Classic serial-port connection at a time. connectToMAC builds a BtBRQueue
 * for the target address and starts a 25-count connect timer. The queue reports back through the
 * SocketCallback methods, and those results, timer expiry and ACL-disconnect broadcasts are passed
 * on to the registered SFSppManagerCallback. init must run first, because it supplies the context,
 * main-thread handler and adapter that the queue is built from. mGBDevice and mQueue hold the
 * shared connection state, disconnect clears both, and writeListData packs byte arrays into one
 * Transaction for the live queue.
 */
package com.lordanix.siflicore.btbr;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lordanix.siflireadersdk.blecore.SFCountDownTimer;
import com.lordanix.siflicore.blecore.queue.GBDevice;
import com.lordanix.siflicore.btbr.actions.PlainAction;
import com.lordanix.siflicore.btbr.actions.WriteAction;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflicore.log.SFLog;
import com.lordanix.siflicore.util.ByteUtil;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 使用 Spp的方式连接设备
 */
public class SFSppManager implements SFCountDownTimer.SFCountDownTimerCallback, SocketCallback {
    private static final String TAG = "SFSppManager";
    /**
     * The standard Serial Port Profile service UUID, passed to BtBRQueue as the service to open.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Buffer size in bytes handed to each new BtBRQueue.
     */
    private static final int SPP_BUFFER_SIZE = 8192;
    /**
     * Used only by waitFor, and nothing in this class calls notify on it, so a wait normally lasts
     * its full time.
     */
    private final Object mLock = new Object();
    private BluetoothAdapter bluetoothAdapter;
    private Context mContext;
    /**
     * Current target device and its queue; both are null after disconnect and before the first
     * connect.
     */
    private GBDevice mGBDevice;
    private BtBRQueue mQueue;
    private SFSppManagerCallback managerCallback;
    private Handler mHandler;
    private static SFSppManager mInstance;


    // 广播接收
    private final BroadcastReceiver mBluetoothConnectionReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                    SFLog.i(TAG, "蓝牙设备已连接：" + device.getName() + " MAC：" + device.getAddress());
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    SFLog.i(TAG, "蓝牙设备已断开：" + device.getName() + " MAC：" + device.getAddress());
                    // Reacts only when the disconnected address matches the tracked device. It
                    // stops the connect timer first so a later onTimeOut cannot also report
                    // failure, then marks the device NOT_CONNECTED before disconnect drops the
                    // reference.
                    if (null != mGBDevice) {
                        if (mGBDevice.getAddress().equals(device.getAddress())) {
                            countDownTimer.stopTimer();
                            mGBDevice.setState(GBDevice.State.NOT_CONNECTED);
                            disconnect();
                            if (managerCallback != null) {
                                SFError error = new SFError(SFErrorCode.BLE_DISCONNECTED, "广播监听 蓝牙断开了");
                                managerCallback.onDeviceDisconnected(error);
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * Passes this object as the timer callback, so expiry lands in onTimeOut.
     */
    private SFCountDownTimer countDownTimer = new SFCountDownTimer(this, TAG);

    /**
     * Lazily created singleton; the first caller creates the instance.
     */
    public static SFSppManager getInstance() {
        if (mInstance == null) {
            mInstance = new SFSppManager();
        }
        return mInstance;
    }

    /**
     * 连接设备
     *
     * @param mac 设备的 mac
     */
    public void connectToMAC(String mac) {
        SFLog.i(TAG, "connectToMAC %s", mac);
        // 若存在 先断开连接,并等待1000ms
        if (null != mGBDevice) {
            SFLog.e(TAG, "exist old mGBDevice,disconnect it");
            disconnect();
            // Blocks the calling thread for about one second, because mLock is never notified.
            waitFor(1000);
        }

        try {
            mGBDevice = new GBDevice(mac);
            mQueue = new BtBRQueue(bluetoothAdapter, mGBDevice, mContext, this, SPP_UUID, SPP_BUFFER_SIZE);
            // The timer starts before connect, so a connection that never reports back still ends
            // in onTimeOut.
            countDownTimer.startTimer(25); // 启动连接超时定时器
            mQueue.connect();
        } catch (Exception e) {
            e.printStackTrace();
            SFLog.e(TAG, "connectToMAC error.ex=" + e.toString());
            SFError error = new SFError(SFErrorCode.BLE_FAIL_TO_CONNECT,
                    "连接失败,请检查蓝牙权限和错误信息", e.toString());
            countDownTimer.stopTimer();
            if (managerCallback != null) {
                managerCallback.onDeviceConnectFail(error);
            }
        }
    }

    /**
     * Disposes the queue and forgets the device; a second call does nothing because both fields
     * are already null.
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
    }


    /**
     * 查询连接设备的情况
     */
    public boolean getIsHandShake() {
        // Returns true only when both the device state and the queue report a connection;
        // otherwise it returns false.
        if (mGBDevice != null && mGBDevice.isConnected()) {
            if (mQueue != null) {
                return mQueue.isConnected();
            }
        }
        return false;
    }


    public void init(Application application) {
        mContext = application;
        mHandler = new Handler(Looper.getMainLooper());

        //get bluetooth adapter
        BluetoothManager bluetoothManager = application.getSystemService(BluetoothManager.class);
        bluetoothAdapter = bluetoothManager.getAdapter();

        // 添加蓝牙断开的广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Subscribes only to ACL disconnects, on the application context.
        application.registerReceiver(mBluetoothConnectionReceiver, filter);
    }

    /**
     * 检查蓝牙是否开启
     */
    public boolean isBtEnable() {
        return bluetoothAdapter.isEnabled();
    }


    // 设备连接成功
    @Override
    public void onConnectionEstablished() {
        countDownTimer.stopTimer();
        if (managerCallback != null) {
            managerCallback.onDeviceConnected(mGBDevice.getAddress());
        }
    }

    /**
     * Stops the timer and reports the failure, but leaves mGBDevice and mQueue in place.
     */
    @Override
    public void onConnectionFail(SFError error) {
        countDownTimer.stopTimer();
        if (managerCallback != null) {
            managerCallback.onDeviceConnectFail(error);
        }
    }

    /**
     * Tears down the connection and reports the error through onWriteFail, since
     * SFSppManagerCallback has no read-failure method.
     */
    @Override
    public void onReadFail(SFError error) {
        SFLog.e(TAG, "onReadFail %s", error);
        disconnect();
        if (managerCallback != null) {
            managerCallback.onWriteFail(error);
        }
    }

    @Override
    public void onSocketRead(byte[] data) {
        SFLog.i(TAG, "onSocketRead:%s", ByteUtil.hexSummary(data));

        if (managerCallback != null) {
            managerCallback.onNotifyData(data);
        }
    }

    /**
     * Clears every pending main-handler message and reports SF_SPP_CONNECT_TIMEOUT; the device and
     * queue are left as they are.
     */
    @Override
    public void onTimeOut() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (managerCallback != null) {
            SFError error = new SFError(SFErrorCode.SF_SPP_CONNECT_TIMEOUT, "蓝牙连接超时");
            managerCallback.onDeviceConnectFail(error);
        }
    }

    @Override
    public void onWriteFail(SFError error) {
        SFLog.e(TAG, "onWriteFail %s", error);
        disconnect();
        if (managerCallback != null) {
            managerCallback.onWriteFail(error);
        }
    }

    public void setManagerCallback(SFSppManagerCallback managerCallback) {
        this.managerCallback = managerCallback;
    }

    /**
     * Waits on mLock for up to millis ms. An interrupt is logged, the wait ends early, and the
     * interrupt flag is not restored.
     */
    protected void waitFor(long millis) {
        synchronized (mLock) {
            try {
                SFLog.i(TAG, "wait(" + millis + ")");
                mLock.wait(millis);
                SFLog.i(TAG, "wait end");
            } catch (InterruptedException e) {
                SFLog.e(TAG, "Sleeping interrupted");
            }
        }
    }

    /**
     * Three guards, each reporting SF_SPP_WRITE_FAIL and returning: a null list, no queue, or a
     * device not in CONNECTED state. A queue alone is not enough, since it exists from
     * connectToMAC onward.
     */
    public void writeListData(ArrayList<byte[]> writeList) {
        if (writeList == null) {
            SFError error = new SFError(SFErrorCode.SF_SPP_WRITE_FAIL, "list is null");
            if (managerCallback != null) {
                managerCallback.onWriteFail(error);
            }
            return;
        }
        SFLog.i(TAG, "writeListData %d", writeList.size());
        if (mQueue == null) {
            SFError error = new SFError(SFErrorCode.SF_SPP_WRITE_FAIL, "设备写入队列未建立，可能未连接");
            if (managerCallback != null) {
                managerCallback.onWriteFail(error);
            }
            return;
        }
        if (mGBDevice == null || mGBDevice.getState() != GBDevice.State.CONNECTED) {
            SFError error = new SFError(SFErrorCode.SF_SPP_WRITE_FAIL, "设备未进入连接状态");
            if (managerCallback != null) {
                managerCallback.onWriteFail(error);
            }
            return;
        }

        // For a list of 3 arrays, the transaction holds 3 WriteActions followed by 1 PlainAction,
        // 4 actions in all. An empty list yields only the done action.
        Transaction transaction = new Transaction("spp send data");
        for (byte[] dataToWrite : writeList) {
            transaction.add(new WriteAction(dataToWrite));
        }
        // Added after the writes so the done notice is the last action of the transaction; it
        // returns true.
        transaction.add(new PlainAction() {
            @Override
            public boolean run(BluetoothSocket socket) {
                if (managerCallback != null) {
                    managerCallback.onWriteListDataDone();
                }
                return true;
            }
        });
        // No SocketCallback is set on this transaction.
        mQueue.add(transaction);
    }
}
