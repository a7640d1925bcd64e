/*
 * Forwards clicks on child views inside an adapter's rows to the owning AppLLMActivity, passing
 * the adapter, clicked view and position through unchanged.
 */
package com.tormeria.module.ai.appllm;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class AppLLMItemChildClickListener implements OnItemChildClickListener {

    public final AppLLMActivity activity;

    public AppLLMItemChildClickListener(AppLLMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // This only delegates, so any handling or position checks belong to
        // AppLLMActivity.onChildClick.
        activity.onChildClick(adapter, view, position);
    }
}
