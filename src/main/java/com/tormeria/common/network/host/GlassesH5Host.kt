/*
 * Builds the URLs of the app's H5 web pages. Most are lazily cached properties, and some are
 * functions that rebuild the URL on each call. Many entries choose a test or production host
 * through EvnMgr.isTest, and some delegate to LenovoH5Host or H5Host based on
 * ChannelConfig.currentChannel. Several add a language parameter taken from the system language
 * through isZh. The functions can also mix in per-call input, such as a device code or the current
 * user id or token from UserDao, while the lazy values keep whatever environment, channel and
 * language held when they were first read.
 */
package com.tormeria.common.network.host

import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RomUtils
import com.tormeria.common.common.config.ChannelConfig
import com.tormeria.common.storage.UserDao

object GlassesH5Host {

    /**
     * Resolved once per process from the current channel. qrQueryHost, stepHelpUrl and
     * getTutorialUrl build on this base, so they follow the same channel choice.
     */
    val FAQ_BASE_HOST: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            // 联想
            LenovoH5Host.FAQ_BASE_HOST
        } else {
            H5Host.FAQ_BASE_HOST
        }
    }
    /**
     * In the test environment a fixed test endpoint replaces the FAQ base, so the channel choice
     * only affects production.
     */
    @JvmStatic
    val qrQueryHost: String by lazy {
        if (EvnMgr.isTest()) {
            "https://test.appstage.example/howeartest/app/help/info/get/qrcode"
        } else {
            "${FAQ_BASE_HOST}app/help/info/get/qrcode"
        }
    }

    // 登陆-帮助-url
    @JvmStatic
    val loginHelpUrl: String by lazy {
        "https://h5.appsite.example/login/login_problem/login_problem.html"
    }

    // 登陆-用户协议
    @JvmStatic
    val userProtocolUrl: String by lazy {
        "https://h5.appsite.example/login/user_agreement/wakeok_user_agreement.html"
    }

    // 登陆-隐私协议
    @JvmStatic
    val privacyProtocolUrl: String by lazy {
        "https://h5.appsite.example/login/privacy_policy/wakeok_privacy_policy.html"
    }

    /**
     * 认证协议
     */
    @JvmStatic
    val AuthenProtocalUrl: String by lazy {
        "https://h5.appsite.example/supAPP/Real-name-Authentication-cn.html"
    }

    // 短视频-视频管理
    @JvmStatic
    val VideoManagmentProtocalUrl: String by lazy {
        "https://h5.appsite.example/supAPP/Short-Video-Management-cn.html"
    }

    /**
     * 短剧付费
     */
    @JvmStatic
    val PaidVideoProtocalUrl: String by lazy {
        "https://h5.appsite.example/supAPP/Short-Drama-Payment-cn.html"
    }

    // 帮助
    @JvmStatic
    val helpUrl: String by lazy {
        if (ChannelConfig.currentChannel == "lenovo") {
            // 联想
            LenovoH5Host.helpUrl
        } else {
            H5Host.helpUrl
        }
    }

    // 记步-帮助
    @JvmStatic
    val stepHelpUrl: String by lazy {
        "${FAQ_BASE_HOST}h5/faqCards?tabId=8"
    }

    // 会员权益介绍
    @JvmStatic
    val vipInfoUrl: String by lazy {
        "http://h5.appsite.example/vipPrivilege/wearfitProMemberRightsCn.html"
    }

    // Ai会员会员权益展示
    @JvmStatic
    val aiVipInfoUrl: String by lazy {
        "https://h5.appsite.example/vipPrivilege/AiMemberZH.html"
    }

    // Ai会员服务计划，动画演示页面
    @JvmStatic
    val aiVipServiceUrl: String by lazy {
        "https://media.appsite.example/cdn/html/memberBenefitsZH.html"
    }

    // 成长等级注释介绍
    @JvmStatic
    val gradeInfoUrl: String by lazy {
        "http://h5.appsite.example/gradeRule.html"
    }

    // 会员服务协议
    @JvmStatic
    val vipProtocolUrl: String by lazy {
        "http://media.appsite.example/cdn/html/member_agreement.html"
    }

    /**
     * The environment is read only on first access. A later EvnMgr.setEnv leaves this cached URL
     * unchanged for the rest of the process.
     */
    @JvmStatic
    val userReportUrl: String by lazy {
        if (EvnMgr.isTest()) {
            // 测试环境
            "https://test.appstage.example/weekMonthReport/"
        } else {
            // 正式环境
            "https://sport.appsite-cn.example/weekMonthReport/"
        }
    }

    @JvmStatic
    val vipRenewUrl: String by lazy {
        // The variable holds the whole query pair, not a boolean. A system language containing zh
        // gives lang=zh, and any other gives lang=en.
        val isZh = if (isZh()) {
        "lang=zh"
        } else {
            "lang=en"
    }
        if (EvnMgr.isTest()) {
            "https://test.appstage.example/h5/unsubscribe?$isZh"
        } else {
            "https://help.appsite-cn.example/h5/unsubscribe?$isZh"
        }
    }


    // 网络共享链接
    @JvmStatic
    val networkShareUrl: String by lazy {
        // Same language pair as in vipRenewUrl. It is fixed at first access, like the host.
        val isZh = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        if (EvnMgr.isTest()) {
            // 测试环境
            "https://test.appstage.example/h5/networkIndex?$isZh"
        } else {
            // 正式环境
            "https://help.appsite-cn.example/h5/networkIndex?$isZh"
        }
    }

    // Ai能量晶石用户协议
    @JvmStatic
    val aiEnergyProtocolUrl: String by lazy {
        "https://h5.appsite.example/wearfitproEnergyAgreementCn.html"
    }

    // Ai能量晶石使用说明
    @JvmStatic
    val aiEnergyChargingUrl : String by lazy {
        if (EvnMgr.isTest()) {
            // 测试环境
            "https://test.appstage.example/headset/energyCharging.html"
        } else {
            // 正式环境
            "https://h5.appsite.example/energyCharging.html"
        }
    }

    /**
     * Unlike its neighbours, this is a plain property set when the object initialises, and it has
     * no environment or language variant.
     */
    @JvmStatic
    val getHimalayaUrl : String = "https://api.ximalaya.com/gatekeeper/iot-cloud-content#/free-member"

    @JvmStatic
    val ThirdPartySDKProtocalUrl: String by lazy {
        "https://h5.appsite.example/login/privacy_policy/wakeok_third_Party_SDK.html"
    }

    @JvmStatic
    val PersonInfoProtocalUrl: String by lazy {
        "https://h5.appsite.example/login/privacy_policy/wakeok_personal_Information.html"
    }

    /**
     * 活下去帮助页面
     */
    @JvmStatic
    fun getAliveFaqUrl(): String {
        val lang = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        // The language pair is already the first query parameter, so any id must be joined with &
        // rather than ?.
        val baseUrl = "https://h5.appodm.example/wearfitpro_backstage/index.html?$lang"
        // Only a ROM name in this fixed list is sent as id. For example, a ROM named "Abc"
        // lowercases to "abc", which is not in the list, so the plain baseUrl is returned.
        val list = listOf("huawei","honor", "xiaomi", "oppo", "vivo", "realme", "oneplus", "meizu", "samsung", "lenovo")
        // Lowercased because the list entries are lowercase and contains compares exactly.
        val id = RomUtils.getRomInfo().name.lowercase()
        return if (list.contains(id)) "$baseUrl&id=$id" else baseUrl
    }

    @JvmStatic
    fun getDub(code: String): String {
        val lang = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        // The code is appended without URL encoding, so a code containing & or # would change the
        // query.
        return "https://test.appstage.example/micro-life/dubbingIndex?$lang" + "&deviceCode=${code}"
    }

    // 语音助手
    @JvmStatic
    fun getGlassesAssistant(code: String): String {
        val baseUrl: String
        val lang = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        // Both branches use the same query layout, lang and then deviceCode; only the host
        // differs. Because this is a function, the environment is read again on every call.
        if (EvnMgr.isTest()) {
            baseUrl = "https://test.appstage.example/h5/voiceAssistant" + "?$lang" + "&deviceCode=${code}"
            return baseUrl
        } else {
            baseUrl = "https://help.appsite-cn.example/h5/voiceAssistant" + "?$lang" + "&deviceCode=${code}"
            return baseUrl
        }
    }

    @JvmStatic
    fun getGlassesFaq(): String {
        // Unlike most pages here, this one takes no language parameter, only hideTitle=true.
        if (EvnMgr.isTest()) {
            return "https://test.appstage.example/h5/faqOperating?hideTitle=true"
        } else {
            return  "https://help.appsite-cn.example/h5/faqOperating?hideTitle=true"
        }
    }

    @JvmStatic
    fun getGlassesFaq2(): String {
        // A fixed URL on a separate host with no environment or language switch.
        return "https://h5-fit.partnersite.example/maxlingo/faqGlasses1?hideTitle=true"
    }

    @JvmStatic
    fun getGlassesGuide(code: String): String {
        val lang = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        val url: String
        if (EvnMgr.isTest()) {
            url = "https://test.appstage.example/h5/setGlasses"
        } else {
            url = "https://help.appsite-cn.example/h5/setGlasses"
        }
        return "${url}?${lang}&deviceCode=${code}"
    }

    // 实体按键
    @JvmStatic
    fun getGlassesKey(code: String, isJump: Boolean): String {
        val url: String
        val lang = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        if (EvnMgr.isTest()) {
            url = "https://test.appstage.example/h5/keyDesc2"
        } else {
            url = "https://help.appsite-cn.example/h5/keyDesc2"
        }
        // The boolean is written as true or false. For example, code "A1" with isJump=false on a
        // non-Chinese system gives keyDesc2?lang=en&deviceCode=A1&isJump=false.
        return "${url}?${lang}${"&deviceCode="+code}${"&isJump=" + isJump}"
    }

    @JvmStatic
    fun getGlassesResetUrl(): String {
        val baseUrl: String
        val lang = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        if (EvnMgr.isTest()) {
            baseUrl =  "https://test.appstage.example/h5/glassesReset"
            return "$baseUrl?$lang"
        } else {
            baseUrl = "https://help.appsite-cn.example/h5/glassesReset"
            return "$baseUrl?$lang"
        }
    }

    // 健康管理中心
    @JvmStatic
    fun getHealthMgrUrl(): String {
        val baseUrl: String
        // This page takes locale= instead of lang= for the language parameter.
        val lang = if (isZh()) {
            "locale=zh"
        } else {
            "locale=en"
        }
        if (EvnMgr.isTest()) {
            // 测试环境
            baseUrl = "https://test.appstage.example/healthMonitor"
            // UserDao.getUid is read on each call, so the URL reflects whichever user is current
            // at that moment. The locale pair follows userId.
            return "$baseUrl?userId=${UserDao.getUid()}${"&"+lang}"
        } else {
            // 正式环境
            baseUrl = "https://health-monitor.appsite-cn.example/healthMonitor"
            return "$baseUrl?userId=${UserDao.getUid()}${"&"+lang}"
        }
    }

    // 积分商城
    @JvmStatic
    fun getPointMallUrl(): String? {
        // The token is read from UserDao on each call and concatenated without encoding, so each
        // call carries the session token current at that time.
        if (EvnMgr.isTest()) {
            // 测试环境外网地址
            return "https://test.appstage.example/micro-life/pointMallIndex?token=" + UserDao.getToken()
        } else {
            return "https://api-cluster.appsite-cn.example/micro-life/pointMallIndex?token=" + UserDao.getToken()
        }
    }

    /**
     * 年度报告
     */
    @JvmStatic
    fun getReportUrl(): String {
        // Has one host for both environments, with the token read on each call.
        return "https://api-cluster.appsite-cn.example/annual_reports?token=" + UserDao.getToken()
    }

    @JvmStatic
    fun getSoundClone(code: String): String {
        val lang = if (isZh()) {
            "lang=zh"
        } else {
            "lang=en"
        }
        // 测试环境外网地址
        return "https://test.appstage.example/micro-life/voiceList?$lang" + "&deviceCode=${code}"
    }

    // 运动详情--活下去提示跳转H5
    @JvmStatic
    fun getSportAliveFaqUrl(): String? {
        // For the matched channel, the URL comes from a function on LenovoH5Host and is rebuilt
        // each call; otherwise it comes from the H5Host property.
        if (ChannelConfig.currentChannel == "lenovo") {
            // lenovo
            return LenovoH5Host.getSportAliveFaqUrl()
        } else {
            return H5Host.sportAliveFaqUrl
        }
    }

    /**
     * 使用教程
     */
    @JvmStatic
    fun getTutorialUrl(support: String) =
        "${FAQ_BASE_HOST}h5/videoTutorialIndex?${if (isZh()) {
            "locale=zh"
        } else {
            "locale=en"
        }}&deviceSupport=$support"

    private fun isZh() : Boolean {
        // Reads the device's system language, not an in-app language setting. A change made later
        // reaches the function-built URLs on their next call, but not the lazy ones already read.
        val languageCode = LanguageUtils.getSystemLanguage().language
        // contains rather than equality, so any language code that includes zh counts as Chinese
        // and gets the zh page variants.
        val containsZh = languageCode.contains("zh")
        return containsZh
    }
}
