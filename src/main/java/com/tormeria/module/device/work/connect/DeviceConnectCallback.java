/*
 * Forwards GATT connection events for a direct connect to DeviceConnectMgr. A failure passes on
 * the exception, a success passes the device, and a disconnect passes the active flag, the device
 * and the status. The BluetoothGatt object is never handed on. Each event is logged with the
 * device name and MAC before it is forwarded.
 */
package com.tormeria.module.device.work.connect;

import android.bluetooth.BluetoothGatt;

import com.tormeria.common.log.LogUtils;
import com.tormeria.commponent.module.device.BleDevice;
import com.tormeria.module.device.lib.callback.BleGattCallback;
import com.tormeria.module.device.lib.exception.BleException;
import com.tormeria.module.device.work.DeviceConnectMgr;

public class DeviceConnectCallback extends BleGattCallback {
    private static final String TAG = "Ble_Log";
    private final DeviceConnectMgr mConnectHandler;

    public DeviceConnectCallback(DeviceConnectMgr connectHandler) {
        this.mConnectHandler = connectHandler;
    }

    /**
     * Nothing is done when a connect begins; the manager hears only about outcomes.
     */
    @Override
    public void onStartConnect(BleDevice bleDevice) {

    }

    @Override
    public void onConnectFail(BleDevice bleDevice, BleException exception) {
        LogUtils.i(TAG, "connectDevice fail: " + "{name: " + bleDevice.getName() + ", mac: " + bleDevice.getMac() + "}", "  msg: " + exception.toString());
        mConnectHandler.onConnectFail(exception);
    }

    @Override
    public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
        LogUtils.i(TAG, "connectDevice connect success: " + "{name: " + bleDevice.getName() + ", mac: " + bleDevice.getMac() + "}");
        mConnectHandler.onConnectSuccess(bleDevice);
    }

    @Override
    public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
        LogUtils.i(TAG, "connectDevice connect disConnected: " + "{name: " + device.getName() + ", mac: " + device.getMac() + "}" + ", isActiveDisConnected:" + isActiveDisConnected + ", status: " + status);
        // The active-disconnect flag and the raw GATT status go through unchanged, and the manager
        // decides what they mean.
        mConnectHandler.onDisConnected(isActiveDisConnected, device, status);
    }
}
