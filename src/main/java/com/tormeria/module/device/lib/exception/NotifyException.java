package com.tormeria.module.device.lib.exception;

/**
 * The notify channel was opened but the device never completed the handshake over it (or the
 * subscription failed after every retry), so the connection is given up.
 */
public class NotifyException extends BleException {

    private static final int ERROR_CODE_NOTIFY = 103;

    public NotifyException() {
        super(ERROR_CODE_NOTIFY, "Notify Exception Occurred!");
    }
}
