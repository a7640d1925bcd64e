package com.tormeria.module.device.lib.exception;

import java.io.Serializable;

/**
 * A failed BLE operation: a numeric code and a readable description. Both are reported as they
 * are (bury points, logs), so a code keeps its meaning once given.
 */
public class BleException implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The operation got no answer within its time limit.
     */
    public static final int ERROR_CODE_TIMEOUT = 100;
    /**
     * The GATT layer reported a status other than success; the description carries the status.
     */
    public static final int ERROR_CODE_GATT = 101;
    /**
     * The operation could not start: no connection, no such service or characteristic, or a
     * call into BluetoothGatt refused it.
     */
    public static final int ERROR_CODE_OTHER = 102;

    private int code;
    private String description;

    public BleException(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException { code=" + code + ", description='" + description + "'}";
    }
}
