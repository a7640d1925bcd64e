/*
 * Defines the string names under which the app's tracking events are recorded, kept in one
 * singleton so that call sites share one spelling instead of retyping literals. Every member is a
 * `const val` String, and there are no methods, no mutable state and no call order to respect.
 * Because each value is a compile-time constant, Kotlin copies the literal into every call site,
 * so a changed string only takes effect in callers that are recompiled. Most values are grouped by
 * feature area and end in a suffix such as _click, _exposure, _enter or _exit that names the kind
 * of user action.
 */
package com.tormeria.common.burypoint

/**
 * The object only serves as a namespace: reading a const member such as ACTION_NAME_CLICK compiles
 * to the literal itself, so these reads do not need to initialize the object at runtime.
 */
object BuryPointEventName {

    /**
     * These two generic verbs carry no feature prefix, so on their own they do not say which
     * screen produced the event; the more specific names further down put that context into the
     * string itself.
     */
    const val ACTION_NAME_CLICK = "click"
    const val ACTION_NAME_SHOW = "show"
    /**
     * app_launch and app_exit form a lifecycle pair, as do app_foreground and app_background just
     * below. The strings differ only after the "app_" prefix, which makes all four easy to select
     * by that prefix.
     */
    const val ACTION_NAME_APP_LAUNCH = "app_launch"
    const val ACTION_NAME_APP_EXIT = "app_exit"
    /**
     * The casing here differs from its neighbours. String comparison is case-sensitive, so
     * "cpuArch_info" would be a different event name from this one.
     */
    const val ACTION_NAME_CPU_ARCH = "CpuArch_info"
    const val ACTION_NAME_APP_FOREGROUND = "app_foreground"
    const val ACTION_NAME_APP_BACKGROUND = "app_background"
    const val ACTION_NAME_COMPONENT_EXPOSURE = "component_exposure"
    const val ACTION_NAME_COMPONENT_CLICK = "component_click"
    /**
     * The value starts with "homePage_" even though the identifier does not mention the home page.
     * The string, not the identifier, is the event name, so renaming the constant is harmless but
     * editing the literal changes what is recorded.
     */
    const val ACTION_NAME_DATA_LOAD = "homePage_data_load"

    /**
     * The three member-page values share the prefix "Memberpage_" with that exact casing, so a
     * prefix filter on it collects the exposure, the type click and the buy click together.
     */
    const val ACTION_NAME_MEMBER_PAGE_EXPOSURE = "Memberpage_exposure"
    const val ACTION_NAME_MEMBER_PAGE_MEMBER_TYPE_CLICK = "Memberpage_membertype_click"
    const val ACTION_NAME_MEMBER_PAGE_MEMBER_BUY_CLICK = "Memberpage_memberbuy_click"

    /**
     * Unlike most entries, these two values have no _click or _exposure suffix, so suffix-based
     * grouping of events will not classify them.
     */
    const val ACTION_NAME_DETAIL_BUT = "detailBut"
    const val ACTION_NAME_COMMENTBUT = "commentBut"

    //首页视频tab
    const val ACTION_NAME_HOMEPAGE_VIDEO_TAB_EXPOSURE = "bottomTab_exposure"
    const val ACTION_NAME_HOMEPAGE_VIDEO_TAB_CLICK = "bottomTab_click"

    //popPage
    const val ACTION_NAME_POP_PAGE_EXPOSURE = "popPage_exposure"

    const val ACTION_NAME_POP_PAGE_CLICK = "popPage_click"

    // 视频首页
    const val ACTION_NAME_VIDEO_MODULE_ENTER = "videoModule_enter"
    const val ACTION_NAME_VIDEO_MODULE_EXIT = "videoModule_exit"
    const val ACTION_NAME_VIDEO_FIRST_FRAME = "videoPlay_firstFrame"
    const val ACTION_NAME_VIDEO_SHARE_ITEM_EXPOSURE = "videoModule_share_item_exposure"
    const val ACTION_NAME_VIDEO_SHARE_ITEM_CLICK = "videoModule_share_item_click"
    /**
     * The connecting and never-connected states each have an exposure/click pair; within a pair
     * only the suffix changes, while the two states differ in the middle word ("connecting" versus
     * "neverConnected").
     */
    const val ACTION_NAME_VIDEO_WATCH_CONNECTING_EXPOSURE = "video_watch_connecting_exposure"
    const val ACTION_NAME_VIDEO_WATCH_CONNECTING_CLICK = "video_watch_connecting_click"
    const val ACTION_NAME_VIDEO_WATCH_NEVER_CONNECTING_EXPOSURE = "video_watch_neverConnected_exposure"
    const val ACTION_NAME_VIDEO_WATCH_NEVER_CONNECTING_CLICK = "video_watch_neverConnected_click"

    // 短剧
    const val ACTION_NAME_VIDEO_SHORT_PLAY_ENTER = "videoShortPlay_enter"
    const val ACTION_NAME_VIDEO_SHORT_PLAY_EXIT = "videoShortPlay_exit"
    const val ACTION_NAME_VIDEO_SHORT_PLAY_EXPOSURE = "videoShortPlay_exposure"
    /**
     * The episode click string extends the details click string with "Episode", so a prefix filter
     * on "shortPlayBlackDetails" matches both.
     */
    const val ACTION_NAME_SHORT_PLAY_BLACK_DETAILS_CLICK = "shortPlayBlackDetails_click"
    const val ACTION_NAME_SHORT_PLAY_BLACK_DETAILS_EPISODE_CLICK = "shortPlayBlackDetailsEpisode_click"

    // 小说
    const val ACTION_NAME_VIDEO_THEATRE_ENTER = "videoTheatre_enter"
    const val ACTION_NAME_VIDEO_THEATRE_EXIT = "videoTheatre_exit"
    const val ACTION_NAME_VIDEO_THEATRE_EXPOSURE = "videoTheatre_exposure"

    // 视频游戏
    const val ACTION_NAME_VIDEO_GAME_ENTER = "videoGame_enter"
    const val ACTION_NAME_VIDEO_GAME_EXIT = "videoGame_exit"

    // 福利
    const val ACTION_NAME_VIDEO_WELFARE_ENTER = "videoWelfare_enter"
    const val ACTION_NAME_VIDEO_WELFARE_EXIT = "videoWelfare_exit"

    // xiamale
    const val ACTION_NAME_VIDEO_XIMALAYA_ENTER = "videoXimalaya_enter"
    const val ACTION_NAME_VIDEO_XIMALAYA_EXIT = "videoXimalaya_exit"
    /**
     * This pop-up pair uses its own prefix rather than the "videoXxx_" form of the enter/exit pair
     * above, so it is not grouped with them by prefix.
     */
    const val ACTION_NAME_HIMALAYA_SPOP_EXPOSURE = "himalayasPop_exposure"
    const val ACTION_NAME_HIMALAYA_SPOP_CLICK = "himalayasPop_click"

    // 推荐
    const val ACTION_NAME_VIDEO_RECOMMEND_ENTER = "videoRecommend_enter"
    const val ACTION_NAME_VIDEO_RECOMMEND_EXIT = "videoRecommend_exit"

    // 运动
    const val ACTION_NAME_VIDEO_SPORT_ENTER = "videoSport_enter"
    const val ACTION_NAME_VIDEO_SPORT_EXIT = "videoSport_exit"

    /**
     * The youxi1 and youxi2 sets differ only in the digit, so they are recorded as separate
     * events, each with its own click and exposure name.
     */
    const val ACTION_NAME_YOUXI1_CLICK = "youxi1_click"
    const val ACTION_NAME_YOUXI1_EXPOSURE = "youxi1_exposure"

    const val ACTION_NAME_YOUXI2_CLICK = "youxi2_click"
    const val ACTION_NAME_YOUXI2_EXPOSURE = "youxi2_exposure"


    //*****冷启动时间*****/
    // start app
    const val ACTION_NAME_START_APP = "startApp"

    //start app sdkInitAsync
    const val ACTION_NAME_START_APP_DELAY = "startAppDelay"

    // homepage enter
    const val ACTION_NAME_HOMEPAGE_ENTER = "homePage_enter"

    // homepage exit
    const val ACTION_NAME_HOMEPAGE_EXIT = "homePage_exit"


    /**
     * "performLaunchApp" is a different string from "app_launch" and "startApp" above, so the
     * three launch-related names are counted as three separate events.
     */
    const val ACTION_NAME_LAUNCH_APP = "performLaunchApp"


    //*****技术稳定性指标*****/
//安全类问题
    const val ACTION_NAME_SERVER_TIMEOUT = "serverRequest_timeOut"

    //安全类问题
    const val ACTION_NAME_SERVER_FAILURE = "serverRequest_failure"

    //存储
    const val ACTION_NAME_EXOPLAY_ERROR = "exoPlay_error"

    //用户行为（系统稳定性）
    const val ACTION_NAME_APPSTART_STABILITY = "appStart_stability"

    //用户行为（系统稳定性）
    const val ACTION_NAME_NETWORK_STABILITY = "network_stability"

    //用户行为（系统稳定性）
    const val ACTION_NAME_VIEWRENDER_STABILITY = "viewRender_stability"

    //系统稳定性
    const val ACTION_NAME_APM_FPS = "appFps"

    // 穿戴设备
    const val ACTION_NAME_QR_CODE_SCAN_RESULT = "delayTimeEventQRCodeScanResultStatus"

    /**
     * The QR-scan start and the scan result are separate names. Pairing a start with its result
     * has to be done by whatever records them, because nothing in this object links the two.
     */
    const val ACTION_NAME_QR_CODE_SCAN_START = "delayTimeEventQRCodeScanStart"

    /**
     * The Bluetooth names cover scan start, device discovered, service bind, connect start,
     * connect status and attempt result. The identifiers say BLUETOOTH, while most of the strings
     * themselves do not contain that word.
     */
    const val ACTION_NAME_BLUETOOTH_SCAN_START = "delayTimeEventBluetoothScanStart"

    const val ACTION_NAME_BLUETOOTH_SCAN_DISCOVERED = "delayTimeEventBluetoothDeviceDiscovered"

    const val ACTION_NAME_BLUETOOTH_BIND_STATUS = "delayTimeEventServicesBindStatus"

    const val ACTION_NAME_BLUETOOTH_CONNECT_START = "delayTimeEventConnectStart"

    const val ACTION_NAME_BLUETOOTH_CONNECT_STATUS = "delayTimeEventConnectStatus"

    const val ACTION_NAME_BLUETOOTH_CONNECT_ATTEMPT_RESULT = "delayTimeEventConnectionAttemptResult"

    /**
     * The disconnect value inserts "Stability" after "delayTime", so a filter on "delayTimeEvent"
     * does not include it.
     */
    const val ACTION_NAME_BLUETOOTH_DISCONNECT = "delayTimeStabilityEventUnexpectedDisconnect"

    const val ACTION_NAME_DEVICE_LICENSE_POINT = "delayTimeFeatureFM"

    /**
     * The firmware and device-start values are independent strings. Download has both a start and
     * an end name, while install has only an end name here.
     */
    const val ACTION_NAME_FIRMWARE_UPGRADE_POINT = "delayTimeFirmVerUpgrade"

    const val ACTION_NAME_DEVICE_START_POINT = "delayTimeDeviceStart"

    const val ACTION_NAME_DEVICE_START_DOWNLOAD_POINT = "delayTimeStartDownload"

    const val ACTION_NAME_DEVICE_END_DOWNLOAD_POINT = "delayTimeEndDownload"

    const val ACTION_NAME_DEVICE_FIRMWARE_INSTALL_END_POINT = "delayTimeEndInstalledEnd"

    /**
     * Transfer and export each have a start and an end string ("Trans"/"Export" followed by
     * Start/End). The DEVICE_END_TRAN_POINT identifier is spelled without the "s", but its value
     * is "delayTimeTransEnd".
     */
    const val ACTION_NAME_DEVICE_START_TRANS_POINT = "delayTimeTransStart"

    const val ACTION_NAME_DEVICE_START_EXPORT_POINT = "delayTimeExportStart"

    const val ACTION_NAME_DEVICE_END_TRAN_POINT = "delayTimeTransEnd"

    const val ACTION_NAME_DEVICE_END_EXPORT_POINT = "delayTimeExportEnd"

    /**
     * The CPU/memory and sensor names are single events with no start/end partner.
     */
    const val ACTION_NAME_DEVICE_CPU_MEMORY_POINT = "delayTimeCpuMemUsed"

    const val ACTION_NAME_SENSOR_POINT = "delayTimeSensorPoint"


    /**
     * The feature-use values split into a count, a request and a response. The request and
     * response names differ only in their last word.
     */
    const val ACTION_NAME_FEATURE_USE_CNT = "delayTimeFeatureUseCnt"

    const val ACTION_NAME_FEATURE_USE_REQUEST = "delayTimeFeatureUseRequest"

    const val ACTION_NAME_FEATURE_USE_RESPONSE = "delayTimeFeatureUseResponse"

    //*****广告指标*****/
//开屏广告
    const val ACTION_NAME_SPLASHAD_REQUEST = "splashAd_request" //开屏广告请求
    const val ACTION_NAME_SPLASHAD_REQUEST_SUCCESS = "splashAd_request_succeed"  //开屏广告请求成功
    const val ACTION_NAME_SPLASHAD_REQUEST_FAILED = "splashAd_request_failed" //开屏广告请求失败
    /**
     * The splash group has apply, exposure, click, lose, reback and close, the same six suffixes
     * the interstitial and banner groups use, plus the three request names above.
     */
    const val ACTION_NAME_SPLASHAD_APPLY = "splashAd_apply" //开屏广告申请
    const val ACTION_NAME_SPLASHAD_EXPOSURE = "splashAd_exposure" //开屏广告展示
    const val ACTION_NAME_SPLASHAD_CLICK = "splashAd_click"  //开屏广告点击
    const val ACTION_NAME_SPLASHAD_LOSE = "splashAd_lose" //开屏广告自然流失
    const val ACTION_NAME_SPLASHAD_REBACK = "splashAd_reback" //开屏广告冷启动召回
    const val ACTION_NAME_SPLASHAD_CLOSE = "splashAd_close"//开屏广告点击关闭按钮

    //信息流广告
    const val ACTION_NAME_FEED_APPLY = "feedAd_apply" //信息流广告申请
    const val ACTION_NAME_FEED_LOSE = "feedAd_lose" //信息流广告自然流失
    const val ACTION_NAME_FEED_REBACK = "feedAd_reback" //信息流广告冷启动召回
    const val ACTION_NAME_FEED_CLOSE = "feedAd_close" //信息流广告关闭

    //短剧信息流广告
    const val ACTION_NAME_SHORTPLAYAD_LOAD_SUCCEED = "shortPlayAd_load_succeed" //短剧广告加载成功
    const val ACTION_NAME_SHORTPLAYAD_LOAD_FAILED = "shortPlayAd_load_failed" //短剧广告加载失败
    const val ACTION_NAME_SHORTPLAYAD_FILL_FAILED = "shortPlayAd_fill_failed" //短剧广告填充失败
    const val ACTION_NAME_SHORTPLAYAD_EXPOSURE = "shortPlayAd_exposure" //短剧广告展示
    const val ACTION_NAME_SHORTPLAYAD_BUFFER = "shortPlayAd_buffer" //短剧广告缓冲中
    const val ACTION_NAME_SHORTPLAYAD_STARTPLAY = "shortPlayAd_startPlay" //开始播放短剧广告
    const val ACTION_NAME_SHORTPLAYAD_STOPPLAY = "shortPlayAd_stopPlay" //暂停播放短剧广告
    const val ACTION_NAME_SHORTPLAYAD_STOPEND = "shortPlayAd_stopEnd" //结束播放短剧广告
    const val ACTION_NAME_SHORTPLAYAD_PAUSEPLAY = "shortPlayAd_pausePlay" //短剧广告暂停
    const val ACTION_NAME_SHORTPLAYAD_RESUMEPLAY = "shortPlayAd_resumePlay" //短剧广告恢复
    const val ACTION_NAME_SHORTPLAYAD_CLICK = "shortPlayAd_click" //短剧广告点击
    /**
     * Skip and submit share the "shortPlayAd_" prefix with the playback names, so a prefix filter
     * gathers the whole short-play ad group.
     */
    const val ACTION_NAME_SHORTPLAYAD_SKIP = "shortPlayAd_skip" //广告跳过
    const val ACTION_NAME_SHORTPLAYAD_SUBMIT = "shortPlayAd_submit" //提交投诉

    //插屏广告
    const val ACTION_NAME_INTER_APPLY = "interstitialAd_apply" //插屏广告申请
    const val ACTION_NAME_INTER_EXPOSURE = "interstitialAd_exposure" //插屏广告展示
    const val ACTION_NAME_INTER_CLICK = "interstitialAd_click" //插屏广告点击
    const val ACTION_NAME_INTER_LOSE = "interstitialAd_lose" //插屏广告自然流失
    const val ACTION_NAME_INTER_REBACK = "interstitialAd_reback" //插屏广告冷启动召回
    const val ACTION_NAME_INTER_CLOSE = "interstitialAd_close" //插屏广告关闭

    //Banner广告
    const val ACTION_NAME_BANNER_APPLY = "bannerAd_apply" //Banner广告申请
    const val ACTION_NAME_BANNER_EXPOSURE = "bannerAd_exposure" //Banner广告展示
    const val ACTION_NAME_BANNER_CLICK = "bannerAd_click" //Banner广告点击
    const val ACTION_NAME_BANNER_LOSE = "bannerAd_lose" //Banner广告自然流失
    const val ACTION_NAME_BANNER_REBACK = "bannerAd_reback" //Banner广告冷启动召回
    const val ACTION_NAME_BANNER_CLOSE = "bannerAd_close" //BanneR广告关闭
    // blackVideo广告
    const val ACTION_NAME_BLACK_VIDEO_AD_EXPOSURE = "videoModule_ad_exposure" //blackVideo广告展示
    const val ACTION_NAME_BLACK_VIDEO_AD_CLICK = "videoModule_ad_click" //blackvideo广告点击


    //***************CIOT_策略下沉页面***************
    // 悬浮
    const val ACTION_NAME_XMLY_FLOAT_SHOW = "homePage_himaBubble_exposure" //悬浮窗展示
    const val ACTION_NAME_XMLY_FLOAT_CLICK = "homePage_himaExpandBubble_click" //悬浮窗点击
    //消息中心
    const val ACTION_NAME_MESSAGE_CENTER_EXPOSURE = "messageCenter_exposure" //消息中心展示
    const val ACTION_NAME_MESSAGE_CENTER_CLICK = "messageCenter_click" //消息中心点击
    //环境及能量测试
    const val ACTION_NAME_ENERGY_CENTER_PAGE = "energyCenter_exposure" //环境及能量展示
    const val ACTION_NAME_ENERGY_CENTER_CLICK = "energyCenter_click" //环境及能量点击
    //推荐组件
    const val ACTION_NAME_EQUIPMENT_EXPOSURE = "equipment_exposure" //装备推荐组件展示
    const val ACTION_NAME_EQUIPMENT_CLICK = "equipment_click" //装备推荐组件点击
    //创作工具
    const val ACTION_CREATIVE_TOOLS_EXPOSURE = "creativeTools_exposure"
    const val ACTION_CREATIVE_TOOLS_CLICK = "creativeTools_click"
    const val ACTION_CREATIVE_TOOLS_TOP_EXPOSURE = "creativeToolsTop_exposure"
    const val ACTION_CREATIVE_TOOLS_TOP_CLICK = "creativeToolsTop_click"
    //设备模块
    //手表
    const val ACTION_NAME_HOMEPAGE_WATCH_CLICK = "homePage_watch_click" //首页手表点击
    const val ACTION_NAME_DEVICE_MODULE_WATCH_EXPOSURE = "deviceModule_watch_exposure" //手表tab展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_EXPOSURE = "equipmentPage_watch_home_exposure" //装备页-手表-首页展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_BANNER_CLICK = "equipmentPage_watch_home_banner_click" //装备页-手表-首页banner点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_RECOMMENDED_CLICK = "equipmentPage_watch_home_Recommended_click" //装备页-手表-首页推荐点击
    const val ACTION_NAME_DEVICE_MODULE_WATCH_RECOMMENDED_EXPOSURE = "deviceModule_watch_recommended_exposure" //手表-装备页-首页-手表精选-查看更多-手表列表-推荐展示
    const val ACTION_NAME_DEVICE_MODULE_WATCH_RECOMMENDED_CLICK = "deviceModule_watch_recommended_click" //手表-装备页-首页-手表精选-查看更多-手表列表-推荐点击
    const val ACTION_NAME_DEVICE_MODULE_WATCH_MORE_CLICK = "deviceModule_watch_more_click" //手表-装备页-首页-手表精选-查看更多点击
    const val ACTION_NAME_DEVICE_MODULE_WATCH_OLD_PAY_DIALOG_EXPOSURE = "deviceModule_watch_old_pay_dialog_exposure" //手表-装备页-首页-手表精选-查看更多-手表列表-推荐-老会员package-弹窗展示
    const val ACTION_NAME_DEVICE_MODULE_MEMBER_OLD_PAY_DIALOG_EXPOSURE = "deviceModule_member_old_pay_dialog_exposure" //装备页-会员-老会员package-弹窗展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_CLICK = "equipmentPage_watch_home_classify_click" //装备页-手表-首页分类点击
    /**
     * The "watchdetail" values nest sub-areas (morelink, nomorelink, buy, member, like, xin,
     * install) after "classify_watchdetail_", so a prefix on
     * "deviceModule_watch_home_classify_watchdetail_" selects the whole detail page.
     */
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_exposure" //手表-装备页-首页-手表分类-选择手表详情-手表精选/推荐/分类展示
    /**
     * The "_new" variant is a separate string from the value above it, so old and new
     * detail-exposure events can be recorded side by side.
     */
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_EXPOSURE_NEW = "deviceModule_watch_home_classify_watchdetail_exposure_new" //手表-装备页-首页-手表分类-选择手表详情-手表精选/推荐/分类展示 新版本
    const val WATCHDETAIL_MORELINK_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_morelink_exposure"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接展示
    /**
     * This value and WATCHDETAIL_MORELINK_CLICK further down are different strings, so the two
     * constants produce two distinct events.
     */
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_CLASSIFY_DETAILS_CLICK = "equipmentPage_watch_home_classify_details_click"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接点击
    /**
     * This value reads "classify_detail_exposure" without "watchdetail", so it does not collide
     * with WATCHDETAIL_MORELINK_EXPOSURE above.
     */
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_CLASSIFY_DETAIL_EXPOSURE = "deviceModule_watch_home_classify_detail_exposure"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接展示
    const val WATCHDETAIL_NO_MORELINK_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_nomorelink_exposure"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接未配置展示
    const val WATCHDETAIL_NO_MORELINK_CLICK = "deviceModule_watch_home_classify_watchdetail_nomorelink_click"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接未配置点击
    const val WATCHRECOMMENDED_MORELINK_EXPOSURE = "deviceModule_watch_recommended_morelink_exposure"  //手表-装备页-首页-手表精选-查看更多-手表列表-推荐-查看更多链接展示
    const val WATCHRECOMMENDED_MORELINK_CLICK = "deviceModule_watch_recommended_morelink_click"  //手表-装备页-首页-手表精选-查看更多-手表列表-推荐-查看更多链接点击
    const val WATCHRECOMMENDED_MORELINK_DIALOG_EXPOSURE = "deviceModule_watch_recommended_morelink_dialog_exposure"  //手表-装备页-首页-手表精选-查看更多-手表列表-推荐-老会员package-弹窗展示
    const val WATCHRECOMMENDED_MORELINK_DIALOG_CLICK = "deviceModule_watch_recommended_morelink_dialog_click"  //手表-装备页-首页-手表精选-查看更多-手表列表-推荐-老会员package-弹窗点击
    const val WATCHDETAIL_MORELINK_DIALOG_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_morelink_dialog_exposure"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接-老会员package-弹窗展示
    const val WATCHDETAIL_MORELINK_DIALOG_CLICK = "deviceModule_watch_home_classify_watchdetail_morelink_dialog_click"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接-老会员package-弹窗点击
    const val WATCHRECOMMENDED_NO_MORELINK_EXPOSURE = "deviceModule_watch_recommended_nomorelink_exposure"  //手表-装备页-首页-手表精选-查看更多-手表列表-推荐-查看更多链接未配置展示
    const val WATCHRECOMMENDED_NO_MORELINK_CLICK = "deviceModule_watch_recommended_nomorelink_click"  //手表-装备页-首页-手表精选-查看更多-手表列表-推荐-查看更多链接未配置点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_BUY_CLICK = "deviceModule_watch_home_classify_watchdetail_buy_click"  //手表-装备页-首页-手表分类-选择手表详情-购买链接点击
    /**
     * The benefits pair has no "watch" or "deviceModule" prefix, so watch-prefix filters do not
     * pick it up.
     */
    const val BENEFITS_EXPOSURE = "benefits_exposure"  //手表-装备页-首页-手表权益展示
    const val BENEFITS_CLICK = "benefits_click"  //手表-装备页-首页-手表权益点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_H5_BUY_CLICK = "deviceModule_watch_home_classify_watchdetail_h5buy_click"  //手表-装备页-首页-手表分类-选择手表详情-h5页购买链接点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_FREE_BUY_CLICK = "deviceModule_watch_home_classify_watchdetail_freebuy_click"  //手表-装备页-首页-手表分类-选择手表详情-免费领取点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_BUYNEW_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_buynew_exposure"  //手表-装备页-首页-手表分类-选择手表详情-立即购买新展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_BUYNEW_CLICK = "deviceModule_watch_home_classify_watchdetail_buynew_click"  //手表-装备页-首页-手表分类-选择手表详情-立即购买新点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_MEMBER_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_membernew_exposure"  //手表-装备页-首页-手表分类-选择手表详情-会员购买新展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_MEMBER_CLICK = "deviceModule_watch_home_classify_watchdetail_membernew_click"  //手表-装备页-首页-手表分类-选择手表详情-会员购买新点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_LIKE_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_like_exposure"  //手表-装备页-首页-手表分类-选择手表详情-类似手表展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_LIKE_CLICK = "deviceModule_watch_home_classify_watchdetail_like_click"  //手表-装备页-首页-手表分类-选择手表详情-类似手表点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_XIN_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_xin_exposure"  //手表-装备页-首页-手表分类-选择手表详情-xin展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_XIN_CLICK = "deviceModule_watch_home_classify_watchdetail_xin_click"  //手表-装备页-首页-手表分类-选择手表详情-xin点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_RECOMMENDED_MORE_CLICK = "equipmentPage_watch_home_Recommended_more_click" //装备页-手表-首页-手表精选-点击更多点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_CLICK = "equipmentPage_watch_click"  //手表tab点击
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_CLASSIFY_WATCHDETAIL_INSTALL_EXPOSURE = "deviceModule_watch_home_classify_watchdetail_install_exposure"  //手表-装备页-首页-手表分类-选择手表详情-安装号展示
    const val ACTION_NAME_EQUIPMENTPAGE_WATCH_HOME_TITLE_CLICK = "equipmentPage_watch_home_title_click"  // 装备页-手表-首页-手表tab标题点击
    const val WATCHDETAIL_MORELINK_CLICK = "deviceModule_watch_home_classify_watchdetail_morelink_click"  //手表-装备页-首页-手表分类-选择手表详情-查看更多链接点击


    // 耳机
    const val ACTION_NAME_HEADSET_PAGE = "deviceModuleEarphone_exposure"  //首页耳机tab展示
    const val ACTION_NAME_HEADSET_PAGE_CLICK = "deviceModuleEarphone_click"  //首页耳机tab点击
    const val ACTION_NAME_HEADSET_PAGE_ONE_TRANS_CLICK = "oneTranslationEarphone_click"  //首页耳机tab一键翻译点击
    // 眼镜
    const val ACTION_NAME_GLASSES_PAGE = "deviceModuleGlasses_exposure"  //眼镜展示
    const val ACTION_NAME_GLASSES_PAGE_CLICK = "deviceModuleGlasses_click"  //眼镜点击
    const val ACTION_NAME_GLASSES_MUSIC_PAGE = "deviceMusicGlasses_exposure"  //眼镜音乐展示
    const val ACTION_NAME_GLASSES_MUSIC_PAGE_CLICK = "deviceMusicGlasses_click"  //眼镜音乐点击
    // 背贴
    const val ACTION_NAME_JACKET_PAGE = "deviceModuleBackSticker_exposure"  //背贴展示
    const val ACTION_NAME_JACKET_PAGE_CLICK = "deviceModuleBackSticker_click"  //背贴点击

    /**
     * These page-exposure names are bare feature stems with "_exposure", and several of them have
     * a matching start/over click pair below built from the same stem.
     */
    const val ACTION_NAME_ONE_TRANS_PAGE = "oneTranslation_exposure"  //穿戴设备-一键翻译展示
    const val ACTION_NAME_FACE_TRANS_PAGE = "faceTranslation_exposure"  //穿戴设备-面对面翻译展示
    const val ACTION_NAME_PHOTO_TRANS_PAGE = "photoRecognition_exposure"  //穿戴设备-拍照识别展示
    const val ACTION_NAME_REAL_TIME_COMM_PAGE = "realTimeComms_exposure"  //穿戴设备-实时同传展示
    const val ACTION_NAME_SIM_TRANS_PAGE = "simulTrans_exposure"  //穿戴设备-同声传译展示
    const val ACTION_NAME_MEETING_PAGE = "conferenceArtifact_exposure"  //穿戴设备-会议神器展示

    /**
     * Start and end clicks mostly follow "<stem>Start_click" / "<stem>Over_click". The real-time
     * pair uses "realTimeComms" for start but "realTimeDialogue" for end, so a filter on the
     * "realTimeComms" stem catches only the start.
     */
    const val ACTION_NAME_FACE_TRANS_PAGE_CLICK = "faceTranslation_click"  //穿戴设备-面对面翻译点击
    const val ACTION_NAME_MEETING_PAGE_CLICK = "conferenceArtifact_click"  //穿戴设备-会议神器点击
    const val ACTION_NAME_MEETING_REAL_TIME_RECORD_START_CLICK = "realTimeRecordingStart_click"  //点击开始进行实时录音
    const val ACTION_NAME_MEETING_REAL_TIME_RECORD_END_CLICK = "realTimeRecordingOver_click"  //点击结束进行实时录音
    const val ACTION_NAME_MEETING_SUMMARY_START_CLICK = "documentSummaryStart_click"  //点击开始进行录音文档总结
    const val ACTION_NAME_MEETING_SUMMARY_END_CLICK = "documentSummaryOver_click"  //点击结束进行行录音文档总结
    const val ACTION_NAME_ONE_TRANS_ANSWER_CLICK = "oneTranslationAnswer_click"  //一键翻译对方回答
    const val ACTION_NAME_ONE_TRANS_SEND_CLICK = "oneTranslationSend_click"  //点击发送按钮
    const val ACTION_NAME_PHOTO_TRANS_START_CLICK = "photoRecognitionStart_click"  //点击开始进行拍照识别
    const val ACTION_NAME_PHOTO_TRANS_END_CLICK = "photoRecognitionOver_click"  //点击结束进行拍照识别
    const val ACTION_NAME_REAL_TIME_COMM_START_CLICK = "realTimeCommsStart_click"  //点击开始实时对话
    const val ACTION_NAME_REAL_TIME_COMM_END_CLICK = "realTimeDialogueOver_click"  //点击结束实时对话
    const val ACTION_NAME_SIM_TRANS_START_CLICK = "simulTransStart_click"  //点击开始同声传译
    const val ACTION_NAME_SIM_TRANS_END_CLICK = "simulTransOver_click"  //点击结束同声传译
    const val ACTION_NAME_INTELLIGENT_NAVIGATION_PAGE = "intelligentNavigation_exposure"  //智能导航页面
    const val ACTION_NAME_INTELLIGENT_NAVIGATION_START_CLICK = "intelligentNavigationStart_click"  //点击开始进行智能导航
    const val ACTION_NAME_INTELLIGENT_NAVIGATION_END_CLICK = "intelligentNavigationOver_click"  //点击结束进行智能导航

    //我的页面
    const val ACTION_NAME_MINE_MODULE_ENTER = "mineModule_enter"  //我的模块进入
    const val ACTION_NAME_MINE_MODULE_EXIT = "mineModule_exit"  //我的模块退出
    const val ACTION_NAME_MINE_MEMBER_EXPOSURE = "mineModule_aiMember_exposure"  //我的页面会员模块展示
    const val ACTION_NAME_MINE_MEMBER_CLICK = "mineModule_aiMember_click"  //我的页面会员模块点击
    const val ACTION_NAME_MINE_USER_ENERGY_CLICK = "userEnergy_click"  //我的页面身份模块点击
    const val ACTION_NAME_MINE_MODULE_CLICK = "mineModule_click"  //我的页面点击
    //订阅会员功能
    const val ACTION_NAME_AI_MEMBER_ENTER = "aiMember_enter"  //订阅会员页面进入
    const val ACTION_NAME_AI_MEMBER_EXPOSE = "aiMember_bottomButton_exposure"  //订阅会员底部按钮展示
    const val ACTION_NAME_AI_MEMBER_CLICK = "aiMember_bottomButton_click"  //订阅会员底部按钮点击-项配置点击、取消订阅点击、重复订阅点击
    //problem定位
    const val ACTION_NAME_NOTIFICATION_CENTER_CLICK = "notificationCenter_click"  //通知中心点击
    const val ACTION_NAME_SCHEDULE_CLICK = "scheduleReminder_click"  //日程提醒点击
    const val ACTION_NAME_MY_MEDAL_EXPOSURE = "myMedal_exposure"  //我的勋章展示
    const val ACTION_NAME_MY_MEDAL_CLICK = "myMedal_click"  //我的勋章点击
    const val ACTION_NAME_MY_CAMPAIGN_EXPOSURE = "myCampaign_exposure"  //我的活动展示
    const val ACTION_NAME_MY_CAMPAIGN_CLICK = "myCampaign_click"  //我的活动点击
    const val ACTION_NAME_MYAPP_EXPOSURE = "myApp_exposure"  //我的应用展示
    const val ACTION_NAME_MYAPP_CLICK = "myApp_click"  //我的应用点击
    const val ACTION_NAME_MYCOMPONENT_EDIT_CLICK = "myComponentEdit_click"  //我的组件编辑按钮点击
    const val ACTION_NAME_MYCOMPONENT_SAVE_CLICK = "myComponentSave_click"  //我的组件保存按钮点击
    //首页热点
    const val ACTION_NAME_HOTNEWS_LIST_CLICK = "hotNewsList_click"  //热点列表点击
    const val ACTION_NAME_HOTNEWS_DETAIL_CLICK = "hotNewsDetail_click"  //热点详情点击
    //指令及文字识别
    const val ACTION_NAME_AI_FUNCTION_ENTER = "aiFunction_enter"  //AI功能进入
    const val ACTION_NAME_AI_FUNCTION_CLICK = "aiFunction_click"  //物品图像点击
    const val ACTION_NAME_AI_IDENTIFY_OBJECT_BTN_CLICK = "aiIdentifyObjectsButton_click"  //物品图像按钮点击
    const val ACTION_NAME_AI_IDENTIFY_OBJECT_SEND_CLICK = "aiIdentifyObjectsSend_click"  //物品图像发送点击
    const val ACTION_NAME_AI_IDENTIFY_OBJECT_ANSWER_CLICK = "aiIdentifyObjectsAnswer_click"  //物品图像回答点击
    //AI实时对话
    const val ACTION_NAME_AI_REALTIME_ENTER = "aiFunction_realTimeComms_enter"
    const val ACTION_NAME_AI_REALTIME_EXIT = "aiFunction_realTimeComms_exit"
    const val ACTION_NAME_AI_REALTIME_CLICK = "aiFunction_realTimeComms_click"
    //AI同声传译
    const val ACTION_NAME_AI_SIMULTRANS_ENTER = "aiFunction_simulTrans_enter"
    const val ACTION_NAME_AI_SIMULTRANS_EXIT = "aiFunction_simulTrans_exit"
    const val ACTION_NAME_AI_SIMULTRANS_CLICK = "aiFunction_simulTran_click"
    //搜索
    const val ACTION_NAME_AISEARCH_MODULE_CLICK = "aiSearchModule_click"  //AI搜索模块点击
    const val ACTION_NAME_SEARCH_INPUT_ENTER = "searchInput_enter"  //搜索输入页进入
    const val ACTION_NAME_SEARCH_INPUT_EXIT = "searchInput_exit"  //搜索输入页退出
    const val ACTION_NAME_SEARCH_RESULT_EXPOSURE = "searchResult_exposure"  //搜索结果页展示
    const val ACTION_NAME_SEARCH_RESULT_ENTER = "searchResult_enter"  //搜索结果页进入
    const val ACTION_NAME_SEARCH_RESULT_EXIT = "searchResult_exit"  //搜索结果页退出
    const val ACTION_NAME_SEARCH_RESULT_CLICK = "searchResult_click"  //搜索结果页点击

    /**
     * These two identifiers drop NAME_ and the strings are snake_case with no action suffix, so
     * they fall outside the exposure/click/enter/exit grouping.
     */
    const val ACTION_HEART_RATE_DATA = "heart_rate_data" //心率

    const val ACTION_SLEEP_STATE_DATA = "sleep_state_data"  // 睡眠

    //睡前白噪音
    const val ACTION_NAME_DEVICE_MODULE_ENTER = "deviceModule_enter"  //装备页展示
    const val ACTION_NAME_DEVICE_MODULE_EXIT = "deviceModule_exit"  //装备页退出
    /**
     * The white-noise enter and exit strings use different stems ("whiteNoise" versus
     * "whitenoisepage"), so one cannot be formed from the other by swapping the suffix.
     */
    const val ACTION_NAME_AI_NOISE_ENTER = "aiFunction_whiteNoise_enter"  //ai白噪音展示
    const val ACTION_NAME_AI_NOISE_EXIT = "aiFunction_whitenoisepage_exit"  //ai白噪音退出
    /**
     * The white-noise list, download and delete values are snake_case with a shared "white_noise_"
     * prefix and no action suffix.
     */
    const val SLEEP_SOUND_WHITE_NOISE_VIDEO_DOWN = "white_noise_download"  //播放下载展示
    const val SLEEP_SOUND_WHITE_NOISE_VIDEO_LIST = "white_noise_list"  //播放视频列表
    const val SLEEP_SOUND_WHITE_NOISE_DEVICE_LIST = "white_noise_device_list"  //在线设备接入列表
    const val SLEEP_SOUND_WHITE_NOISE_DELETE = "white_noise_delete"  //删除记录删除设备点击事件
    //识字器
    const val ACTION_NAME_ICON_IC_LITERACY_CLICK = "iconicLiteracy_click"  //扫一扫识字器模块点击
    const val ACTION_NAME_ICON_IC_LITERACY_ENTER = "iconicLiteracy_enter"  //扫一扫进入识字器模块页面
    // AI FUNC
    const val ACTION_NAME_WEARFIT_AI_PAGE = "wearfitAi_exposure"  //AI WEARFIT
    const val ACTION_NAME_WEARFIT_AI_ENTER = "aiFunction_wearfitAi_enter"  //AI WEARFIT
    const val ACTION_NAME_WEARFIT_AI_EXIT = "aiFunction_wearfitAi_exit"  //AI WEARFIT
    const val ACTION_NAME_WEARFIT_AI_CLICK = "aiFunction_wearfitAi_click"  //AI WEARFIT
    const val ACTION_NAME_WEARFIT_AI_SEND_CLICK = "wearfitAiSend_click"  //发送点击
    const val ACTION_NAME_WEARFIT_AI_ANSWER_BUTTON = "wearfitAiAnswerButton_click"  //点击wearfit问答回答
    const val ACTION_NAME_WEARFIT_AI_ANSWER = "wearfitAiAnswer_click"  //wearfit问答对方回答点击


    //弹窗
    const val NOVEL_POP_REQUEST = "novelPop_request"
    const val NOVEL_POP_EXPOSURE = "novelPop_exposure"
    const val NOVEL_POP_CLICK = "novelPop_click"

    /**
     * "fw_stability" shares the "_stability" suffix with the stability group above, while the
     * clustering and download-open names follow no shared pattern.
     */
    const val ACTION_NAME_APP_FW_STABILITY = "fw_stability"

    const val ACTION_NAME_USER_CLUSTERING = "UserClustering"

    const val ACTION_NAME_DOWNLOAD_OPEN = "app_downloadopen"

    //**用户属性**/
    const val ACTION_NAME_BOTTOM_SCAN_POSITION_REFUSE_CLICK = "Bottom_Scan_Position_Refuse_click" //底部 搜索设备 扫一扫-定位服务 拒绝授权
    const val ACTION_NAME_BOTTOM_SCAN_POSITION_AUTHORIZATION_CLICK = "Bottom_Scan_Position_Authorization_click" //底部 搜索设备 扫一扫-定位服务 授权
    const val ACTION_NAME_BOTTOM_ADD_DEVICE_POSITION_REFUSE_CLICK = "Bottom_Add_Device_Position_Refuse_click" //底部 添加设备-定位服务 拒绝授权
    const val ACTION_NAME_BOTTOM_ADD_DEVICE_POSITION_AUTHORIZATION_CLICK = "Bottom_Add_Device_Position_Authorization_click" //底部 添加设备-定位服务 授权
    const val ACTION_NAME_BOTTOM_RECONNECT_POSITION_REFUSE_CLICK = "Bottom_Reconnect_Position_Refuse_click" //底部 设备重连-定位服务 拒绝授权
    const val ACTION_NAME_BOTTOM_RECONNECT_POSITION_AUTHORIZATION_CLICK = "Bottom_Reconnect_Position_Authorization_click" //底部 设备重连-定位服务 授权
    const val ACTION_NAME_HOMEPAGE_SCAN_POSITION_REFUSE_CLICK = "Home_Scan_Position_Refuse_click" //首页 搜索设备扫一扫-定位服务 拒绝授权
    const val ACTION_NAME_HOMEPAGE_SCAN_POSITION_AUTHORIZATION_CLICK = "Home_Scan_Position_Authorization_click" //首页 搜索设备扫一扫-定位服务 授权
    const val ACTION_NAME_HOMEPAGE_ADD_DEVICE_POSITION_REFUSE_CLICK = "Home_Add_Device_Position_Refuse_click" //首页 添加设备-定位服务 拒绝授权
    const val ACTION_NAME_HOMEPAGE_ADD_DEVICE_POSITION_AUTHORIZATION_CLICK = "Home_Add_Device_Position_Authorization_click" //首页 添加设备-定位服务 授权
    const val ACTION_NAME_HOMEPAGE_WATCH_RECONNECT_POSITION_REFUSE_CLICK = "Homepage_Watch_Reconnect_Position_Refuse_click" //首页 手表重连-定位服务 拒绝授权
    const val ACTION_NAME_HOMEPAGE_WATCH_RECONNECT_POSITION_AUTHORIZATION_CLICK = "Homepage_Watch_Reconnect_Position_Authorization_click" //首页 手表重连-定位服务 授权

    // 悬浮
    const val ACTION_NAME_AI_POP_EXPOSURE = "subAiPop_exposure" //悬浮窗展示
    const val ACTION_NAME_AI_POP_CLICK = "subAiPop_click" //悬浮窗点击

    //启动app新增
    const val ACTION_NAME_CHANNEL_ENTER = "channel_enter"
    const val ACTION_NAME_CHANNEL_EXIT = "channel_exit"
    const val ACTION_NAME_CHANNEL_EXPOSURE = "channel_exposure"
    const val AI_FAB_EXPOSURE = "healthDetail_aiFab_exposure"
    const val AI_FAB_CLICK = "healthDetail_aiFab_click"
    const val HEALTHREPORT_GENERATE_CLICK = "healthReport_generate_click"
    const val HEALTHREPORT_POP_EXPOSURE = "healthReport_pop_exposure"
    const val AI_FAB_MINI_APP_OPEN = "healthDetail_aiFab_miniAppOpen"

    //首页导流banner
    const val ACTION_NAME_HOMEPAGEBANNER_CLICK = "homepagebanner_click"
    const val ACTION_NAME_HOMEPAGEBANNER_EXPOSURE = "homepagebanner_exposure"
    const val ACTION_NAME_BANNERPAGE_CLICK = "bannerPage_click"

    //视频模块运营位二级页面（运营位实验）
    const val VIDEO_MODULE_POP_EXPOSURE = "videoModulePop_exposure"
    const val VIDEO_MODULE_POP_CLICK = "videoModulePop_click"
    const val VIDEO_MODULE_FOCUS_EXPOSURE = "videoModuleFocus_exposure"
    const val VIDEO_MODULE_FOCUS_CLICK = "videoModuleFocus_click"
    const val VIDEO_MODULE_LABEL_EXPOSURE = "videoModuleLabel_exposure"
    const val VIDEO_MODULE_LABEL_CLICK = "videoModuleLabel_click"

    //首页推送banner
    const val ACTION_NAME_HOMEPAGE_PUSHER_BANNER_EXPOSURE = "homePagePusherBanner_exposure"
    const val ACTION_NAME_HOMEPAGE_PUSHER_BANNER_CLICK = "homePagePusherBanner_click"

    // fun test
    const val FUN_TEST_EXPOSURE = "funTest_exposure"
    const val FUN_TEST_CLICK = "funTest_click"

    // home page add device
    const val ACTION_NAME_DIAL_SEARCH_ENTER = "dialSearch_enter"
    const val ACTION_NAME_DIAL_SEARCH_EXIT = "dialSearch_exit"
    const val ACTION_NAME_DIAL_SEARCH_HISTORY_CLICK = "dialSearch_history_click"
    const val ACTION_NAME_DIAL_SEARCH_HISTORY_CLEAR = "dialSearch_history_clear"
    const val ACTION_NAME_DIAL_SEARCH_DO = "dialSearch_do"
    const val ACTION_NAME_DIAL_SEARCH_RESULT_EXPOSURE = "dialSearch_result_exposure"
    const val ACTION_NAME_DIAL_SEARCH_RESULT_CLICK = "dialSearch_result_click"
    const val ACTION_NAME_DIAL_SEARCH_HOT_CLICK = "dialSearch_hot_click"
    const val ACTION_NAME_ADD_DEVICE_PLUS_EXPOSURE = "addDevicePlus_exposure"
    const val ACTION_NAME_ADD_DEVICE_PLUS_CLICK = "addDevicePlus_click"
    const val ACTION_NAME_ADD_DEVICE_BUTTON_EXPOSURE = "addDeviceButton_exposure"
    const val ACTION_NAME_ADD_DEVICE_BUTTON_CLICK = "addDeviceButton_click"

    // device scan page
    const val DEVICE_SCAN_PAGE_EXPORT = "DeviceScan_exposure"
    const val DEVICE_SCAN_PAGE_WHY_NO_DEVICE_EXPOSURE = "WhyNoDevice_exposure"
    const val DEVICE_SCAN_PAGE_WHY_NO_DEVICE_CLICK = "WhyNoDevice_click"
    const val DEVICE_SCAN_PAGE_SCAN_CLICK = "Scan_click"
    const val DEVICE_SCAN_PAGE_DEVICE_EXPOSURE = "DeviceType_exposure"
    const val DEVICE_SCAN_PAGE_BLUE_SCAN_START = "BluetoothScan_start"
    const val DEVICE_SCAN_PAGE_BLUE_SCAN_RESULT = "BluetoothScanResult_exposure"
    const val DEVICE_SCAN_PAGE_BLUE_SCAN_NO_RESULT = "BluetoothScanNoResult_exposure"
    const val DEVICE_SCAN_PAGE_BLUE_SCAN_END = "BluetoothScan_end"
    /**
     * Scan_failure and Scan_success share the "Scan_" stem with "Scan_click", so a "Scan_" prefix
     * match collects all three.
     */
    const val DEVICE_SCAN_PAGE_SCAN_FAILURE = "Scan_failure"
    const val DEVICE_SCAN_PAGE_SCAN_SUCCESS = "Scan_success"
    const val DEVICE_SCAN_PAGE_RESCAN_BUTTON_EXPOSURE = "RescanButton_exposure"
    const val DEVICE_SCAN_PAGE_RESCAN_BUTTON_CLICK = "RescanButton_click"
    const val DEVICE_SCAN_PAGE_BACKTODEVICE_CLICK = "BackToAddDevice_click"
    const val DEVICE_SCAN_PAGE_EARPHONE_GUIDE_CLICK = "EarphoneConnectGuide_click"

    //设备断连
    const val RECONNECTION_DEVICEREMOVOL = "reconnection_deviceRemoval"//设备移除
    const val RECONNECTION_DISCONNECTION = "reconnection_disconnection"//设备手动断连

    //新版健康页首页相关上报
    const val CHECKIN_BAR_EXPOSURE = "homePage_checkinBar_exposure"  // 签到条曝光
    const val CHECKIN_BAR_CLICK = "homePage_checkinBar_click"  // 签到条点击
    const val CHECKIN_BTN_CLICK = "homePage_checkinBtn_click"  // 签到按钮点击
    const val STEP_CHALLENGE_CLICK = "homePage_stepChallenge_click"  // 计步活动点击
    const val HEALTH_DIARY_CLICK = "homePage_healthDiary_click"  // 养生日记卡片点击

    //新用户回流相关上报
    const val RETURN_CARD_EXPOSURE = "homePage_returnCard_exposure"  // 回流卡片曝光
    const val RETURN_CARD_CLOSE_CLICK = "homePage_returnCard_close_click"  // 回流卡片关闭按钮点击
    const val RETURN_CARD_CTA_CLICK = "homePage_returnCard_cta_click"  // 回流卡片CTA按钮点击

    // AI小说Agent
    const val ACTION_NAME_HOME_PAGE_NOVEL_AGENT_EXPOSURE = "xiaoshuo_homepage_exposure"     // aiContent 首页小说agent卡片曝光
    const val ACTION_NAME_HOME_PAGE_NOVEL_AGENT_CLICK = "xiaoshuo_homepage_click"     // aiContent 首页小说agent卡片点击


    // home page feed tab
    const val ACTION_NAME_HOME_PAGE_FEED_MENU_SHOW = "homPage_experiment_exposure"     // aiContent 首页菜单tab曝光
    const val ACTION_NAME_HOME_PAGE_FEED_MENU_CLICK = "homePage_experiment_click"   // aiContent 首页菜单tab点击

    // home page scene start 旅游场景push
    const val ACTION_NAME_TRAVEL_AGENT_PUSH = "travel_assistantAgent_push"   // 点击push唤起首页旅游场景
    const val ACTION_NAME_HOME_PAGE_TRAVEL_AGENT_CLICK = "travel_assistantAgent_click" // 首页旅游agent卡片点击
    const val ACTION_NAME_HOME_PAGE_TRAVEL_AGENT_EXPOSURE = "travel_assistantAgent_exposure" // 首页旅游agent卡片曝光


    // H5 返回首页
    const val ACTION_NAME_HOME_PAGE_VIDEO_AD_EXPOSURE = "homPage_ad_exposure"     // aiContent 首页广告弹窗卡片曝光
    const val ACTION_NAME_HOME_PAGE_VIDEO_AD_CLICK = "homePage_ad_click"   // aiContent 首页广告弹窗卡片点击
    const val ACTION_NAME_HOME_PAGE_VIDEO_AD_CLOSE_CLICK = "homePage_ad_close"   // aiContent 首页广告弹窗卡片关闭点击

}
