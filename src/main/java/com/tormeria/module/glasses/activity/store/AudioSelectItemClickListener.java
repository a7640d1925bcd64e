package com.tormeria.module.glasses.activity.store;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesAudioSelectActivity, fixed when it is constructed.
 */
public final class AudioSelectItemClickListener implements OnItemClickListener{
    public final GlassesAudioSelectActivity activity;
    public AudioSelectItemClickListener(GlassesAudioSelectActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
