package com.tormeria.module.glasses.activity.store;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesAudioEditActivity, fixed when it is constructed.
 */
public final class AudioEditItemClickListener implements OnItemClickListener{
    public final GlassesAudioEditActivity activity;
    public AudioEditItemClickListener(GlassesAudioEditActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
