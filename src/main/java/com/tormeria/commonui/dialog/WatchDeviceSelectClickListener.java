/*
 * Adapter item-click listener that passes each click, with adapter, view and position unchanged,
 * to the onItemClick method of the WatchDeviceSelectDialog it was built with.
 */
package com.tormeria.commonui.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class WatchDeviceSelectClickListener implements OnItemClickListener {

    public final WatchDeviceSelectDialog watchDeviceSelectDialog;

    public WatchDeviceSelectClickListener(WatchDeviceSelectDialog watchDeviceSelectDialog) {
        this.watchDeviceSelectDialog = watchDeviceSelectDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Nothing is checked or altered before forwarding.
        watchDeviceSelectDialog.onItemClick(adapter, view, position);
    }
}
