package com.tormeria.module.glasses.activity.nav;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesRoutePlanActivity, fixed when it is constructed.
 */
public final class RoutePlanItemClickListener implements OnItemClickListener {
    public final GlassesRoutePlanActivity activity;
    public RoutePlanItemClickListener(GlassesRoutePlanActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
