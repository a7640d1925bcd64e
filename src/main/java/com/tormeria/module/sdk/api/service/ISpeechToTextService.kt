/*
 * Converts an audio file to text, reporting through a three-argument callback.
 */
package com.tormeria.module.sdk.api.service

import com.alibaba.android.arouter.facade.template.IProvider

interface ISpeechToTextService : IProvider {
    fun speechToText(audioPath: String, callback: (Boolean, String?, String?) -> Unit)
}
