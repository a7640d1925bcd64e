package com.tormeria.module.sdk.api.callback

import com.tormeria.common.network.entity.ai.AiLanguage

/**
 * 翻译相关回调
 */
interface SimInterCallback {

    /**
     * 录音状态改变
     * @param code 录音状态
     */
    fun onRecordState(code: Int)

    /**
     * 实时波动
     * @param db 当前声音分贝值
     */
    fun onDecibel(db: Int)

    /**
     * 录音超时
     */
    fun onRecordTimeout()

    /**
     * 原文识别结果
     * @param code 结果码
     * @param result 原文识别结果
     */
    fun onAsrResult(code:Int,result:String)

    /**
     * 翻译结果
     * @param code 结果码
     * @param result 翻译后的结果
     */
    fun onTransResult(code:Int,result:String)

    /**
     * 语言状态切换
     * @param sourceLan 原语言
     * @param transLan 翻译语言
     */
    fun onRefreshLanguage(sourceLan: AiLanguage, transLan: AiLanguage)

    /**
     * 开始播放
     */
    fun onSoundStart()

    /**
     * 停止播放
     */
    fun onSoundStop()

    /**
     * 暂停播放
     */
    fun onSoundPause()

    /**
     * 播放继续
     */
    fun onSoundResume()
}
