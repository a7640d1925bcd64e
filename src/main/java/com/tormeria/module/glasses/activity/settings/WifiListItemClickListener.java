/*
 * Forwards a BaseQuickAdapter item click to GlassesWifiListActivity.onWifiItemClick with the
 * position alone; the adapter and clicked view are dropped, so the activity receives nothing but
 * the index.
 */
package com.tormeria.module.glasses.activity.settings;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class WifiListItemClickListener implements OnItemClickListener {
    public final GlassesWifiListActivity activity;
    public WifiListItemClickListener(GlassesWifiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onWifiItemClick(position);
    }
}
