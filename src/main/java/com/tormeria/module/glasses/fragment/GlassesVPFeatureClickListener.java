/*
 * Relays each BaseQuickAdapter item click to GlassesVPFeatureFragment.onItemClick, passing
 * adapter, view and position through untouched.
 */
package com.tormeria.module.glasses.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class GlassesVPFeatureClickListener implements OnItemClickListener {
    /**
     * Strong reference, so the fragment stays reachable for as long as the listener is registered.
     */
    public final GlassesVPFeatureFragment fragment;

    public GlassesVPFeatureClickListener(GlassesVPFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        this.fragment.onItemClick(baseQuickAdapter, view, position);
    }
}
