/*
 * Declares the ARouter provider for language pairs and speech playback. Language pairs are saved
 * and read per tag string. Playback is started, stopped and watched through a BaseCallback, and
 * language lists arrive asynchronously instead of as return values.
 */
package com.tormeria.commponent.api

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.ai.AiLanguage

interface AiService : IProvider {
    //语音解读开始翻译channel
    fun startAsrLan(mac: String, function: Int, callback: BaseCallback<AiLanguage>)

    /**
     * Either language may be passed as null, as the parameter types allow.
     */
    fun saveAiLanguage(tag: String, sourceLanguage: AiLanguage?, transLanguage: AiLanguage?)

    /**
     * Without a saved language for the tag, the getters give the default pair (zh source, en target).
     */
    fun getSourceAiLanguage(tag: String): AiLanguage
    fun getTransAiLanguage(tag: String): AiLanguage

    fun getLanguageStr(mContext: Context, aiLanguage: AiLanguage): String

    //播放
    fun startPlayTts(languageId: String, text: String, function: Int)

    fun setIsOutPlay(isOutPlay: Boolean): Unit

    //停止播放
    fun stopPlayTts()
    fun setTtsPlayCallback(callback: BaseCallback<String>)
    fun isTtsPlaying(): Boolean

    /**
     * The supported list comes back through the callback, not as a return value.
     */
    fun requestSupportLan(function: Int, callback: BaseCallback<List<AiLanguage>>)

    fun sendAppLLMConfig(mac: String)


}
