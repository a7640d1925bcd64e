/*
 * Forwards each item click from a BaseQuickAdapter list to GlassesFilmSelectActivity.onItemClick
 * with the adapter, clicked view and position unchanged, so all handling of the click happens in
 * the activity.
 */
package com.tormeria.module.glasses.activity.filmEdit;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

final public class FilmSelectItemClickListener implements OnItemClickListener{
    public final GlassesFilmSelectActivity activity;

    public FilmSelectItemClickListener(GlassesFilmSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }
}
