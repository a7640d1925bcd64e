/*
 * Listens for system Bluetooth broadcasts and turns them into device-module actions. ACL connect
 * and disconnect broadcasts become BT_CONNECT_STATE events, with a bundle holding the remote
 * address and name. Adapter power changes reset connections. Turning off disconnects the device
 * held by the DeviceService's connection manager, cancels any pending BLE connect, disconnects the
 * current headset and reports no connection. Turning on only clears the managed device and any
 * pending connect. The turning-on and turning-off states in between are ignored.
 */
package com.tormeria.module.device.work.receiver;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.RequiresPermission;

import com.tormeria.common.log.LogUtils;
import com.tormeria.commponent.module.device.DeviceState;
import com.tormeria.commponent.module.device.EventType;
import com.tormeria.module.device.headset.HeadsetConnectMgr;
import com.tormeria.module.device.lib.BleManager;
import com.tormeria.module.device.work.DeviceEventMgr;
import com.tormeria.module.device.work.DeviceService;

public class BleBroadcastReceive extends BroadcastReceiver {
    private static final String TAG = "BleBroadcastReceive";
    private final DeviceService mService;

    public BleBroadcastReceive(DeviceService deviceService) {
        this.mService = deviceService;
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.i(TAG, "action " + intent.getAction());
        String action_ble = intent.getAction();
        if (action_ble.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
            //蓝牙链接监听
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            sendBTState(btDevice, true);
        } else if (action_ble.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
            //蓝牙断开监听
            BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            sendBTState(btDevice, false);
        } else if (action_ble.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            //蓝牙状态监听
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_OFF:
                    closeBlue();
                    break;
                case BluetoothAdapter.STATE_ON:
                    openBlue();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
            }
        }
    }

    private void closeBlue() {
        LogUtils.i(TAG, "监听到蓝牙关闭");
        mService.mBinder.mConnectHandler.disconnectDevice(null);
        BleManager.getInstance().cancelConnect();
        HeadsetConnectMgr.INSTANCE.disconnectDevice(HeadsetConnectMgr.INSTANCE.getCurrentConnect());
        DeviceEventMgr.sendState(DeviceState.STATE_NO_CONNECTION);
    }

    private void openBlue() {
        LogUtils.i(TAG, "监听到蓝牙开启");
        // The connection state is also cleared on power-on, so no connection carries over a
        // Bluetooth restart. Unlike closeBlue, it leaves the headset and the reported device state
        // alone.
        mService.mBinder.mConnectHandler.disconnectDevice(null);
        BleManager.getInstance().cancelConnect();
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private void sendBTState(BluetoothDevice btDevice, boolean state) {
        Bundle bundle = new Bundle();
        // If the device extra is missing, the event is still sent, only with an empty bundle.
        if (btDevice != null) {
            bundle.putString("address", btDevice.getAddress());
            bundle.putString("name", btDevice.getName());
        }
        // A connect maps to 0 and a disconnect to 1.
        int type = 0;
        if (!state)
            type = 1;
        DeviceEventMgr.send(EventType.BT_CONNECT_STATE, type, bundle);
    }
}
