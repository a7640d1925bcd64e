/*
 * Forwards each item click from a BaseQuickAdapter list to GlassesAlbumActivity.onAlbumClick,
 * passing the adapter, clicked view and position through unchanged to that one activity.
 */
package com.tormeria.module.glasses.activity.store;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class AlbumClickListener implements OnItemClickListener {
    public final GlassesAlbumActivity activity;
    public AlbumClickListener(GlassesAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onAlbumClick(adapter, view, position);
    }
}
