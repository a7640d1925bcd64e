/*
 * Two H5 URLs are stored in CacheManager under separate keys. saveConfig overwrites both on every
 * call, and the getters read them back, turning a missing or null value into "".
 */
package com.tormeria.common.helper

import android.util.Patterns
import com.tormeria.common.storage.CacheManager
import java.util.Locale

/**
 * H5 地址：集中校验与本地持久化。
 * 仅持久化 http/https 且符合 [Patterns.WEB_URL] 的地址；非法值在写入时清空。
 */
object H5UrlHelper {

    private const val KEY_FUN_TEST = "h5_url_fun_test"
    private const val KEY_BENEFITS = "h5_url_benefits"

    private const val MAX_URL_LEN = 2048

    private fun isValidHttpUrl(url: String): Boolean {
        // Blank or over-long input is rejected before the pattern match runs.
        if (url.isBlank() || url.length > MAX_URL_LEN) return false
        val lower = url.lowercase(Locale.ROOT)
        if (!lower.startsWith("http://") && !lower.startsWith("https://")) return false
        return Patterns.WEB_URL.matcher(url).matches()
    }

    private fun sanitize(url: String?): String =
        if (url != null && isValidHttpUrl(url)) url else ""

    fun getFunTestUrl(): String = CacheManager.getString(KEY_FUN_TEST, "") ?: ""

    fun getBenefitsUrl(): String = CacheManager.getString(KEY_BENEFITS, "") ?: ""

    fun saveConfig(funTestUrl: String?, benefitsUrl: String?) {
        // A null or invalid argument stores "", clearing whatever URL was saved before under that
        // key.
        CacheManager.saveString(KEY_FUN_TEST, sanitize(funTestUrl))
        CacheManager.saveString(KEY_BENEFITS, sanitize(benefitsUrl))
    }
}
