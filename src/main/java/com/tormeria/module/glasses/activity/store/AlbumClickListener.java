package com.tormeria.module.glasses.activity.store;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesAlbumActivity, fixed when it is constructed.
 */
public final class AlbumClickListener implements OnItemClickListener {
    public final GlassesAlbumActivity activity;
    public AlbumClickListener(GlassesAlbumActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
