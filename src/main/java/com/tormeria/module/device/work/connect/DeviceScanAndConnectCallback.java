/*
 * Turns library callbacks for a combined scan-then-connect into calls on DeviceConnectMgr and
 * TYPE_DEVICE_SCAN_AND_CONNECT events. Scan failures reach the manager through onScanFail and are
 * also sent as code 1. Once a device is picked and connecting begins, the AutoConnect strategy is
 * switched off and code 2 is sent with that device. Connect failures, successes and disconnects
 * reach the manager just as in a direct connect.
 */
package com.tormeria.module.device.work.connect;

import android.bluetooth.BluetoothGatt;
import android.text.TextUtils;

import com.tormeria.common.log.LogUtils;
import com.tormeria.common.utils.ByteUtils;
import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.module.device.lib.callback.BleScanAndConnectCallback;
import com.tormeria.module.device.lib.exception.BleException;
import com.tormeria.module.device.work.DeviceConnectMgr;
import com.tormeria.module.device.work.DeviceEventMgr;
import com.tormeria.module.device.work.auto.AutoConnect;

public class DeviceScanAndConnectCallback extends BleScanAndConnectCallback {
    public static final String TAG = "Ble_Log";
    private final DeviceConnectMgr mConnectHandler;

    public DeviceScanAndConnectCallback(DeviceConnectMgr connectHandler) {
        this.mConnectHandler = connectHandler;
    }

    @Override
    public void onScanStarted(boolean success) {
        // Only a failed start is reported; a successful start sends no event from here.
        if (!success) {
            LogUtils.i(TAG, "scan and connectDevice scan start fail");
            mConnectHandler.onScanFail();
            DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN_AND_CONNECT, 1);
        }
    }

    @Override
    public void onScanning(BleDevice result) {
    }

    @Override
    public void onScanFinished(BleDevice scanResult) {
        // A null result tells the manager the scan failed. The event below is still sent with code
        // 1, so listeners get found and not-found results under the same code, told apart only by
        // whether the payload is null.
        if (scanResult == null) {
            LogUtils.i(TAG, "scan and connectDevice scan fail result is null");
            mConnectHandler.onScanFail();
        }
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN_AND_CONNECT, 1, scanResult);
    }

    @Override
    public void onStartConnect(BleDevice bleDevice) {
        LogUtils.i(TAG, "scan and connectDevice scan success start connect");
        // The AutoConnect singleton's strategy is switched off as soon as connecting starts, and
        // nothing in this class turns it back on.
        AutoConnect.getInstance().setOpenStrategy(false);  //关闭连接策略
        DeviceEventMgr.send(EventType.TYPE_DEVICE_SCAN_AND_CONNECT, 2, bleDevice);
    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        LogUtils.i(TAG, "scan and connectDevice fail: " + "{name: " + bleDevice.getName() + ", mac: " + bleDevice.getMac() + "}", "  msg: " + exception.toString());
        mConnectHandler.onConnectFail(exception);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        String name = bleDevice.getName();
        LogUtils.i(TAG, "scan and connectDevice connect success: " + "{name: " + name + ", mac: " + bleDevice.getMac() + "}");
        // An empty name only logs the raw scan record in hex; the connection is still reported to
        // the manager as a success.
        if (TextUtils.isEmpty(name)) {
            LogUtils.w(TAG, "bleName is empty data: " + ByteUtils.bytesToHexStr(bleDevice.getScanRecord()));
        }
        mConnectHandler.onConnectSuccess(bleDevice);
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
        LogUtils.i(TAG, "scan and connectDevice connect disConnected: " + "{name: " + device.getName() + ", mac: " + device.getMac() + "}" + ", isActiveDisConnected:" + isActiveDisConnected + ", status: " + status);
        mConnectHandler.onDisConnected(isActiveDisConnected, device, status);
    }
}
