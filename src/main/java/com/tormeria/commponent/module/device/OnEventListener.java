package com.tormeria.commponent.module.device;

/**
 * Receives device events. The meaning of code and data depends on the type, for example a
 * DeviceState value for TYPE_DEVICE_STATE.
 */
public interface OnEventListener {

    void onEvent(EventType type, int code, Object data);
}
