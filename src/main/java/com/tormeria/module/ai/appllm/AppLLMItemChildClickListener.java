package com.tormeria.module.ai.appllm;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

/**
 * Holds the activity it was created for; the reference never changes.
 */
public final class AppLLMItemChildClickListener implements OnItemChildClickListener {

    public final AppLLMActivity activity;

    public AppLLMItemChildClickListener(AppLLMActivity activity) {
        this.activity = activity;
    }

}
