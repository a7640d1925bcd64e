package com.tormeria.commponent.module.device;

/**
 * Connection states sent as the code of TYPE_DEVICE_STATE events.
 */
public class DeviceState {

    public static final int STATE_CONNECT_FAIL = -1;

    public static final int STATE_NO_CONNECTION = 0;

    public static final int STATE_SEARCHING = 1;

    public static final int STATE_CONNECTING = 2;

    public static final int STATE_CONNECTED = 3;
}
