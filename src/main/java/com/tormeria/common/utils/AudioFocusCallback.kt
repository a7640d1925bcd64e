package com.tormeria.common.utils

/**
 * 音频焦点变化回调
 */
interface AudioFocusCallback {
    /** 获得焦点 */
    fun getGainFocus()

    /** 失去焦点 */
    fun audioFocusLoss()

    /** 短暂失去焦点，可降低音量 */
    fun audioFocusLossCanDuck() {}
}
