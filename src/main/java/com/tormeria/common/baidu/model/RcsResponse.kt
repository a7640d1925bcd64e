/*
 * Gson-style mapping of a content-moderation response, where ret_data holds the safety flag plus
 * optional label and score.
 */
package com.tormeria.common.baidu.model

/**
 * 百度内容安全（RCS）审核应答：ret_code "0" 为请求成功，ret_data.isSafe "0" 为内容安全
 */
data class RcsResponse(
    val ret_code: String,
    val ret_msg: String?,
    val request_id: String?,
    val ret_data: RetData
) {
    data class RetData(val isSafe: String, val label: String?, val score: String?)
}
