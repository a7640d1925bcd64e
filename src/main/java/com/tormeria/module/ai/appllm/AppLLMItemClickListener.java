package com.tormeria.module.ai.appllm;

import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * Holds the activity it was created for; the reference never changes.
 */
public final class AppLLMItemClickListener implements OnItemClickListener {

    public final AppLLMActivity activity;

    public AppLLMItemClickListener(AppLLMActivity activity) {
        this.activity = activity;
    }

}
