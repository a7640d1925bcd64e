/*
 * Reads single string fields from a video's extend JSON text. Each getter is stateless and works
 * alone: it returns "" for null or blank input, parses the whole text into a new JSONObject, and
 * reads its one key with optString. Malformed JSON throws inside runCatching, and that is also
 * turned into "". Calling several getters on the same text therefore parses it once per call.
 */
package com.tormeria.common.network.entity.video

import org.json.JSONObject

/**
 * 解析接口返回的 Video.extend（JSON 字符串）。
 *
 * 出参约定：
 * - 字段：zlink、deeplink、productImage、productName、productPrice、productFinalPrice
 * - 返回 String；为空/解析失败返回 ""
 */
object VideoExtendParser {
    /** zlink */
    fun getZlink(extend: String?): String {
        // The blank check skips building a JSONObject from text that could never hold the key.
        if (extend.isNullOrBlank()) return ""
        return runCatching {
            val json = JSONObject(extend)
            // optString gives "" when the key is absent, so a missing field and a failed parse
            // look the same to callers.
            json.optString("zlink")
        }.getOrDefault("")
    }

    /** deeplink */
    fun getDeeplink(extend: String?): String {
        if (extend.isNullOrBlank()) return ""
        return runCatching {
            val json = JSONObject(extend)
            json.optString("deeplink")
        }.getOrDefault("")
    }

    /** 商品图片 */
    fun getProductImage(extend: String?): String {
        if (extend.isNullOrBlank()) return ""
        return runCatching {
            val json = JSONObject(extend)
            json.optString("productImage")
        }.getOrDefault("")
    }

    /** 商品名称 */
    fun getProductName(extend: String?): String {
        if (extend.isNullOrBlank()) return ""
        return runCatching {
            val json = JSONObject(extend)
            json.optString("productName")
        }.getOrDefault("")
    }

    /** 商品原价（String） */
    fun getProductPrice(extend: String?): String {
        if (extend.isNullOrBlank()) return ""
        return runCatching {
            val json = JSONObject(extend)
            // A non-string value is returned in string form, so {"productPrice":9.9} yields "9.9".
            json.optString("productPrice")
        }.getOrDefault("")
    }

    /** 商品最终价（String） */
    fun getProductFinalPrice(extend: String?): String {
        if (extend.isNullOrBlank()) return ""
        return runCatching {
            val json = JSONObject(extend)
            json.optString("productFinalPrice")
        }.getOrDefault("")
    }
}
