/*
 * Forwards each item click from a BaseQuickAdapter list to GlassesAlbumEditActivity.onItemClick
 * with the adapter, clicked view and position unchanged; the listener keeps no state of its own.
 */
package com.tormeria.module.glasses.activity.store;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class AlbumEditItemClickListener implements OnItemClickListener{
    public final GlassesAlbumEditActivity activity;
    public AlbumEditItemClickListener(GlassesAlbumEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }
}
