/*
 * Forwards item clicks from a BaseQuickAdapter to GlassesSelectDialog.onItemClick, passing
 * adapter, view and position unchanged.
 */
package com.tormeria.module.glasses.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class GlassesSelectDialogClickListener implements OnItemClickListener {
    /**
     * Held strongly, so the dialog stays reachable while an adapter keeps this listener.
     */
    public final GlassesSelectDialog dialog;

    public GlassesSelectDialogClickListener(GlassesSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        this.dialog.onItemClick(baseQuickAdapter, view, position);
    }
}
