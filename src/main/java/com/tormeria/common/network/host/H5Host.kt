/*
 * Builds the web page addresses the app opens. Most are fixed strings, and many switch between a
 * test host and a production host through EvnMgr.isTest(). Values declared with by lazy are
 * computed once, on first read, so the environment and system language seen at that moment stay
 * fixed for the rest of the process. The two custom getters and all the functions rebuild their
 * address on every call. The language query comes from the private isZh check, and some functions
 * add user values read from UserDao when they are called.
 */
package com.tormeria.common.network.host

import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RomUtils
import com.tormeria.common.common.config.ChannelConfig
import com.tormeria.common.storage.UserDao

/*
 * H5地址管理：通过host+其它字符串的方式，方便切换环境
 * */
object H5Host {
    /*
     * FAQ环境
     * */
    val FAQ_BASE_HOST by lazy {
        "https://help.vendor-two.example/"
    }

    /**
     * The environment choice is made once, on first access. In production, the path is appended to
     * H5HostV2.FAQ_BASE_HOST, not to FAQ_BASE_HOST of this object.
     */
    @JvmStatic
    val qrQueryHost by lazy {
        if (EvnMgr.isTest())
            "https://test.vendor-three.example/apptest/app/help/info/get/qrcode"
        else
            "${H5HostV2.FAQ_BASE_HOST}app/help/info/get/qrcode"
    }

    /**登录帮助*/
    @JvmStatic
    val loginHelpUrl by lazy {
        "https://h5.vendor-one.example/login/login_problem/login_problem.html"
    }

    /**用户协议*/
    @JvmStatic
    val userProtocolUrl by lazy {
        "https://h5.vendor-one.example/login/user_agreement/user_agreement.html"
    }

    /**隐私协议*/
    @JvmStatic
    val privacyProtocolUrl by lazy {
        "https://h5.vendor-one.example/login/privacy_policy/privacy_policy.html"
    }

    /**实名认证协议*/
    @JvmStatic
    val AuthenProtocalUrl by lazy {
        "https://h5.vendor-one.example/supAPP/Real-name-Authentication-cn.html"
    }

    /**视频协同管理协议*/
    @JvmStatic
    val VideoManagmentProtocalUrl by lazy {
        "https://h5.vendor-one.example/supAPP/Short-Video-Management-cn.html"
    }

    /**短剧的付费协议*/
    @JvmStatic
    val PaidVideoProtocalUrl by lazy {
        "https://h5.vendor-one.example/supAPP/Short-Drama-Payment-cn.html"
    }

    /**
     * This one uses the query key locale rather than lang. It is cached on first access, so a
     * later change of the system language does not change the stored value.
     */
    @JvmStatic
    val helpUrl by lazy {
        val lang = if (isZh()) "locale=zh" else "locale=en"
        "${H5HostV2.FAQ_BASE_HOST}h5/faqIndex?${lang}"
    }

    /*新手教程*/
    @JvmStatic
    val stepHelpUrl by lazy{
        "${H5HostV2.FAQ_BASE_HOST}h5/faqCards?tabId=8"
    }

    /*会员详情*/
    @JvmStatic
    val vipInfoUrl by lazy {
        "http://h5.vendor-one.example/vipPrivilege/appMemberRightsCn.html"
    }

    //AI会员
    @JvmStatic
    val aiVipInfoUrl by lazy {
        "https://h5.vendor-one.example/vipPrivilege/AiMemberZH.html"
    }

    @JvmStatic
    val aiVipServiceUrl by lazy {
        "https://cdn.vendor-one.example/cdn/html/memberBenefitsZH.html"
    }

    @JvmStatic
    val gradeInfoUrl by lazy {
        "http://h5.vendor-one.example/gradeRule.html"
    }

    /*会员协议*/
    @JvmStatic
    val vipProtocolUrl by lazy {
        "http://cdn.vendor-one.example/cdn/html/member_agreement.html"
    }

    /*用户报告*/
    @JvmStatic
    val userReportUrl by lazy {
        // Test and production differ only in host; the weekMonthReport path is the same in both.
        if (EvnMgr.isTest()) "https://test.vendor-three.example/weekMonthReport/"
        else "https://sport.vendor-two.example/weekMonthReport/"
    }

    /*会员续费页地址*/
    @JvmStatic
    val vipRenewUrl by lazy {
        // Both the language and the environment are fixed on first read, so the cached result
        // always ends in ?lang=zh or ?lang=en as it was then.
        val lang = if (isZh()) "lang=zh" else "lang=en"
        if (EvnMgr.isTest()) {
            "https://test.vendor-three.example/h5/unsubscribe?$lang"
        } else {
            "https://help.vendor-two.example/h5/unsubscribe?$lang"
        }
    }

    /*眼镜热点分享wifi*/
    @JvmStatic
    val networkShareUrl by lazy {
        val lang = if (isZh()) "lang=zh" else "lang=en"
        if (EvnMgr.isTest()) {
            "https://test.vendor-three.example/h5/networkIndex?$lang"
        } else {
            "https://help.vendor-two.example/h5/networkIndex?$lang"
        }
    }

    /*AI能量协议*/
    @JvmStatic
    val aiEnergyProtocolUrl by lazy {
        "https://h5.vendor-one.example/appEnergyAgreementCn.html"

    }

    /**
     * Unlike most pairs here, the two environments use different paths:
     * headset/energyCharging.html in test and energyCharging.html at the root in production.
     */
    @JvmStatic
    val aiEnergyChargingUrl by lazy {
        if (EvnMgr.isTest()) {
            "https://test.vendor-three.example/headset/energyCharging.html"
        } else {
            "https://h5.vendor-one.example/energyCharging.html"

        }
    }

    /*热点分享FAQ*/
    @JvmStatic
    val netWorkShareFaqUrl by lazy {
        // This follows the same pattern as networkShareUrl. Language and environment are fixed at
        // first read, and only the host differs between the two branches.
        val lang = if (isZh()) "lang=zh" else "lang=en"
        if (EvnMgr.isTest()) {
            "https://test.vendor-three.example/h5/faqSpeaker?$lang"
        } else {
            "https://help.vendor-two.example/h5/faqSpeaker?${lang}"
        }
    }

    //第三协议
    @JvmStatic
    val ThirdPartySDKProtocalUrl by lazy {
        "https://h5.vendor-one.example/login/privacy_policy/third_Party_SDK.html"
    }
    //个人信息及私隐指引
    @JvmStatic
    val PersonInfoProtocalUrl by lazy {
        "https://h5.vendor-one.example/login/privacy_policy/personal_Information.html"
    }

    /**
     * 启动APP FAQ
     */
    val aliveFaqUrl: String
        @JvmStatic get() {
            val lang = if (isZh()) "lang=zh" else "lang=en"
            var url = "https://h5.vendor-four.example/app_backstage/index.html?$lang"
            // This list is compared with the lowercased ROM name. A ROM not in the list gets the
            // address without any id parameter.
            val deviceNames = arrayListOf(
                "huawei", "honor", "xiaomi", "oppo", "vivo", "realme", "oneplus", "meizu", "samsung",
                "lenovo"
            )
            val now = RomUtils.getRomInfo().name.lowercase()
            // Only an exact match counts. A name that differs from an entry only in case adds
            // &id=<entry>, while a name that merely contains an entry adds nothing.
            if (now in deviceNames) {
                url += "&id=$now"
            }
            return url
        }

    /*跳转h5运动帮助*/
    val sportAliveFaqUrl: String
        /**
         * The logic matches aliveFaqUrl, but the base is chosen by ChannelConfig.isLenovo()
         * instead of EvnMgr.isTest(), so there is no test host here.
         */
        @JvmStatic get() {
            val lang = if (isZh()) "lang=zh" else "lang=en"
            var url =
                if (ChannelConfig.isLenovo()) "https://lenovo-api.vendor-five.example/lenovo/sportPermissionSettingIndex?$lang"
                else "https://help.vendor-two.example/h5/sportPermissionSettingIndex?$lang"
            val deviceNames = arrayListOf(
                "huawei", "honor", "xiaomi", "oppo", "vivo", "realme", "oneplus", "meizu", "samsung",
                "lenovo"
            )
            // The base already carries ?lang=..., which is why the id suffix below is joined with
            // & rather than ?.
            val now = RomUtils.getRomInfo().name.lowercase()
            if (now in deviceNames) {
                url += "&id=$now"
            }
            return url
        }

    /*使用教程*/
    @JvmStatic
    fun getTutorialUrl(support: String):String{
        // support is placed into deviceSupport as passed. For example, support "abc" on a
        // non-Chinese system gives ...h5/videoTutorialIndex?locale=en&deviceSupport=abc.
        val lang = if (isZh()) "locale=zh" else "locale=en"
        return "${H5HostV2.FAQ_BASE_HOST}h5/videoTutorialIndex?${lang}" + "&deviceSupport=$support"
    }

    /**
     * 跳转H5的reset页面
     * */
    @JvmStatic
    fun getGlassesResetUrl(): String{
        val lang = if (isZh()) "lang=zh" else "lang=en"
        var faqUrl = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/glassesReset"
        }else{
            "https://help.vendor-two.example/h5/glassesReset"
        }
        // The query is added after the host is chosen, so both environments receive the same ?lang
        // suffix.
        faqUrl += "?$lang"
        return faqUrl
    }

    /**
     * 跳转H5的reset页面New
     * */
    @JvmStatic
    fun getGlassesResetNewUrl(): String{
        val lang = if (isZh()) "lang=zh" else "lang=en"
        var faqUrl = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/glassesResetNew"
        }else{
            "https://help.vendor-two.example/h5/glassesResetNew"
        }
        faqUrl += "?$lang"
        return faqUrl
    }

    /**
     * The query is the fixed hideTitle=true with no language parameter. Because this is a
     * function, the environment is checked on every call.
     */
    @JvmStatic
    fun getGlassesFaq():String{
        return if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/faqOperating?hideTitle=true"
        }else{
            "https://help.vendor-two.example/h5/faqOperating?hideTitle=true"
        }
    }

    @JvmStatic
    fun getGlassesFaq2():String{
        return if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/faqGlasses1?hideTitle=true"
        }else{
            "https://help.vendor-two.example/h5/faqGlasses1?hideTitle=true"
        }
    }

    /**
     * There are no query parameters at all; only the host depends on the environment.
     */
    @JvmStatic
    fun getGlassesShareNetwork():String{
        return if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/faqBluetoothNetAndroid"
        }else{
            "https://help.vendor-two.example/h5/faqBluetoothNetAndroid"
        }
    }

    /**
     * 跳转H5的shortcut页面
     * */
    @JvmStatic
    fun getGlassesKey(code: String, isJump : Boolean): String{
        val lang = if (isZh()) "lang=zh" else "lang=en"
        var faqUrl = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/keyDesc2"
        }else{
            "https://help.vendor-two.example/h5/keyDesc2"
        }
        // Parameters are appended in the order lang, deviceCode, isJump. For example, code "A1"
        // with isJump false on a Chinese system gives
        // ...keyDesc2?lang=zh&deviceCode=A1&isJump=false.
        faqUrl += "?$lang"
        faqUrl += "&deviceCode=$code"
        // The Boolean is rendered by string templating as the text true or false.
        faqUrl += "&isJump=$isJump"
        return faqUrl
    }

    /**
     * This builds the same lang-then-deviceCode query as getGlassesKey, without isJump.
     */
    @JvmStatic
    fun getGlassesAssistant(code: String): String{
        val lang = if (isZh()) "lang=zh" else "lang=en"
        var faqUrl = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/voiceAssistant"
        }else{
            "https://help.vendor-two.example/h5/voiceAssistant"
        }
        faqUrl += "?$lang"
        faqUrl += "&deviceCode=$code"
        return faqUrl
    }

    /**
     * The query shape matches getGlassesAssistant, but the path is micro-life/voiceList and the
     * production host differs from the help host.
     */
    @JvmStatic
    fun getSoundClone(code: String): String{
        val lang = if (isZh()) "lang=zh" else "lang=en"
        var faqUrl = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/micro-life/voiceList"
        }else{
            "https://api.vendor-two.example/micro-life/voiceList"
        }
        faqUrl += "?$lang"
        faqUrl += "&deviceCode=$code"
        return faqUrl
    }

    /**
     * This is identical in shape to getSoundClone, with the dubbingIndex path instead of
     * voiceList.
     */
    @JvmStatic
    fun getDub(code: String):String{
        val lang = if (isZh()) "lang=zh" else "lang=en"
        var faqUrl = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/micro-life/dubbingIndex"
        }else{
            "https://api.vendor-two.example/micro-life/dubbingIndex"
        }
        faqUrl += "?$lang"
        faqUrl += "&deviceCode=$code"
        return faqUrl
    }

    /**
     * 跳转H5的guide页面
     * */
    @JvmStatic
    fun getGlassesGuide(code: String): String{
        // The query is lang then deviceCode, rebuilt on every call like the other device pages.
        val lang = if (isZh()) "lang=zh" else "lang=en"
        var faqUrl = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/h5/setGlasses"
        }else{
            "https://help.vendor-two.example/h5/setGlasses"
        }
        faqUrl += "?$lang"
        faqUrl += "&deviceCode=$code"
        return faqUrl
    }

    @JvmStatic
    fun getHealthMgrUrl(): String {
        // The locale key is used here, and it goes after userId rather than first.
        val lang = if (isZh()) "locale=zh" else "locale=en"
        val url = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/healthMonitor"
        }else{
            "https://health-monitor.vendor-two.example/healthMonitor"
        }
        // UserDao.getUid() is read on each call, so the address follows whichever user is current
        // at that moment.
        return "$url?userId=${UserDao.getUid()}&$lang"
    }

    @JvmStatic
    fun getPointMallUrl(): String{
        val url = if (EvnMgr.isTest()){
            "https://test.vendor-three.example/micro-life/pointMallIndex" //接入点 -> 积分商城
        }else{
            "https://api.vendor-two.example/micro-life/pointMallIndex"
        }
        // The token from UserDao.getToken() is inserted at call time. The point mall query carries
        // no language parameter.
        return "$url?token=${UserDao.getToken()}"
    }

    @JvmStatic
    fun getReportUrl(): String{
        // There is no test branch, so this returns the production address in every environment.
        val url = "https://api.vendor-two.example/annual_reports"
        return "$url?token=${UserDao.getToken()}"
    }

    /**
     * LanguageUtils.getSystemLanguage() returns the system Locale. Its language code is checked
     * for "zh", so every Chinese variant selects Chinese and any other language falls back to
     * English.
     */
    private fun isZh(): Boolean {
        val lang = LanguageUtils.getSystemLanguage().language
        return lang.contains("zh")
    }
}
