/*
 * Forwards whole-row clicks from a BaseQuickAdapter to AppLLMActivity.onItemClick and keeps no
 * state beyond the activity reference set at construction.
 */
package com.tormeria.module.ai.appllm;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class AppLLMItemClickListener implements OnItemClickListener {

    public final AppLLMActivity activity;

    public AppLLMItemClickListener(AppLLMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The arguments pass through as received, so position is whatever the adapter reported.
        activity.onItemClick(adapter, view, position);
    }
}
