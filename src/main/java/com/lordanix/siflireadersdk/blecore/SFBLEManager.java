/*
 * Drives one Bluetooth LE reader link through the FastBle library: scanning, connecting by MAC,
 * subscribing to notifications, negotiating the MTU and writing data. Each outcome is forwarded to
 * a single SFBLEManagerCallback. A link counts as handshaken only after three steps have run in
 * order: connect, then notify setup, then the MTU request, each started from the previous step's
 * success callback. mBleDevice and isHandShake are the shared state, reset by disconnects and by
 * each new connect. A countdown started in connect guards the whole handshake and reports a
 * timeout through onTimeOut if isHandShake is still false when it expires.
 */
package com.lordanix.siflireadersdk.blecore;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.clj.fastble.data.BleDevice;
import com.lordanix.siflireadersdk.error.SFError;
import com.lordanix.siflicore.error.SFErrorCode;
import com.lordanix.siflicore.log.SFLog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import org.apache.commons.codec.binary.Hex;

/**
 * Acts as the countdown's callback, so the handshake timer's expiry arrives in onTimeOut below.
 */
public class SFBLEManager  implements SFCountDownTimer.SFCountDownTimerCallback
{
    static private String TAG="BLEManager";
    private final static int REQUEST_CODE_OPEN_GPS = 1;
    private final static int REQUEST_CODE_PERMISSION_LOCATION = 2;

    /**
     * Single shared instance, created lazily by getInstance.
     */
    private static SFBLEManager mInstance;

    /// 等待用的锁
    private final Object mLock = new Object();

    /**
     * Used only to turn a MAC string into a BluetoothDevice in connectToMAC.
     */
    private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

    /**
     * Service UUID used as the scan filter in scanDevice and as the service for notify and write.
     */
    static private String TARGET_SERVICE_UUID = "00000000-0000-0000-6473-5F696C666973";
    static private String TARGET_CHARICTER_WRITE_UUID = "00000000-0000-0200-6473-5F696C666973";

    /**
     * Holds the same string as the write UUID, so notifications and writes go through one
     * characteristic.
     */
    static private String TARGET_CHARICTER_READ_UUID = "00000000-0000-0200-6473-5F696C666973";

    /**
     * Device of the current link, set only in onConnectSuccess and cleared on connect start,
     * disconnect and link loss; null means there is no usable connection.
     */
    private BleDevice mBleDevice;

    /**
     * True once the MTU step has finished, whether it succeeded or failed; writeData refuses to
     * send while it is false.
     */
    private boolean isHandShake;

    /**
     * MTU requested after notify setup; onHandShake reports the value actually granted, not this
     * one.
     */
    private static final int MAX_MTU = 247;

    /**
     * Built together with this singleton, so its Handler binds to the looper of the thread that
     * first calls getInstance, and timeouts are posted to that thread.
     */
    private SFCountDownTimer countDownTimer=new SFCountDownTimer(this,TAG);

    /// 回调对象
    private SFBLEManagerCallback managerCallback;;

    // MARK: 私有方法 ===============================================================================================================================


    private void checkPermissions(Context context) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            Toast.makeText(context, "请打开蓝牙", Toast.LENGTH_LONG).show();
            return;
        }
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT};
        List<String> permissionDeniedList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionCheck = context.checkSelfPermission(permission);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                permissionDeniedList.add(permission);
            }
        }
    }

    /**
     * Starts a GATT connection to bleDevice and, on success, chains into startListen and then
     * setMtu; results go to managerCallback.
     */
    private void connect(final BleDevice bleDevice)
    {
        SFLog.i(TAG, "connect..." + bleDevice.getMac());
        // Clearing the device and the handshake flag first means writes are refused and
        // getmBleDevice returns null until this attempt succeeds.
        mBleDevice=null;
        isHandShake = false;
        // The first tick runs after a second, so a count of 20 reaches zero after 20 seconds. The
        // MTU result, notify failure and connect failure stop it. After a connect failure, no
        // handshake timeout is reported.
        countDownTimer.startTimer(20);

        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                SFLog.i(TAG, "onStartConnect ");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                SFLog.i(TAG, "onConnectFail " + bleDevice.getMac());
                SFLog.e(TAG, exception.toString());
                countDownTimer.stopTimer();
                if(managerCallback !=null)
                {
                    SFError sfError=new SFError(SFErrorCode.BLE_FAIL_TO_CONNECT,"连接失败",exception.toString());
                    managerCallback.onDeviceConnectFail(sfError);
                }
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                SFLog.i(TAG, "onConnectSuccess " + bleDevice.getMac()+",name="+bleDevice.getName());
                mBleDevice = bleDevice;
                // Asks for a high-priority connection interval and then, after a pause, a 2M PHY.
                // Each waitFor blocks this callback's thread for one second, so notify setup
                // begins about two seconds after the connect succeeds.
                gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                waitFor(1000);
                gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK,BluetoothDevice.PHY_LE_2M_MASK,BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                waitFor(1000);
                // Notify setup is started before onDeviceConnected is delivered, so the listener
                // hears of the connection while the handshake is still running.
                SFBLEManager.this.startListen();// 开启监听
                if(managerCallback !=null)
                {
                    managerCallback.onDeviceConnected(bleDevice);
                }
            }

            // Resets the same state as connect, so after a link loss writes fail with the
            // handshake error until a new handshake completes.
            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice bleDevice, BluetoothGatt gatt, int status) {
                SFLog.i(TAG, "onDisConnected " + bleDevice.getMac());
                mBleDevice=null;
                isHandShake=false;
                if(managerCallback !=null)
                {
                    SFError sfError=new SFError(SFErrorCode.BLE_DISCONNECTED,"蓝牙断开了,status="+status);
                    managerCallback.onDeviceDisconnected(sfError);
                }
            }
        });
    }


    /// MARK: 外部接口 ================================================================================================================================
    static public SFBLEManager getInstance()
    {
        // Creates the instance on the first call; later calls return the same object.
        if(mInstance==null)
        {
            mInstance=new SFBLEManager();
        }
        return mInstance;
    }


    public void init(Application application)
    {
        BleManager.getInstance().init(application);
        // One reconnect retry after 5 s, a 20 s connect timeout equal to the handshake countdown,
        // and a 10 s limit per GATT operation.
        BleManager.getInstance().enableLog(true)
                .setReConnectCount(1, 5 * 1000)
                .setConnectOverTime(20000)
                .setOperateTimeout(10000);
    }

    /**
     * 获取设备蓝牙开关状态
     * true表示开启
     */
    public boolean isBleEnable() {
        // Both the hardware support check and the adapter switch must be true.
        return BleManager.getInstance().isSupportBle() && BleManager.getInstance().isBlueEnable();
    }

    // 扫描蓝牙
    private void scanDevice()
    {
        // An existing link is dropped before scanning, and the reference is cleared so
        // getIsHandShake and writes no longer use it.
        if(mBleDevice!=null)
        {
            BleManager.getInstance().disconnect(mBleDevice);// 断开连接
            mBleDevice=null;
        }
        if(managerCallback !=null)
        {
            managerCallback.onScanBegin();
        }


        UUID serviceUuid=UUID.fromString(TARGET_SERVICE_UUID);
        UUID [] serviceUuids={serviceUuid};
        SFLog.i(TAG,"scanDevice with servcie uuid="+TARGET_SERVICE_UUID);
        // Only devices advertising the target service are reported, and the scan ends on its own
        // after 10 s.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)
                .setAutoConnect(false)
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRule);
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The list holds the devices collected during the scan and may be empty when
                // nothing matched.
                SFLog.i(TAG,"onScanFinished "+scanResultList.size());
                if(managerCallback !=null)
                {
                    managerCallback.onScanFinish(scanResultList);
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                SFLog.i(TAG,"onScanStarted "+success);
                // onScanBegin was already sent before the scan call, so listeners receive it twice
                // per scan.
                if(managerCallback !=null)
                {
                    managerCallback.onScanBegin();
                }
            }
            @Override
            public void onScanning(BleDevice bleDevice) {
                SFLog.i(TAG,"onScanning "+bleDevice.getMac());
                if(managerCallback !=null)
                {
                    managerCallback.onScaningDevice(bleDevice);
                }
            }

        });
    }

    // 扫描蓝牙并自动连接
    private void scanDeviceAndConnect(String mac)
    {
        // Same teardown as in scanDevice before a new scan starts.
        if(mBleDevice!=null)
        {
            BleManager.getInstance().disconnect(mBleDevice);// 断开连接
            mBleDevice=null;
        }
        if(managerCallback !=null)
        {
            managerCallback.onScanBegin();
        }


        UUID.fromString(TARGET_SERVICE_UUID);
        SFLog.i(TAG,"scanDevice with servcie uuid="+TARGET_SERVICE_UUID+",mac="+mac);
        // Filters by MAC instead of by service UUID, so the target is found even if it does not
        // advertise the service.
        BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder()
                .setDeviceMac(mac)
                .setAutoConnect(false)
                .setScanTimeOut(10000)
                .build();
        BleManager.getInstance().initScanRule(scanRule);
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                SFLog.i(TAG,"onScanFinished "+scanResultList.size());
                if(managerCallback !=null)
                {
                    managerCallback.onScanFinish(scanResultList);
                    // An empty result means the MAC was not seen within the 10 s scan; it is
                    // reported as a timeout after onScanFinish.
                    if(scanResultList.size() == 0){
                        managerCallback.onScanTimeout();
                    }
                }
            }

            @Override
            public void onScanStarted(boolean success) {
                SFLog.i(TAG,"onScanStarted "+success);
                if(managerCallback !=null)
                {
                    managerCallback.onScanBegin();
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                SFLog.i(TAG,"onScanning "+bleDevice.getMac());
                if(managerCallback !=null)
                {
                    managerCallback.onScaningDevice(bleDevice);
                }
                // The scan is cancelled before connecting, and with the MAC filter only the
                // requested address reaches this point.
                BleManager.getInstance().cancelScan();// 先取消之前的扫描任务再去连接
                connect(bleDevice);  // 连接
            }

        });

    }

    public void cancelScan(){
        BleManager.getInstance().cancelScan();
    }

    // 连接设备
    public void connectToMAC(String mac)
    {
        /// 断掉定时器
        countDownTimer.stopTimer();
        // The old device is disconnected before connect() drops the reference.
        if(mBleDevice !=null)
        {
            SFLog.e(TAG,"exist old BleDevice,disconnect it");
            disconnect();
        }
        try {
            // getRemoteDevice throws on a malformed MAC; the catch below reports that as a connect
            // failure.
            BluetoothDevice bluetoothDevice= mBluetoothAdapter.getRemoteDevice(mac);
            BleDevice bleDevice=new BleDevice(bluetoothDevice);
            connect(bleDevice);
        }catch (Exception e)
        {
            e.printStackTrace();
            SFLog.e(TAG,"connectToMAC error.ex="+e.toString());
            SFError sfError=new SFError(SFErrorCode.BLE_FAIL_TO_CONNECT,"连接失败,请检查蓝牙权限和错误信息",e.toString());
            // connect starts the countdown before calling the library, so an exception thrown
            // after that point would otherwise leave the timer running.
            countDownTimer.stopTimer();

            if(managerCallback !=null)
            {
                managerCallback.onDeviceConnectFail(sfError);
            }
        }
    }

    public void setManagerCallback(SFBLEManagerCallback aCallback)
    {
        managerCallback=aCallback;
    }


    /// 设置MTU
    private void setMtu()
    {
        // Runs only after notifications are enabled. Either outcome completes the handshake, so a
        // device that refuses the larger MTU still becomes writable.
        BleManager.getInstance().setMtu(mBleDevice, MAX_MTU, new BleMtuChangedCallback() {
            // 设置mtu 成功
            @Override
            public void onMtuChanged(int mtu) {
                SFLog.i("MTU","onMtuChanged "+mtu);
                countDownTimer.stopTimer();
                // 握手成功
                SFBLEManager.this.isHandShake = true;
                waitFor(1000);
                if(SFBLEManager.this.managerCallback !=null)
                {
                    // Reports the mtu value delivered to this callback.
                    SFBLEManager.this.managerCallback.onHandShake(mtu);
                }
            }

            @Override
            public void onSetMTUFailure(BleException exception) {
                SFLog.i("MTU","onSetMTUFailure "+exception.toString());
                countDownTimer.stopTimer();

                // Failure also marks the handshake done and reports 23, the default ATT MTU of the
                // Bluetooth LE standard.
                SFBLEManager.this.isHandShake = true;
                waitFor(1000);
                if(managerCallback !=null)
                {
                    managerCallback.onHandShake(23);
                }
            }
        });
    }

    // 断开蓝牙设备
    public void disconnect()
    {
        Log.i(TAG,"disconnect");
        // Has no effect when no device is stored, so calling it twice or before connecting does
        // nothing.
        if(mBleDevice !=null)
        {
            BleManager.getInstance().disconnect(mBleDevice);// 断开连接
            mBleDevice=null;
            isHandShake=false;
        }
    }

    public BleDevice getmBleDevice()
    {
        return mBleDevice;
    }

    /**
     * True only between a finished MTU step and the next disconnect, link loss or connect attempt.
     */
    public boolean getIsHandShake()
    {
        return isHandShake;
    }

    /**
     * Subscribes to the read characteristic. Success chains to setMtu, and each incoming packet is
     * passed to onNotifyData as raw bytes.
     */
    private void startListen()
    {
        BleManager.getInstance().notify(mBleDevice, TARGET_SERVICE_UUID, TARGET_CHARICTER_READ_UUID, new BleNotifyCallback() {

            @Override
            public void onNotifySuccess() {
                SFLog.i(TAG,"onNotifySuccess");
                // 监听成功
                SFBLEManager.this.waitFor(200);
                // The 200 ms pause blocks the notify callback's thread before the MTU request is
                // sent.
                setMtu();
            }

            @Override
            public void onNotifyFailure(BleException exception) {
                SFLog.i(TAG,"startListen onNotifyFailure,ex"+exception.toString());
                countDownTimer.stopTimer();
                // 监听失败
                if (managerCallback != null) {
                    SFError sfError=new SFError(SFErrorCode.BLE_NOTIFY_LISTEN_FAIL,"监听通知失败",exception.toString());
                    managerCallback.onHandShakeFail(sfError);
                }
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {
                // The hex text is only used for the log; the listener gets the raw bytes.
                String hex= Hex.encodeHexString(data);
                SFLog.i(TAG,"onCharacteristicChanged hex="+hex);
                // 接收数据
                if (SFBLEManager.this.managerCallback != null) {
                    SFBLEManager.this.managerCallback.onNotifyData(data);
                }
            }
        });
    }

    /**
     * Blocks the calling thread on mLock for up to time milliseconds. This class never notifies
     * mLock, so the call acts as a timed sleep that ends early only on interrupt, which is logged
     * and then ignored.
     */
    protected void waitFor(long time) {
        synchronized (mLock) {
            try {
                SFLog.i(TAG,"wait("+time+")");
                mLock.wait(time);
                SFLog.i(TAG,"wait end");
            } catch (InterruptedException ex) {
                SFLog.e(TAG,"Sleeping interrupted");
            }
        }
    }




    /**
     * Sends list entries one at a time: each write's success callback starts the next index, so
     * packets go out in order and never overlap. A failure reports onWriteFail and stops the chain
     * at that packet.
     */
    private void writeData(ArrayList<byte[]> list,final int index)
    {
        // Checked on every step, so a disconnect in the middle of a list ends the chain with this
        // error.
        if(!isHandShake)
        {
            SFError sfError=new SFError(6,"设备未进入握手状态");
            if(managerCallback !=null)
            {
                managerCallback.onWriteFail(sfError);
            }
            return;
        }
        // With three packets, index goes 0, 1, 2 through the callbacks, and the call with index 3
        // logs completion; an empty list logs completion at once. The listener is not told about
        // success.
        if(index>=list.size())
        {
            SFLog.i(TAG,"writeData complete.count="+list.size());
            return;
        }
        byte[] data=list.get(index);
        String hex= Hex.encodeHexString(data);
        SFLog.i(TAG,"to write:"+hex);
        // The false argument turns off the library's own splitting, so each list entry is written
        // as a single packet.
        BleManager.getInstance().write(mBleDevice, TARGET_SERVICE_UUID, TARGET_CHARICTER_WRITE_UUID, data, false, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                SFLog.i(TAG,"onWriteSuccess "+Hex.encodeHexString(justWrite));
                writeData(list,index+1);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                SFLog.i(TAG,"onWriteFailure "+exception.toString());
                if(managerCallback !=null)
                {
                    SFError sfError=new SFError(SFErrorCode.BLE_WRITE_CHARICTER_FAIL,"写入失败",exception.toString());
                    managerCallback.onWriteFail(sfError);
                }
            }

        });
    }
    /**
     * 发送数据
     */
    public void writeListData(ArrayList<byte[]> listData)
    {
        // Starts the chain at index 0 and returns before any packet is confirmed.
        writeData(listData,0);
    }


    @Override
    public void onTimeOut() {
        // Checking isHandShake keeps a timeout that lands after a finished handshake from being
        // reported as a failure.
        if(managerCallback !=null && !isHandShake)
        {
            SFError sfError=new SFError(SFErrorCode.BLE_HANDSHAKE_TIMEOUT,"蓝牙握手超时");
            managerCallback.onHandShakeFail(sfError);
        }
    }

}
