/*
 * Serializable call recording passed as an intent extra; only name and createTime take part in
 * data-class equality and copy.
 */
package com.tormeria.module.ai.call

import java.io.Serializable

data class CallRecordBean(
    var name: String, val createTime: Long
): Serializable {
    var isConvert = false
    var isEnd = false
    var isSelect = false
    var filePath = ""
    var opusPath = ""
    var duration = -1
    var bookName = ""
    var callAsrContent = ""
}
