/*
 * Serializable record of one recording: opus source, converted wav path, duration in seconds and
 * status flags.
 */
package com.tormeria.module.ai.audioRecord

import java.io.Serializable

/**
 *Description:音频转换实体类
 **/
data class AudioRecordBean(val createTime: Long): Serializable {
    var filePath: String = ""

    var opusPath: String = ""

    var duration: Int = -1

    var isEnd: Boolean = false

    var isConvert: Boolean = false

    var isSelect: Boolean = false
}
