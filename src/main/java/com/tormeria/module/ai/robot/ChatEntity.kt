/*
 * Holds one AI chat exchange: its answer and language, plus flags for playback, recording,
 * failure, completion, cancellation and tip display.
 */
package com.tormeria.module.ai.robot

import com.tormeria.common.temp.BleUtil

data class ChatEntity(val id: Int, var question: String, var realQuestion: String) {
    var answer: String? = null //答案
    var isPlaying: Boolean = false //语音是否正在播放
    var isCancelAnswer: Boolean = false //是否取消回答  在生成答案的时候
    var languageId: Int = 0 //语言id

    var isRecording: Boolean = false

    var isFail: Boolean = false

    var isComplete: Boolean = false

    var isTip: Boolean = false

    companion object {
        /**
         * Only whole seconds are used, so calls within the same second pass the same bytes to
         * BleUtil.crcTable.
         */
        @JvmStatic
        fun generateId(): Int =
            BleUtil.crcTable(BleUtil.longToBytes(System.currentTimeMillis() / 1000))

    }

}
