/*
 * Maps server result codes to localized messages, falling back to the message the server sent for
 * any code not listed.
 */
package com.tormeria.commonui.utils

import android.content.Context
import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.R

object ResponseErrorUtils {

    /**
     * Resolves text through com.tormeria.common.utils.StringUtils, which takes no Context, so
     * callers need none. For example, code 10003 gives R.string.http_error_10003 and code 500
     * returns msg unchanged.
     */
    @JvmStatic
    fun getErrorMsg(code: Int, msg: String): String {
        val errorMsg: String
        // Mapped codes are 10000..10008, 30000, 30100, 30101 and 30200..30204; for example, 30102
        // is not mapped and falls back to msg.
        when (code) {
            30000 -> errorMsg = StringUtils.getString(R.string.http_error_30000)
            30100 -> errorMsg = StringUtils.getString(R.string.http_error_30100)
            30101 -> errorMsg = StringUtils.getString(R.string.http_error_30101)
            10000 -> errorMsg = StringUtils.getString(R.string.http_error_10000)
            10001 -> errorMsg = StringUtils.getString(R.string.http_error_10001)
            10002 -> errorMsg = StringUtils.getString(R.string.http_error_10002)
            10003 -> errorMsg = StringUtils.getString(R.string.http_error_10003)
            10004 -> errorMsg = StringUtils.getString(R.string.http_error_10004)
            10005 -> errorMsg = StringUtils.getString(R.string.http_error_10005)
            10006 -> errorMsg = StringUtils.getString(R.string.http_error_10006)
            10007 -> errorMsg = StringUtils.getString(R.string.http_error_10007)
            10008 -> errorMsg = StringUtils.getString(R.string.http_error_10008)
            30200 -> errorMsg = StringUtils.getString(R.string.http_error_30200)
            30201 -> errorMsg = StringUtils.getString(R.string.http_error_30201)
            30202 -> errorMsg = StringUtils.getString(R.string.http_error_30202)
            30203 -> errorMsg = StringUtils.getString(R.string.http_error_30203)
            30204 -> errorMsg = StringUtils.getString(R.string.http_error_30204)
            else -> errorMsg = msg
        }
        return errorMsg
    }

    /**
     * Handles redemption-code responses and resolves text through the given Context. Code 30000
     * maps to a different resource here than in getErrorMsg, so the caller must pick the method
     * that matches the request.
     */
    fun getExchangeMsg(context: Context, code: Int, msg: String): String {
        val errorMsg: String
        // Mapped codes are 30000..30006 and 30010; for example, 30007 returns msg.
        when (code) {
            30010 -> errorMsg = context.getString(R.string.redemption_code_error_30010)
            30000 -> errorMsg = context.getString(R.string.redemption_code_error_30000)
            30001 -> errorMsg = context.getString(R.string.redemption_code_error_30001)
            30002 -> errorMsg = context.getString(R.string.redemption_code_error_30002)
            30003 -> errorMsg = context.getString(R.string.redemption_code_error_30003)
            30004 -> errorMsg = context.getString(R.string.redemption_code_error_30004)
            30005 -> errorMsg = context.getString(R.string.redemption_code_error_30005)
            30006 -> errorMsg = context.getString(R.string.redemption_code_error_30006)
            else -> errorMsg = msg
        }
        return errorMsg
    }
}
