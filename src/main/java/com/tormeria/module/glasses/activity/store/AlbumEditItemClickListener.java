package com.tormeria.module.glasses.activity.store;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesAlbumEditActivity, fixed when it is constructed.
 */
public final class AlbumEditItemClickListener implements OnItemClickListener{
    public final GlassesAlbumEditActivity activity;
    public AlbumEditItemClickListener(GlassesAlbumEditActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
