package com.lordanix.siflicore.blecore.actions;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.lordanix.siflicore.blecore.queue.BtLEAction;

/**
 * Requests a connection priority (BluetoothGatt.CONNECTION_PRIORITY_*). In high-speed mode it
 * also asks for the LE 2M PHY in both directions. Android reports no result for either request.
 */
public class RequestConnectionPriorityAction extends BtLEAction {
    private final int priority;
    private boolean highSpeedMode;

    public RequestConnectionPriorityAction(int priority) {
        super(null);
        this.priority = priority;
    }

    public void setHighSpeedMode(boolean highSpeedMode) {
        this.highSpeedMode = highSpeedMode;
    }

    @Override
    public boolean expectsResult() {
        return false;
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean run(BluetoothGatt gatt) {
        boolean ok = gatt.requestConnectionPriority(priority);
        if (ok && highSpeedMode) {
            gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK,
                    BluetoothDevice.PHY_OPTION_NO_PREFERRED);
        }
        return ok;
    }
}
