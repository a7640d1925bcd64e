/*
 * Builds the URLs of web pages opened in the app. Some are lazy values fixed on first read, so any
 * language or test-environment choice inside them is frozen at that point. Others are functions
 * rebuilt on every call because they embed the current token or user id, the system language, or
 * the device ROM name. The test or production host is chosen by EvnMgr.isTest(), or by
 * BuildConfig.DEBUG for the point mall.
 */
package com.tormeria.common.network.host

import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RomUtils
import com.tormeria.common.BuildConfig
import com.tormeria.common.storage.UserDao
import java.util.Locale

object LenovoH5Host {
    /**
     * Ends with a slash, so the paths appended by qrQueryHost, stepHelpUrl and getTutorialUrl
     * start without one.
     */
    val FAQ_BASE_HOST: String by lazy {
        "https://api.partner.example/app/"
    }

    @JvmStatic
    val qrQueryHost: String by lazy {
        FAQ_BASE_HOST + "help/info/get/qrcode"
    }


    @JvmStatic
    val loginHelpUrl: String by lazy {
        "http://pages.service.example/login/login_problem/login_problem.html"
    }

    /**
     * This is a function rather than a lazy value, so UserDao.getToken() is read again on each
     * call and a changed token shows up in the next URL.
     */
    @JvmStatic
    fun getPointMallUrl(): String {
        if (BuildConfig.DEBUG) {
            return "https://test.service.example/micro-life/pointMallIndex?token=${UserDao.getToken()}"
        } else {
            return "https://gateway.service.example/micro-life/pointMallIndex?token=${UserDao.getToken()}"
        }
    }

    @JvmStatic
    fun getReportUrl(): String {
        return "https://gateway.service.example/annual_reports?token=${UserDao.getToken()}"
    }


    /**
     * The language tag is chosen on first access and kept, even if the system language changes
     * later.
     */
    @JvmStatic
    val networkShareUrl: String by lazy {
        (if (isZh()) "lang=zh" else "lang=en").let {
            if (EvnMgr.isTest()) {
                "https://api.partner.example/lenovo/networkIndex?$it"
            } else {
                "https://api.partner.example/lenovo/networkIndex?$it"
            }
        }
    }

    /**
     * The user id comes from UserDao.getUid(). On a Chinese system the result is
     * ".../healthMonitor?userId=<uid>&locale=zh", and on any other system it ends with
     * "locale=en".
     */
    @JvmStatic
    fun getHealthMgrUrl(): String {
        val toke = UserDao.getUid()
        val deviceId = (if (isZh()) "locale=zh" else "locale=en")
        return if (EvnMgr.isTest()) {
            "https://test.service.example/healthMonitor?userId=${toke}&$deviceId"
        } else {
            "https://vitals.service.example/healthMonitor?userId=${toke}&$deviceId"
        }
    }


    @JvmStatic
    val userProtocolUrl: String by lazy {
        "https://api.partner.example/user_agreement.html"
    }

    @JvmStatic
    val privacyProtocolUrl: String by lazy {
        "https://api.partner.example/privacy_policy.html"
    }

    @JvmStatic
    val helpUrl: String by lazy {
        if (isZh()) {
            "https://api.partner.example/lenovo/faqIndex"
        } else {
            "https://api.partner.example/lenovo/faqIndex"
        }
    }

    @JvmStatic
    val stepHelpUrl: String by lazy {
        "${FAQ_BASE_HOST}h5/faqCards?tabId=8"
    }

    /**
     * The ROM name is lowercased with Locale.ROOT so the comparison does not depend on the device
     * locale. For example, a ROM named "Xiaomi" gives "xiaomi", which is in the list, so
     * "&id=xiaomi" is appended. An unlisted ROM gets the bare URL with no id.
     */
    @JvmStatic
    fun getAliveFaqUrl(): String {
        val deviceId = (if (isZh()) "lang=zh" else "lang=en")
        val url =
            "https://web.vendor.example/wearfitpro_backstage/index.html?${deviceId}"
        // ROMs that have a dedicated guide page
        val supportIds =
            arrayOf(
                "huawei",
                "honor",
                "xiaomi",
                "oppo",
                "vivo",
                "realme",
                "oneplus",
                "meizu",
                "samsung",
                "lenovo",
            )
        val romId = RomUtils.getRomInfo().name.lowercase(Locale.ROOT)
        return if (supportIds.contains(romId)) {
            "$url&id=${romId}"
        } else {
            url
        }
    }

    /**
     * Unlike getAliveFaqUrl, "lenovo" is not in the list, and any unmatched ROM falls back to
     * "id=lenovo", so this URL always carries an id.
     */
    @JvmStatic
    fun getSportAliveFaqUrl(): String {
        val deviceId = (if (isZh()) "lang=zh" else "lang=en")
        val url =
            "https://api.partner.example/lenovo/sportPermissionSettingIndex?${deviceId}"
        val supportIds =
            arrayOf(
                "huawei",
                "honor",
                "xiaomi",
                "oppo",
                "vivo",
                "realme",
                "oneplus",
                "meizu",
                "samsung",
            )
        val romId = RomUtils.getRomInfo().name.lowercase(Locale.ROOT)
        return if (supportIds.contains(romId)) {
            "$url&id=${romId}"
        } else {
            "$url&id=lenovo"
        }
    }


    @JvmStatic
    val vipInfoUrl: String by lazy {
        "http://pages.service.example/vipPrivilege/wearfitProMemberRightsCn.html"
    }
    @JvmStatic
    val gradeInfoUrl: String by lazy {
        "http://pages.service.example/gradeRule.html"
    }
    @JvmStatic
    val vipProtocolUrl: String by lazy {
        "http://cdn.service.example/cdn/html/member_agreement.html"
    }

    /**
     * Fixed on first access: the test or activity host is chosen once by EvnMgr.isTest().
     */
    @JvmStatic
    val userReportUrl: String by lazy {
        if (EvnMgr.isTest()) {
            "https://test.service.example/weekMonthReport/"
        } else {
            "https://activity.service.example/weekMonthReport/"
        }
    }

    /**
     * support is inserted without URL encoding, so callers must pass a query-safe value. For
     * example, support "1" on an English system gives
     * "...h5/videoTutorialIndex?locale=en&deviceSupport=1".
     */
    @JvmStatic
    fun getTutorialUrl(support: String): String {
        val devideId = (if (isZh()) "locale=zh" else "locale=en")
        val adjust = "deviceSupport=${support}"
        return "${FAQ_BASE_HOST}h5/videoTutorialIndex?${devideId}&${adjust}"
    }

    @JvmStatic
    val vipRenewUrl: String by lazy {
        (if (isZh()) "lang=zh" else "lang=en").let {
            if (EvnMgr.isTest()) {
                "https://test.service.example/h5/unsubscribe?$it"
            } else {
                "https://support.service.example/h5/unsubscribe?$it"
            }
        }
    }

    /**
     * Reads the system language, not the app's own locale. Any language code containing "zh"
     * counts as Chinese.
     */
    private fun isZh(): Boolean {
        return LanguageUtils.getSystemLanguage().language.contains("zh")
    }
}
