package com.tormeria.commonui.dialog;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Holds the WatchDeviceSelectDialog it was created with.
 */
public final class WatchDeviceSelectClickListener implements OnItemClickListener {

    public final WatchDeviceSelectDialog watchDeviceSelectDialog;

    public WatchDeviceSelectClickListener(WatchDeviceSelectDialog watchDeviceSelectDialog) {
        this.watchDeviceSelectDialog = watchDeviceSelectDialog;
    }
}
