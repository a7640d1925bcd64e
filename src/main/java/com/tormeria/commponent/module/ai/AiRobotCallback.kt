/*
 * Callbacks for a voice question-and-answer flow: recording progress, timeout and failure, a
 * streamed answer with its final text and language id, TTS playback position and state, and low
 * energy. None has a default body, so implementers must override every method.
 */
package com.tormeria.commponent.module.ai

interface AiRobotCallback {
    /**
     * 开始录音
     */
    fun onRecordStart()

    /**
     * 录音完成
     */
    fun onRecordFinish()

    /**
     * 录音倒计时
     */
    fun onRecordCountDown(second: String)

    fun onAnswerStart()

    /**
     * 正在回答
     */
    fun onAnswering(content: String)

    /**
     * 回答完成
     */
    fun onAnswerComplete(content: String, languageId: Int)

    /**
     * 回答失败
     */
    fun onAnswerFail(msg: String)

    /**
     *能量不足
     */
    fun onEnergyLess()

    /**
     * 录音失败回调
     */
    fun onRecordFail(msg: String)

    /**
     * 录音超时
     */
    fun onRecordTimeout()

    fun onRecordSuccess(result: String)

    fun onTtsPlay(position: Int)

    /**
     * 监听播放器状态
     */
    fun onTtsPlayState(state: Int)
}
