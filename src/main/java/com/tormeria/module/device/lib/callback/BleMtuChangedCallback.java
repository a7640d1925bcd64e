package com.tormeria.module.device.lib.callback;

import com.tormeria.module.device.lib.exception.BleException;

/**
 * Result of an MTU request, on the main thread. mtu is the negotiated ATT MTU; the payload of one
 * packet is 3 bytes less.
 */
public abstract class BleMtuChangedCallback {

    public abstract void onSetMTUFailure(BleException exception);

    public abstract void onMtuChanged(int mtu);
}
