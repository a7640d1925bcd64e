package com.tormeria.module.ai.simInter

import com.tormeria.common.network.entity.ai.AiLanguage

/**
 * Events from a recording session: lifecycle, timeout, state, recognition and translation results,
 * decibel level and language changes.
 */
interface SoundPlayCallback {
    //录音开始
    fun onSoundStart()

    //录音暂停
    fun onSoundPause()

    //录音恢复
    fun onSoundResume()

    //录音停止
    fun onSoundStop()

    //录音时间超时
    fun onRecordTimeout()

    //录音状态
    fun onRecordState(code: Int)

    //语音识别结果回调
    fun onAsrResult(code: Int, result: String)

    //语音翻译结果回调
    fun onTransResult(code: Int, result: String)

    //声音分贝
    fun onDecibel(db: Int)

    //刷新当前语言标识id  sourceLan：原文 transLan：语翻后
    fun onRefreshLanguage(sourceLan: AiLanguage, transLan: AiLanguage)

}
