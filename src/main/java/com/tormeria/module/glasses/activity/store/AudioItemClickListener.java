package com.tormeria.module.glasses.activity.store;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesAudioActivity, fixed when it is constructed.
 */
public final class AudioItemClickListener implements OnItemClickListener{
    public final GlassesAudioActivity activity;
    public AudioItemClickListener(GlassesAudioActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
