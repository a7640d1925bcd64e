/*
 * Holds the string keys for A/B flag lookups, each a page-config group and a flag name joined by a
 * slash, together with fallback values per key. Callers such as AbTestHelper pass a constant and
 * their own default to NorthStarABManager.getABTestBoolean, while getDefaultConfig answers only
 * from defaultConfigs. Some flags come in pairs that share a flag name under different groups,
 * often one named for overseas, and each constant of such a pair is an independent key.
 */
package com.tormeria.common.ab

object NorthStartConfigs {

    /**
     * Only a group name with no slash or flag name, unlike the other keys; it is the group that
     * ENABLE_YUEDONG, ENABLE_WANGMAI and several keys below are prefixed with.
     */
    const val ENABLE_SUPER_APP_AI_PAGE_CONFIG = "superAppAIPageConfig"

    const val ENABLE_SHOU_YE_YOU_XI = "superAppFirstPageConfig/shouyeyouxi"
    const val ENABLE_YUEDONG = "superAppAIPageConfig/shuziyuedong"
    const val ENABLE_WANGMAI = "superAppAIPageConfig/wangmai"
    /**
     * Holds the same string as ENABLE_AI_APPLET_TWO, so a lookup by either constant reads the same
     * entry.
     */
    const val ENABLE_NOVEL_POP = "superAppAIPageConfig/enableAITools"
    const val ENABLE_AI_ANALYSIS_FAB = "superAppSocialPageConfig/enableAiAnalysisFab"

    const val ENABLE_AI_APPLET_ONE = "superAppAIPageConfig/enableAIToolsOne"
    const val ENABLE_AI_APPLET_TWO = "superAppAIPageConfig/enableAITools"
    const val ENABLE_FOLLOW_FOCUS = "superAppXPageConfig/superAppFocus"
    const val ENABLE_EXPRESS_AD = "superAppXPageConfig/feed4csj"
    const val ENABLE_FEED_VIDEO_AD = "superAppXPageConfig/enableAdssigmob"
    const val ENABLE_VIDEO_DETAIL_AD = "superAppSocialPageConfig/blackAds"
    const val ENABLE_BLACK_VIDEO_AD = "superAppXPageConfig/blackAds1"
    /**
     * ENABLE_WATCH_CONNECT and ENABLE_WATCH_CONNECT_OVERSEA share the flag name duanliangoumai but
     * sit in different groups, so they are read and set separately.
     */
    const val ENABLE_WATCH_CONNECT = "superAppServiceOptimizeConfig/duanliangoumai"
    const val ENABLE_WATCH_CONNECT_OVERSEA = "superAppOtherPageConfig/duanliangoumai"
    const val ENABLE_OVERSEAD_DIAL_PAYMENT = "superAppServiceOptimizeConfig/Biaopan"
    const val ENABLE_DIAL_VIP = "superAppXPageConfig/dial_vip_price"
    const val ENABLE_BIAOPAN_PLAY = "superAppAIPageConfig/biaopanplay"
    const val ENABLE_BIAOPAN_SEARCH = "superAppAIPageConfig/biaopansearch"
    const val OVERSEAS_ENABLE_FOLLOW_PUBLISHER_LIST =
        "superAppVideoPageConfig/enableFollowPublisherList"
    const val ENABLE_WATCH_MULTIPLE_OVERSEA = "superAppAIPageConfig/biaopanchange" //海外表盘兼容
    const val ENABLE_WATCH_MULTIPLE = "superAppServiceConfig/biaopanchange" //表盘兼容
    const val ENABLE_OVERSEAS_SPEEDUP = "superAppOtherPageConfig/speedup"//海外加速器

    /**
     * Differs from ENABLE_CLEAR_UNREAD_RED only in its group, superAppMyPageConfig instead of
     * superAppVideoPageConfig, so the two are distinct keys.
     */
    const val ENABLE_OVERSEA_CLEAR_UNREAD_RED = "superAppMyPageConfig/clearUnreadRed"
    const val ENABLE_FOLLOW_PUBLISHER_LIST = "superAppServiceConfig/enableFollowPublisherList"
    const val ENABLE_IMAGE_TEXT = "superAppShoppingPageConfig/enableImageText"
    const val ENABLE_MINI_MUSIC = "superAppDevicePageConfig/enableMiniMusic"
    const val ENABLE_HOT_SEARCH = "superAppDevicePageConfig/enableSearchTrendAndGuide"
    const val ENABLE_HOME_FEED_VIDEO_RATIO = "superAppVideoPageConfig/biCardResize"
    const val ENABLE_COMMENT = "superAppVideoPageConfig/enableComment"
    const val ENABLE_GIFT_REWARD = "superAppGamePageConfig/enableGiftReward"
    const val ENABLE_OVERSEAS_MEMBERS = "superAppOtherPageConfig/overseasmembers"
    const val ENABLE_DESKTOP_WIDGET = "superAppServiceConfig/enableDesktopWidget"
    const val ENABLE_APM_PUSH = "superAppServiceConfig/enableApmLogPush"
    const val ENABLE_HTTP_DNS = "superAppMyPageConfig/enableHttpDns"
    const val ENABLE_UNIFIED_DOMAIN = "superAppServiceOptimizeConfig/timeConsuming"
    /**
     * ENABLE_BENEFITS and ENABLE_BENEFITS2 share the flag name isfuli in two groups;
     * AbTestHelper.isBenefitsEnabled counts either one being true as enabled.
     */
    const val ENABLE_BENEFITS = "superAppSocialPageConfig/isfuli"
    const val ENABLE_BENEFITS2 = "superAppPushConfig/isfuli"

    /**
     * Read by AbTestHelper.connectionPoolKeepAlive with a caller-side default of false; it has no
     * entry in defaultConfigs, so getDefaultConfig returns null for it.
     */
    const val ENABLE_CONNECTION_POOL_KEEP_ALIVE = "superAppMyPageConfig/connectionpoolkeepalive"

    const val ENABLE_MY_YOU_XI = "superAppFirstPageConfig/myyouxi"

    const val ENABLE_WATCH_TIP = "superAppVideoPageConfig/newBlueTooth"

    const val ENABLE_HEILIUYOUHUA = "superAppServiceConfig/Heiliuyouhua"

    const val ENABLE_BLUETOOTH_SCAN = "superAppXPageConfig/autobluetoothscan"

    const val ENABLE_CHECKIN_BAR = "superAppSocialPageConfig/enableCheckinBar"

    const val ENABLE_SHORT_TV_TAB = "superAppGamePageConfig/shorttvtab"

    const val ENABLE_SHORT_TV = "superAppGamePageConfig/shorttv"

    const val ENABLE_SHORT_TV_NEW = "superAppGamePageConfig/shorttvnew"

    const val ENABLE_SHORT_TV_CHANGE = "superAppGamePageConfig/shorttvchange"

    const val ENABLE_PUBLISH_IMAGE_TEXT = "superAppShoppingPageConfig/enablePublishImageText"

    const val ENABLE_NOVEL_TAB = "superAppFirstPageConfig/NovelTab"

    const val ENABLE_MEDAL = "superAppMyPageConfig/enableMyMedal"

    const val ENABLE_OVERSEAS_MAIDIAN_REFACTOR = "superAppAIPageConfig/maidianRefactor"

    const val ENABLE_RN_SEARCH = "superAppVideoPageConfig/newsearch"
    const val ENABLE_OVERSEAS_HOMEPAGE_CONFIG = "superAppShoppingPageConfig/homepage"
    const val ENABLE_OVERSEAS_HOMEPAGE_FUNCTION_CONFIG = "superAppShoppingPageConfig/homeContainer"
    const val ENABLE_OVERSEAS_TAKU = "superAppShoppingPageConfig/enableTaKuConfigure"

    const val ENABLE_MENU_HOMEPAGE = "superAppServiceOptimizeConfig/feed2"
    const val ENABLE_RETURN_USER_CARD = "superAppSocialPageConfig/enableReturnUserCard"
    const val ENABLE_HEALTH_SCENE = "superAppFirstPageConfig/enableHealthScene"
    const val ENABLE_HEALTH_DIARY = "superAppFirstPageConfig/enableHealthDiary"

    const val ENABLE_FULL_SPEED = "superAppSocialPageConfig/enableFullandSpeed"

    const val ENABLE_VIDEO_SHARE = "superAppOtherPageConfig/enableShare"
    const val ENABLE_VIDEO_SHARE_2 = "superAppOtherPageConfig/enableShare2"
    const val ENABLE_STEP_CHALLENGE = "superAppSocialPageConfig/enableStepChallenge"

    const val ENABLE_CLEAR_UNREAD_RED = "superAppVideoPageConfig/clearUnreadRed"

    const val ENABLE_MAIDIAN_REFACTOR = "superAppXPageConfig/maidianRefactor"
    const val ENABLE_MAIN_BOTTOM_NOVEL = "superAppServiceConfig/xiaoShuoTab"
    const val ENABLE_PLAYER_OPTIMIZE = "superAppVideoPageConfig/enableVideoOptimizing"
    /**
     * Same flag name homepage as ENABLE_OVERSEAS_HOMEPAGE_CONFIG but under
     * superAppServiceOptimizeConfig; ENABLE_MENU_HOMEPAGE_FUNCTION_CONFIG pairs with the overseas
     * homeContainer key the same way.
     */
    const val ENABLE_MENU_HOMEPAGE_CONFIG = "superAppServiceOptimizeConfig/homepage"
    const val ENABLE_FOLLOW = "superAppFirstPageConfig/enableFollow"
    const val ENABLE_MENU_HOMEPAGE_FUNCTION_CONFIG = "superAppServiceOptimizeConfig/homeContainer"


    /**
     * Neither flush key has an entry in defaultConfigs, so getDefaultConfig yields null for both.
     */
    const val ENABLE_AB_FLUSH_INTERVAL = "superAppDevicePageConfig/flushInterval"
    const val ENABLE_AB_FLUSH_BULK_SIZE = "superAppDevicePageConfig/flushBulkSize"
    /**
     * Fallback values keyed by the full key strings. A key mapped to false, such as
     * ENABLE_APM_PUSH, differs from one left out, such as ENABLE_MEDAL, for which the map has no
     * entry at all. The qualified NorthStartConfigs. prefix refers to the same constants declared
     * above.
     */
    private val defaultConfigs: Map<String, Boolean> = mapOf(
        NorthStartConfigs.ENABLE_HOT_SEARCH to true,
        NorthStartConfigs.ENABLE_UNIFIED_DOMAIN to true,
        NorthStartConfigs.ENABLE_APM_PUSH to false,
        NorthStartConfigs.ENABLE_FOLLOW_PUBLISHER_LIST to true,
        NorthStartConfigs.ENABLE_FULL_SPEED to false,
        NorthStartConfigs.ENABLE_SHORT_TV_TAB to true,
        NorthStartConfigs.ENABLE_SHORT_TV_NEW to true,
        NorthStartConfigs.ENABLE_CLEAR_UNREAD_RED to true,
        NorthStartConfigs.ENABLE_HOME_FEED_VIDEO_RATIO to true,
        NorthStartConfigs.ENABLE_COMMENT to true,
        NorthStartConfigs.ENABLE_NOVEL_TAB to true,
        NorthStartConfigs.ENABLE_FOLLOW to true,
    )
    private val overSeaDefaultConfigs: Map<String, Boolean> = mapOf(
        NorthStartConfigs.ENABLE_UNIFIED_DOMAIN to true,
        NorthStartConfigs.ENABLE_APM_PUSH to false,
        NorthStartConfigs.ENABLE_OVERSEAS_MEMBERS to true,
        NorthStartConfigs.ENABLE_FULL_SPEED to false,
        NorthStartConfigs.ENABLE_OVERSEA_CLEAR_UNREAD_RED to true,
        NorthStartConfigs.ENABLE_COMMENT to true,
        NorthStartConfigs.ENABLE_HOME_FEED_VIDEO_RATIO to true,
    )

    /**
     * Returns the Boolean stored in defaultConfigs typed as Any?, or null when the key is absent:
     * ENABLE_HOT_SEARCH gives true, ENABLE_FULL_SPEED gives false and ENABLE_RN_SEARCH gives null.
     * Keys found only in overSeaDefaultConfigs, such as ENABLE_OVERSEAS_MEMBERS, also give null,
     * because only defaultConfigs is consulted.
     */
    fun getDefaultConfig(key: String): Any? {
        return defaultConfigs[key]
    }
}
