package com.lordanix.siflicore.blecore.actions;

import com.lordanix.siflicore.blecore.queue.BtLEAction;

/**
 * A step of plain code between GATT operations; the queue goes on as soon as run returns.
 */
public abstract class PlainAction extends BtLEAction {
    public PlainAction() {
        super(null);
    }

    @Override
    public boolean expectsResult() {
        return false;
    }
}
