package com.tormeria.module.glasses.activity.filmEdit;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Item click listener tied to one GlassesFilmTopicActivity, fixed when it is constructed.
 */
final public class FilmTopicItemClickListener implements OnItemClickListener {
    public final GlassesFilmTopicActivity activity;
    public FilmTopicItemClickListener(GlassesFilmTopicActivity activity) {
        // The activity reference is final and never replaced after construction.
        this.activity = activity;
    }

}
