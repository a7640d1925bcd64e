package com.tormeria.module.device.lib.exception;

/**
 * Failures of the classic-Bluetooth headset connection, reported with the same code and
 * description pair as the BLE failures.
 */
public class HeadsetException extends BleException {

    private static final int ERROR_CODE_HEADSET_DEVICE_NULL = 201;
    private static final int ERROR_CODE_HEADSET_CONNECT = 202;

    public HeadsetException(int code, String description) {
        super(code, description);
    }

    /**
     * No Bluetooth device could be had for the headset's mac.
     */
    public static HeadsetException createHeadsetDeviceNullException() {
        return new HeadsetException(ERROR_CODE_HEADSET_DEVICE_NULL, "Headset device is null!");
    }

    /**
     * The headset link could not be opened.
     */
    public static HeadsetException createHeadsetException() {
        return new HeadsetException(ERROR_CODE_HEADSET_CONNECT, "Headset connect fail!");
    }
}
