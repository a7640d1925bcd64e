package com.tormeria.common.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 通过反射调用 BluetoothDevice 的隐藏配对方法
 */
public class ClsUtils {

    /** 发起配对 */
    public static boolean createBond(Class<?> btClass, BluetoothDevice btDevice) {
        return invokeBoolean(btClass, btDevice, "createBond");
    }

    /** 解除配对 */
    public static boolean removeBond(Class<?> btClass, BluetoothDevice btDevice) {
        return invokeBoolean(btClass, btDevice, "removeBond");
    }

    private static boolean invokeBoolean(Class<?> btClass, BluetoothDevice btDevice, String name) {
        if (btDevice == null) return false;
        try {
            Method method = btClass.getMethod(name);
            Object result = method.invoke(btDevice);
            return result instanceof Boolean && (Boolean) result;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
