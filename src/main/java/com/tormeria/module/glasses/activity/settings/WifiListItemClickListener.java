package com.tormeria.module.glasses.activity.settings;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesWifiListActivity, fixed when it is constructed.
 */
public final class WifiListItemClickListener implements OnItemClickListener {
    public final GlassesWifiListActivity activity;
    public WifiListItemClickListener(GlassesWifiListActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
