/*
 * Forwards each item click from a BaseQuickAdapter list to GlassesRoutePlanActivity.onItemClick
 * with the adapter, clicked view and position unchanged, holding no state besides the activity.
 */
package com.tormeria.module.glasses.activity.nav;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class RoutePlanItemClickListener implements OnItemClickListener {
    public final GlassesRoutePlanActivity activity;
    public RoutePlanItemClickListener(GlassesRoutePlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }
}
