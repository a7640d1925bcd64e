/*
 * Builds the addresses of the web pages the app opens, choosing a host by the distribution channel
 * in ChannelConfig, by the test-or-production switch in EvnMgr and, for many pages, by a language
 * query parameter. Properties declared with by lazy compute their string once, on first read, and
 * keep it for the life of the process. Functions rebuild their string on every call, so they pick
 * up the current language, token or user id. ChannelConfig.currentChannel and the EvnMgr
 * environment must be settled before any lazy property is first read, or the wrong branch stays
 * cached.
 */
package com.tormeria.common.network.host

import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RomUtils
import com.tormeria.common.common.config.ChannelConfig
import com.tormeria.common.storage.UserDao

/**
 * As a Kotlin object this is one shared instance, and each by lazy block runs under the default
 * synchronized mode, so concurrent first reads still compute a value only once.
 */
object H5HostV2 {

    /**
     * Other URLs append paths such as "app/help/info/get/qrcode" straight after this value with no
     * separator, so they inherit whatever ending it has. A channel other than the one checked
     * here, including "hf_glasses", falls to H5Host.
     */
    val FAQ_BASE_HOST by lazy { if (ChannelConfig.currentChannel == "lenovo") { LenovoH5Host.FAQ_BASE_HOST } else { H5Host.FAQ_BASE_HOST } }
    /**
     * In the test environment a complete fixed address is used; otherwise the path is joined onto
     * FAQ_BASE_HOST, which forces that lazy value to resolve first.
     */
    @JvmStatic
    val qrQueryHost by lazy { if (EvnMgr.isTest()) "https://test.staging.example/apptest/app/help/info/get/qrcode" else "$FAQ_BASE_HOST"+"app/help/info/get/qrcode" }

    @JvmStatic
    fun getGlassesFaq(): String {
        // The channel is not consulted here; only the environment is, and it is checked again on
        // each call.
        return if (EvnMgr.isTest()) "https://test.staging.example/h5/faqOperating?hideTitle=true"
        else "https://help.service.example/h5/faqOperating?hideTitle=true"
    }

    @JvmStatic
    fun getGlassesFaq2(): String {
        // Only "hf_glasses" goes to GlassesH5Host; every other channel value, including an empty
        // one, uses H5Host.
        return if (ChannelConfig.currentChannel == "hf_glasses") { GlassesH5Host.getGlassesFaq2()} else { H5Host.getGlassesFaq2()}
    }
    @JvmStatic
    val loginHelpUrl by lazy { "https://h5.webapp.example/login/login_problem/login_problem.html" }

    //用户协议
    @JvmStatic
    val userProtocolUrl by lazy {
        // Any channel not named in this when, including an empty string, takes the H5Host value.
        when (ChannelConfig.currentChannel){
            "lenovo" -> {  LenovoH5Host.userProtocolUrl }
            "hf_glasses" -> {  GlassesH5Host.userProtocolUrl}
            else ->{H5Host.userProtocolUrl}
        }
    }

    //隐私条例
    @JvmStatic
    val privacyProtocolUrl by lazy {
        // Same three-way channel choice as userProtocolUrl, cached at first read.
        when (ChannelConfig.currentChannel){
            "lenovo" -> {  LenovoH5Host.privacyProtocolUrl }
            "hf_glasses" -> {  GlassesH5Host.privacyProtocolUrl }
            else ->{ H5Host.privacyProtocolUrl }
        }

    }

    //实名认证协议
    @JvmStatic
    val AuthenProtocalUrl by lazy { "https://h5.webapp.example/supAPP/Real-name-Authentication-cn.html" }

    //视频管理协议
    @JvmStatic
    val VideoManagmentProtocalUrl by lazy { "https://h5.webapp.example/supAPP/Short-Video-Management-cn.html" }

    //付费视频管理协议
    @JvmStatic
    val PaidVideoProtocalUrl by lazy { "https://h5.webapp.example/supAPP/Short-Drama-Payment-cn.html" }

    //help url
    @JvmStatic
    val helpUrl by lazy { if (ChannelConfig.currentChannel == "lenovo"){ LenovoH5Host.helpUrl } else { H5Host.helpUrl } }
    //计步页面top说明url
    @JvmStatic
    val stepHelpUrl  by lazy { "$FAQ_BASE_HOST"+"h5/faqCards?tabId=8"}
    //vip 权益 url
    @JvmStatic
    val vipInfoUrl by lazy { "http://h5.webapp.example/vipPrivilege/appMemberRightsCn.html" }

    //ai vip 权益 url
    @JvmStatic
    val aiVipInfoUrl by lazy { "https://h5.webapp.example/vipPrivilege/AiMemberZH.html" }

    //ai vip 服务协议 url
    @JvmStatic
    val aiVipServiceUrl by lazy { "https://static.webapp.example/cdn/html/memberBenefitsZH.html" }

    //会员 等级规则 url
    @JvmStatic
    val gradeInfoUrl by lazy { "http://h5.webapp.example/gradeRule.html" }

    //vip 服务协议
    @JvmStatic
    val vipProtocolUrl by lazy { "http://static.webapp.example/cdn/html/member_agreement.html" }

    //月报周报 url
    @JvmStatic
    val userReportUrl by lazy { if (EvnMgr.isTest()) "https://test.staging.example/weekMonthReport/" else "https://sport.service.example/weekMonthReport/"  }

    //annualReportUrl
    @JvmStatic
    fun getReportUrl(): String {
        val baseUrl = "https://api-cluster.service.example/annual_reports"
        // The token is read on every call, so the link follows whichever session is current when
        // it is requested.
        return "$baseUrl"+"?token="+UserDao.getToken()
    }

    private fun isZh(): Boolean {
        // This is the system locale's language code, not a per-app setting.
        val language = LanguageUtils.getSystemLanguage().language
        // A code such as "zh" gives true and "en" gives false.
        return language.contains("zh")
    }
    //vip续费
    @JvmStatic
    val vipRenewUrl by lazy {
        // Because this property is lazy, the language seen on first read is kept, and a later
        // change to the system language does not update it.
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        if (EvnMgr.isTest()) { "https://test.staging.example/h5/unsubscribe?${lang}" }
        else{ "https://help.service.example/h5/unsubscribe?${lang}" }
    }

    //网络分享
    @JvmStatic
    val networkShareUrl by lazy {
        // Like vipRenewUrl, the language and environment are fixed at first read.
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        if (EvnMgr.isTest()) { "https://test.staging.example/h5/networkIndex?${lang}" }
        else{ "https://help.service.example/h5/networkIndex?${lang}" }
    }

    //后台保活
    @JvmStatic
    fun getAliveFaqUrl():String{
        val lang =  "${ if (isZh()) "lang=zh" else "lang=en"}"
        val baseUrl = "https://h5.partner.example/app_backstage/index.html?$lang"
        // Only a ROM name found in this list gets an id parameter.
        val list = arrayOf("huawei","honor","xiaomi","oppo","vivo","realme","oneplus","meizu","samsung","lenovo")
        // The name is lowercased before the lookup, so a ROM reported in mixed case still matches
        // its lowercase entry in the list.
        val romName = RomUtils.getRomInfo().name.lowercase()
        return if (list.contains(romName)) {
            "$baseUrl&id=$romName"
        } else{
            // An unlisted or unknown ROM name gets the page with only the lang parameter.
            baseUrl
        }
    }

    @JvmStatic
    fun getSportAliveFaqUrl(): String {
        // One branch calls a function and the other reads a property, so only the first branch can
        // vary between calls.
        return if (ChannelConfig.currentChannel == "lenovo"){ LenovoH5Host.getSportAliveFaqUrl()
        } else { H5Host.sportAliveFaqUrl }
    }

    //视频教程
    @JvmStatic
    fun getTutorialUrl(support: String): String {
        // This page takes "locale=" rather than the "lang=" used elsewhere.
        val lang =  if (isZh()) { "locale=zh" } else "locale=en"
        return "$FAQ_BASE_HOST"+"h5/videoTutorialIndex?${lang}&deviceSupport=${support}"
    }

    //第三方组织协议
    @JvmStatic
    val ThirdPartySDKProtocalUrl by lazy { if (ChannelConfig.currentChannel == "hf_glasses") {
        GlassesH5Host.ThirdPartySDKProtocalUrl
    } else {   H5Host.ThirdPartySDKProtocalUrl }  }

    //第三方个人协议
    @JvmStatic
    val PersonInfoProtocalUrl by lazy {if (ChannelConfig.currentChannel == "hf_glasses") {
        GlassesH5Host.PersonInfoProtocalUrl
    } else { H5Host.PersonInfoProtocalUrl } }

    //ai余额协议
    @JvmStatic
    val aiEnergyProtocolUrl by lazy { "https://h5.webapp.example/appEnergyAgreementCn.html" }

    //ai余额充值页面
    //只区分测试和正式环境
    @JvmStatic
    val aiEnergyChargingUrl by lazy { if (EvnMgr.isTest()) "https://test.staging.example/headset/energyCharging.html" else "https://h5.webapp.example/energyCharging.html"}

    //讲故事 获取更多详情
    @JvmStatic
    val getHimalayaUrl = "https://api.ximalaya.com/gatekeeper/iot-cloud-content#/free-member"

    //配音
    @JvmStatic
    fun getDub(code: String):String {
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        // Unlike getGlassesAssistant, the host here does not depend on EvnMgr.
        return "https://test.staging.example/micro-life/dubbingIndex?${lang}&deviceCode=${code}"
    }
    //眼镜配置 智能语音助手
    @JvmStatic
    fun getGlassesAssistant(code: String):String {
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        val host = if (EvnMgr.isTest()) "https://test.staging.example/h5/voiceAssistant"
        else "https://help.service.example/h5/voiceAssistant"
        // For code "A1" in a Chinese locale the result is host plus "?lang=zh&deviceCode=A1".
        return "${host}?${lang}&deviceCode=${code}"
    }

    //眼镜配置 设置引导
    @JvmStatic
    fun getGlassesGuide(code: String):String {
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        val host = if (EvnMgr.isTest()) "https://test.staging.example/h5/setGlasses"
        else "https://help.service.example/h5/setGlasses"
        return "${host}?${lang}&deviceCode=${code}"
    }
    @JvmStatic
    fun getGlassesKey(code: String, isJump: Boolean):String {
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        val host = if (EvnMgr.isTest()) "https://test.staging.example/h5/keyDesc2"
        else "https://help.service.example/h5/keyDesc2"
        // isJump is written as the text "true" or "false".
        return "${host}?${lang}&deviceCode=${code}&isJump=${isJump}"
    }

    @JvmStatic
    fun getGlassesResetUrl() : String {
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        // The parentheses make "?lang=..." apply to whichever host the if chooses; without them
        // the + would attach only to the else branch.
        return (if (EvnMgr.isTest()) "https://test.staging.example/h5/glassesReset"
        else "https://help.service.example/h5/glassesReset")+"?${lang}"
    }

    //克隆音色
    @JvmStatic
    fun getSoundClone(code: String):String {
        val lang =  if (isZh()) { "lang=zh" } else "lang=en"
        // The host is fixed and does not follow EvnMgr.
        val host = "https://test.staging.example/micro-life/voiceList"
        return "${host}?${lang}&deviceCode=${code}"
    }

    //健康管理
    @JvmStatic
    fun getHealthMgrUrl() : String {
        val lang =  if (isZh()) { "locale=zh" } else "locale=en"
        // The parentheses let both hosts receive the same query, and UserDao.getUid is read on
        // every call.
        return (if (EvnMgr.isTest()) "https://test.staging.example/healthMonitor"
        else "https://health-monitor.service.example/healthMonitor")+"?userId=${UserDao.getUid()}&${lang}"
    }

    //积分商城
    @JvmStatic
    fun getPointMallUrl() : String {
        // The token is read at each call, so each environment's link carries the current session.
        return if (EvnMgr.isTest()) { "https://test.staging.example/micro-life/pointMallIndex?token=${UserDao.getToken()}"  }
        else { "https://api-cluster.service.example/micro-life/pointMallIndex?token=${UserDao.getToken()}" }
    }

}
