/*
 * Forwards each item click from a BaseQuickAdapter list to GlassesAudioEditActivity.onItemClick
 * with the adapter, clicked view and position unchanged, holding only that activity.
 */
package com.tormeria.module.glasses.activity.store;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class AudioEditItemClickListener implements OnItemClickListener{
    public final GlassesAudioEditActivity activity;
    public AudioEditItemClickListener(GlassesAudioEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }
}
