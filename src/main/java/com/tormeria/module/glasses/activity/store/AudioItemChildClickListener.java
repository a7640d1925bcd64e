/*
 * Forwards clicks on child views inside a BaseQuickAdapter row to
 * GlassesAudioActivity.onItemChildClick; the view passed is the clicked child rather than the
 * whole row.
 */
package com.tormeria.module.glasses.activity.store;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class AudioItemChildClickListener implements OnItemChildClickListener{
    public final GlassesAudioActivity activity;

    public AudioItemChildClickListener(GlassesAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemChildClick(adapter, view, position);
    }
}
