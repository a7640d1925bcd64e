/*
 * Passes the adapter's load-more callback to GlassesMusicAddActivity.loadNextPage without
 * arguments; any paging state is kept by the activity, not here.
 */
package com.tormeria.module.glasses.activity.store;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;

public final class MusicAddLoadMoreListener implements OnLoadMoreListener {
    public final GlassesMusicAddActivity activity;
    public MusicAddLoadMoreListener(GlassesMusicAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadNextPage();
    }
}
