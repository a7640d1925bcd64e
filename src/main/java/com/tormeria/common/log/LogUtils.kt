/*
 * Holds back all log output until the user agrees to privacy terms. Once agreed, each message goes
 * to the utilcode logger, which init sets to write files with console output off, and in debug
 * builds also to Android Log. Consent is read lazily from AppConfigManager: while the cached flag
 * is false, a call only refreshes it. Once true, the flag is no longer re-read.
 * setAgreePrivacyInSdkMode sets it directly either way.
 */
package com.tormeria.common.log

import android.util.Log
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.ThrowableUtils
import com.tormeria.common.BuildConfig
import com.tormeria.common.storage.AppConfigManager
import java.util.Locale

object LogUtils {
    private val isOriOut = BuildConfig.DEBUG
    /**
     * Setting this to false through setAgreePrivacyInSdkMode makes the next call read
     * AppConfigManager again.
     */
    private var isAgreePrivacy = false
    /**
     * Chunk size used by logLongString.
     */
    private const val MAX_LOG_LENGTH = 4000

    /**
     * Joins arguments with no separator for Log, unlike printArgs: ("a", 1) gives "a1" here and
     * "a, 1" there.
     */
    private fun convert(vararg msg: Any?): String {
        val stringBuffer = StringBuffer()
        msg.forEach {
            stringBuffer.append(it)
        }
        return stringBuffer.toString()
    }

    @JvmStatic
    fun d(tag: String, vararg msg: Any?) {
        if (!isAgreePrivacy) {
            isAgreePrivacy = AppConfigManager.getConfig().isAgreePrivacy
            // 本次不输出，从下次调用起按隐私同意状态输出
        } else {
            if (msg.isNotEmpty()) {
                // The tag is passed as the utilcode tag and also put at the front of the message
                // text.
                com.blankj.utilcode.util.LogUtils.dTag(tag, "$tag: ${printArgs(*msg)}")
                if (isOriOut) {
                    Log.d(tag, convert(*msg))
                }
            }
        }
    }

    @JvmStatic
    fun e(tag: String, vararg msg: Any?) {
        if (!isAgreePrivacy) {
            isAgreePrivacy = AppConfigManager.getConfig().isAgreePrivacy
            // 本次不输出，从下次调用起按隐私同意状态输出
        } else {
            if (msg.isNotEmpty()) {
                com.blankj.utilcode.util.LogUtils.eTag(tag, "$tag: ${printArgs(*msg)}")
                if (isOriOut) {
                    Log.e(tag, convert(*msg))
                }
            }

        }
    }

    @JvmStatic
    fun i(tag: String, vararg msg: Any?) {
        if (!isAgreePrivacy) {
            isAgreePrivacy = AppConfigManager.getConfig().isAgreePrivacy
            // 本次不输出，从下次调用起按隐私同意状态输出
        } else {
            if (msg.isNotEmpty()) {
                com.blankj.utilcode.util.LogUtils.iTag(tag, "$tag: ${printArgs(*msg)}")
                if (isOriOut) {
                    Log.i(tag, convert(*msg))
                }
            }
        }
    }

    @JvmStatic
    fun init() {
        com.blankj.utilcode.util.LogUtils.getConfig().run {
            setGlobalTag("WK")
            setFilePrefix("log")
            setLog2FileSwitch(true)
            setLogHeadSwitch(false)
            setStackOffset(1)
            // Each log file header records the app language in lowercase and whether the build is
            // debug.
            addFileExtraHead(
                mapOf(
                    "App Language" to LanguageUtils.getAppContextLanguage().language.lowercase(
                        Locale.getDefault()
                    ),
                    "App Debug" to BuildConfig.DEBUG.toString()
                )
            )
            // With the console off, console output in debug builds comes only from the Log calls
            // above.
            setConsoleSwitch(false)
        }
    }

    @JvmStatic
    fun logLongString(tag: String, message: String) {
        // A message at or under the limit is logged whole through i.
        if (message.length <= MAX_LOG_LENGTH) {
            i(tag, message)
            return
        }

        // Ceiling division. With a length of 9000, 9000 / 4000 = 2 and the remainder 1000 adds 1,
        // giving 3 chunks: 0–3999, 4000–7999 and 8000–8999.
        val chunkCount = message.length / MAX_LOG_LENGTH + if (message.length % MAX_LOG_LENGTH != 0) 1 else 0

        i(tag, "========== 开始打印长字符串 (共${chunkCount}段, 总长度: ${message.length}) ==========")

        for (i in 0 until chunkCount) {
            val start = i * MAX_LOG_LENGTH
            val end = minOf((i + 1) * MAX_LOG_LENGTH, message.length)
            val chunk = message.substring(start, end)
            // Labels count from zero, so three chunks print as [0/3], [1/3] and [2/3]. Each chunk
            // passes the consent gate separately.
            LogUtils.i(tag, "[$i/$chunkCount] $chunk")
        }

        i(tag, "========== 结束打印长字符串 ==========")
    }

    private fun printArgs(vararg msg: Any?): String {
        return when {
            msg.isEmpty() -> ""
            // A single argument is printed as it is, and null becomes "null".
            msg.size == 1 -> "${msg[0]}"
            else -> {
                val sb = StringBuilder()
                msg.forEach { item ->
                    if (sb.isNotEmpty()) sb.append(", ")
                    sb.append(item)
                }
                sb.toString()
            }
        }
    }

    @JvmStatic
    fun setAgreePrivacyInSdkMode(isAgree: Boolean) {
        isAgreePrivacy = isAgree
    }

    @JvmStatic
    fun w(tag: String, vararg msg: Any?) {
        if (!isAgreePrivacy) {
            isAgreePrivacy = AppConfigManager.getConfig().isAgreePrivacy
            // 本次不输出，从下次调用起按隐私同意状态输出
        } else {
            if (msg.isNotEmpty()) {
                com.blankj.utilcode.util.LogUtils.wTag(tag, "$tag: ${printArgs(*msg)}")
                if (isOriOut) {
                    Log.w(tag, convert(*msg))
                }
            }

        }

    }

    /**
     * Send an ERROR log message.
     *
     * @param tag     The tag.
     * @param msg     The message you would like logged.
     * @param e       An exception to log
     */
    @JvmStatic
    fun e(tag: String, msg: String, e: Throwable) {
        // This overload drops an empty message even when a throwable is given. In Log.e the stack
        // trace follows the message with no separator.
        if (!isAgreePrivacy) {
            isAgreePrivacy = AppConfigManager.getConfig().isAgreePrivacy
            // 本次不输出，从下次调用起按隐私同意状态输出
        } else {
            if (msg.isEmpty()) return
            val stackTrace = ThrowableUtils.getFullStackTrace(e)
            com.blankj.utilcode.util.LogUtils.eTag(tag, "$tag: $msg", stackTrace)
            if (isOriOut) {
                Log.e(tag, "$msg$stackTrace")
            }
        }
    }
}
