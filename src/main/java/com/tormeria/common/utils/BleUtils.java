package com.tormeria.common.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * 系统蓝牙状态
 */
public class BleUtils {

    private static BluetoothAdapter adapter() {
        BluetoothManager manager = (BluetoothManager) Utils.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /** 蓝牙是否打开 */
    public static boolean isBlueEnable() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /** 设备是否支持 BLE */
    public static boolean isSupportBle() {
        return adapter() != null
                && Utils.getApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** 按 MAC 取远程设备；无蓝牙或地址无效时为 null */
    public static BluetoothDevice getBluetoothDevice(String mac) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return null;
        return adapter.getRemoteDevice(mac);
    }

    /**
     * 打开蓝牙：请求系统打开，返回请求是否发出（无权限或不支持时为 false）
     */
    @SuppressLint("MissingPermission")
    public static boolean openBle(Context context) {
        BluetoothAdapter adapter = adapter();
        if (adapter == null) return false;
        if (adapter.isEnabled()) return true;
        try {
            return adapter.enable();
        } catch (SecurityException e) {
            return false;
        }
    }
}
