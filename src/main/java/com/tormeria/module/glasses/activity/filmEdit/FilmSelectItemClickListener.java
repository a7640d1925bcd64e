package com.tormeria.module.glasses.activity.filmEdit;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesFilmSelectActivity, fixed when it is constructed.
 */
final public class FilmSelectItemClickListener implements OnItemClickListener{
    public final GlassesFilmSelectActivity activity;

    public FilmSelectItemClickListener(GlassesFilmSelectActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
