/*
 * Callbacks for a record-then-translate flow: recording start, countdown, finish and failure,
 * translation start, result and failure, low energy, and switches between capture modes. Methods
 * with empty default bodies are optional for implementers.
 */
package com.tormeria.commponent.module.ai

import com.tormeria.common.network.entity.ai.AiLanguage

interface AiOneTransCallback {
    /**
     * 开始录音
     */
    fun onRecordStart(isFromDevice:Boolean)

    /**
     * 录音完成
     */
    fun onRecordFinish()

    /**
     * 录音倒计时
     */
    fun onRecordCountDown(second: String)

    /**
     * 翻译开始
     */
    fun onTranStart()

    fun onRecordSuccess(result: String) {

    }

    /**
     * 翻译成功回调
     */
    fun onTranSuccess(source: String, trans: String)

    /**
     * Does nothing by default; override it only to react when the source and target language pair
     * changes.
     */
    fun onRefreshLanguage(sourceLan: AiLanguage, transLan: AiLanguage) {
    }

    /**
     * 翻译失败
     */
    fun onTranFail()

    /**
     *能量不足
     */
    fun onEnergyLess()

    /**
     * 录音失败回调
     */
    fun onRecordFail(msg: String)

    /**
     * 侧录.对录
     */
    fun onWindowSwitch() {
    }

    /**
     * 侧录.交录
     */
    fun onTransSwitch() {

    }

    /**
     * 侧录.同传
     */
    fun onMutualTransSwitch() {}

    /**
     * 侧录.显示
     */
    fun onDisplayTransSwitch() {}

    /**
     * 侧录.广播
     */
    fun onBroadcastSwitch() {}
}
