/*
 * Forwards each item click from a BaseQuickAdapter list to GlassesFilmEditHomeActivity.onItemClick
 * with the adapter, clicked view and position unchanged, keeping no state but the activity it was
 * built with.
 */
package com.tormeria.module.glasses.activity.filmEdit;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class FilmEditHomeItemClickListener implements OnItemClickListener{
    public final GlassesFilmEditHomeActivity activity;

    public FilmEditHomeItemClickListener(GlassesFilmEditHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        activity.onItemClick(adapter, view, position);
    }
}
