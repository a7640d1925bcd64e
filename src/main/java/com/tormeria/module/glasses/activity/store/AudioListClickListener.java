/*
 * Forwards a BaseQuickAdapter item click to GlassesAudioActivity.onTagClick along with the list
 * given at construction, which is stored by reference, so the activity sees its contents at click
 * time.
 */
package com.tormeria.module.glasses.activity.store;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public final class AudioListClickListener implements OnItemClickListener{
    public final GlassesAudioActivity activity;
    public final List items;

    public AudioListClickListener(GlassesAudioActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onTagClick(items, adapter, view, position);
    }
}
