/*
 * Declares the ARouter provider for spoken playback and speech recognition. Playback answers
 * through BaseCallback and live recognition through AsrCallback, while lfaStart suspends and
 * returns a String.
 */
package com.tormeria.commponent.api

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.base.BaseCallback

import java.io.File

interface TtsService:IProvider {
    /**
     * tag defaults to the literal "tag" and callback to null, so callers may omit both.
     */
    fun playTextSocket(text: String,languageCode:String,tag: String ="tag", callback: BaseCallback<String>? = null)


    fun playText(text: String, isCallback:Boolean = false)

    fun releaseTextSocket()

    fun removeCallback()

    fun registerCallback(callback: BaseCallback<Boolean>)

    /**
     * @param language asrClient 支持的语言
     * */
    fun startRecognition(language: String, callback: AsrCallback)

    /**
     * @param language bc-asrClient 支持的语言
     * */
    fun startRecognition(language:String,filePath:String, callback: AsrCallback)

    fun isRecognitionWorking():Boolean
    fun isSupportTTS(code:String):Boolean

    /**
     * Suspends, so call it from a coroutine.
     */
    suspend fun lfaStart( file: File,language: String):String

    fun getRecognitionCode(language: String):String

    /**
     * 停止播放
     */
    fun stopPlay()

    fun isTtsPaying():Boolean

}
