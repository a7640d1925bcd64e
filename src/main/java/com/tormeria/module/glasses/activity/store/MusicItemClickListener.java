package com.tormeria.module.glasses.activity.store;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesMusicActivity, fixed when it is constructed.
 */
public final class MusicItemClickListener implements OnItemClickListener{
    public final GlassesMusicActivity activity;
    public MusicItemClickListener(GlassesMusicActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }
}
