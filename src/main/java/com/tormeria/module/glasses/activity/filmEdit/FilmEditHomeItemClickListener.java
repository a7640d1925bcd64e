package com.tormeria.module.glasses.activity.filmEdit;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesFilmEditHomeActivity, fixed when it is constructed.
 */
public final class FilmEditHomeItemClickListener implements OnItemClickListener{
    public final GlassesFilmEditHomeActivity activity;

    public FilmEditHomeItemClickListener(GlassesFilmEditHomeActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
