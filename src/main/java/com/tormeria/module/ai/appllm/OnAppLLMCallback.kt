/*
 * Callback for chat events: text updates, added chat beans and playback changes.
 */
package com.tormeria.module.ai.appllm

import com.tormeria.module.ai.appllm.bean.AppLLMChatBean

interface OnAppLLMCallback {
    fun onUpdate(text: String)
    fun onAdd(bean: AppLLMChatBean)
    fun onPlayChange()
}
