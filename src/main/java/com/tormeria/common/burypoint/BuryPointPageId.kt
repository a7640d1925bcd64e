/*
 * Holds the fixed string identifiers used when reporting custom bury points, grouped by feature
 * area with a Chinese label on each. Every member is a const val, so Kotlin inlines each string
 * where it is used. Renaming a constant changes nothing at runtime, but editing a value changes
 * what every caller reports and needs those callers recompiled. Several values repeat, or differ
 * only in case or separator style, so look up the exact string before adding or reusing one.
 */
package com.tormeria.common.burypoint

/**
 * 埋点的符号表，所有上报自定义埋点，请统一在这里添加
 */
object BuryPointPageId {

    //sdk分析
    const val PAGE_REAL_TIME_COMMS = "realTimeComms"      //实时通讯（聊天）
    /**
     * PAGE_REAL_TIME_COMMS above and PAGE_ID_REAL_TIME_PAGE below both hold "realTimeComms", and
     * this value likewise equals PAGE_ID_SIM_TRANS_PAGE. Events tagged with either constant of
     * such a pair cannot be told apart once reported.
     */
    const val PAGE_SIMULTRANS = "simulTrans"      //同声传译
    /**
     * Equals PAGE_ID_WEARFIT_AI_PAGE; edit both together to keep the pair reporting the same
     * string.
     */
    const val PAGE_WEARFIT_AI = "wearfitAi"      //wearfitAi
    const val PAGE_WHITE_NOISE = "whiteNoise"      //白噪音
    /**
     * No PAGE_ID_ twin exists for "aiFunction", unlike the three values above it.
     */
    const val PAGE_AI_FUNCTION = "aiFunction"      //aiFunction

    //实时通讯（聊天）
    const val PAGE_ID_REAL_TIME_PAGE = "realTimeComms"                                                      //实时通讯
    const val PAGE_ID_REAL_TIME_DIALOGUE_PAGE = "realTimeDialogue"                                          //实时对话
    const val PAGE_ID_ONE_TRANS_PAGE = "oneTranslation"                                                     //单人模式
    const val PAGE_ID_PHOTO_TRANS_PAGE = "photoRecognition"                                                 //拍照翻译
    const val PAGE_ID_FACE_TRANS_PAGE = "faceTranslation"                                                   //面谈翻译
    const val PAGE_ID_SIM_TRANS_PAGE = "simulTrans"                                                         //同声传译
    const val PAGE_ID_WEARFIT_AI_PAGE = "wearfitAi"                                                         //WearfitAi
    /**
     * The value "conferenceArtifact" shares no word with the constant name, so search reported
     * data by the value, not by MEETING.
     */
    const val PAGE_ID_MEETING_PAGE = "conferenceArtifact"                                                   //会议神器
    const val PAGE_ID_MEETING_REAL_TIME_RECORD_PAGE = "realTimeRecording"                                   //实时录音
    const val PAGE_ID_MEETING_SUMMARY_PAGE = "documentSummary"                                              //文档总结
    const val PAGE_ID_AI_IDENTIFY_OBJECT_ANSWER_PAGE = "aiIdentifyObjects"                                  //ai识物问答
    const val PAGE_ID_INTELLIGENT_NAVIGATION_PAGE = "intelligentNavigation"                                 //智能导航
    const val PAGE_ID_ICON_IC_LITERACY = "iconicLiteracy"                                                   //人工智能素养
    const val PAGE_ID_COMPONENT_PAGE = "componentPage"                                                      //组件页
    const val PAGE_ID_SCHEDULE_PAGE = "scheduleReminder"                                                    //日程提醒
    const val PAGE_ID_MESSAGE_CENTER = "messageCenter"                                                      //消息中心
    const val PAGE_ID_WATCH_MEMBER = "watchMember"                                                          //手表会员
    const val PAGE_ID_ENERGY_CENTER_PAGE = "energyCenter"                                                   //能量值中心
    /**
     * Capital M with a lowercase p, unlike the camelCase of its neighbours; callers get this exact
     * string, so keep its case when editing.
     */
    const val PAGE_ID_MEMBER_PAGE = "Memberpage"                                                            //会员中心
    const val PAGE_ID_GLASSES_PAGE = "deviceModuleGlasses"                                                  //智能眼镜
    const val PAGE_ID_HEADSET_PAGE = "deviceModuleEarphone"                                                 //智能耳机
    const val PAGE_ID_JACKET_PAGE = "deviceModuleBackSticker"                                               //智能后贴
    /**
     * All lowercase "homepage", while PAGE_ID_HOMEPAGE in the user center group holds "homePage";
     * the two differ in case, so they are separate strings and not interchangeable.
     */
    const val PAGE_ID_HOME_PAGE = "homepage"                                                                //首页
    const val PAGE_ID_RESPONSE = "response"                                                                 //请求结果（列表）
    const val PAGE_ID_REQUEST = "request"                                                                   //请求类型（列表）
    const val PAGE_AI_MEMBER = "aiMember"                                                                   //智能会员
    const val PAGE_ID_GLASSES_MUSIC_PAGE = "deviceMusicGlasses"                                             //智能眼镜-音乐
    /**
     * Snake_case, unlike most values in this group.
     */
    const val PAGE_ID_REC_DETAIL = "rec_detail"                                                             //推荐详情
    /**
     * The only all-uppercase value in the table.
     */
    const val PAGE_ID_APP = "MY_APP"                                                                        //用于特殊需要

    //设备管理
    const val PAGE_ID_DEVICE_SCAN = "devicescan"                                                            //设备配对
    /**
     * The device values build a family by appending underscore segments to "deviceModule", e.g.
     * deviceModule → deviceModule_watch → deviceModule_watch_home →
     * deviceModule_watch_home_classify_detail; new entries that keep this scheme stay grouped with
     * their siblings.
     */
    const val PAGE_ID_DEVICE_MODULE = "deviceModule"                                                        //设备管理
    const val PAGE_ID_DEVICE_MODULE_WATCH = "deviceModule_watch"                                            //设备-手表
    const val PAGE_ID_DEVICE_MODULE_WATCH_HOME = "deviceModule_watch_home"                                  //手表主页
    /**
     * Shares its Chinese label with the next line, but the values end in classify_detail and
     * classify_watchdetail, so they are two distinct ids.
     */
    const val PAGE_ID_DEVICE_MODULE_WATCH_HOME_CLASSIFY = "deviceModule_watch_home_classify_detail"        //分类的二级人瓴详情页
    const val PAGE_ID_DEVICE_MODULE_WATCH_HOME_CLASSIFY_WATCHDETAIL = "deviceModule_watch_home_classify_watchdetail"        //分类的二级人瓴详情页

    /**
     * Named ACTION_NAME_ rather than PAGE_ID_, yet the values continue the deviceModule_ prefix of
     * the page ids above.
     */
    const val ACTION_NAME_DEVICE_MODULE_OLD_WATCH = "deviceModule_watch_old"                               //老手表引导
    const val ACTION_NAME_DEVICE_MODULE_MEMBER_OLD_WATCH = "deviceModule_member_old"                        //老手表引导点击会员

    //健康
    const val PAGE_ID_HEALTH_DETAIL = "healthDetail"                                                        //健康详情
    const val PAGE_ID_HEALTH_REPORT = "healthReport"                                                        //健康报告

    //新闻
    const val PAGE_ID_HOTNEWS_LIST = "hotNewsList"                                                          //热点榜
    const val PAGE_ID_HOTNEWS_DETAIL = "hotNewsDetail"                                                      //新闻详情
    const val PAGE_ID_HOT_NEWS_LIST = "hotnews_list"                                                        //热点新闻
    const val PAGE_ID_HOT_NEWS_DETAIL = "hotnews_detail"                                                    //热点详情-新闻

    //运动
    const val PAGE_ID_SPORT_LIST = "sport_list"                                                             //运动列表
    const val PAGE_ID_SPORT_DETAIL = "sport_detail"                                                         //运动详情

    //视频
    const val PAGE_ID_VIDEO_MODULE = "videoModule"                                                          //视频
    /**
     * The only snake_case value in this group besides collection_video_list.
     */
    const val PAGE_ID_VIDEO_DETAIL = "video_detail"                                                         //视频详情
    const val PAGE_ID_VIDEO_XIMALAYA = "videoXimalaya"                                                      //喜马拉雅
    const val PAGE_ID_VIDEO_SHORT_AD = "videoShortAd"                                                       //短视频-广告
    const val PAGE_ID_VIDEO_RECOMMEND = "videoRecommend"                                                    //视频推荐
    const val PAGE_ID_VIDEO_THEATRE = "videoTheatrePage"                                                    //电影戏剧
    const val PAGE_ID_VIDEO_SPORT = "videoSport"                                                            //体育赛事
    /**
     * These three carry no label, so what they denote rests on the value alone; each follows the
     * video prefix of the group.
     */
    const val PAGE_ID_VIDEO_GAME = "videoGame"
    const val PAGE_ID_VIDEO_WELFARE = "videoWelfare"
    const val PAGE_ID_VIDEO_PLAY = "videoPlay"
    const val PAGE_ID_COLLECTION_VIDEO_LIST = "collection_video_list"                                       //收藏列表

    //搜索
    const val PAGE_ID_AISEARCH_MODULE = "aiSearchModule"                                                    //ai搜索搜索页
    const val PAGE_ID_AISEARCH_PAGE = "aisearch_page"                                                       //ai搜索详情页
    const val PAGE_ID_SEARCH_INPUT = "searchInput"                                                          //搜索输入页
    const val PAGE_ID_SEARCH_RESULT = "searchResult"                                                        //搜索结果
    const val PAGE_ID_SEARCH_RESULT_DETAIL = "searchResult_detail"                                          //搜索结果详情
    const val PAGE_ID_HISTORY = "history"                                                                   //搜索历史

    //广告
    const val PAGE_ID_ENTERBANNER_SHEBEI = "EnterBanner_shebei"                                             //设备页广告位入口点击
    const val PAGE_ID_ENTERBANNER_SHOUYE = "EnterBanner_shouye"                                             //首页广告位入口点击
    const val PAGE_ID_EXPOSUREBANNER_SHEBEI = "ExposureBanner_shebei"                                       //设备页广告位曝光
    const val PAGE_ID_EXPOSUREBANNER_SHOUYE = "ExposureBanner_shouye"                                       //首页广告位曝光
    const val PAGE_ID_OPENPOP = "OpenPop"                                                                   //开屏广告
    const val PAGE_ID_ENTER_POP = "EnterPop"                                                                //弹窗广告
    const val PAGE_ID_AGENT_PUSH = "agent_push"                                                             //推广

    // 内容模块：短剧
    const val PAGE_ID_SHORT_PLAY = "shortPlayPage"                                                                   //短剧主页
    const val PAGE_ID_SHORT_PLAY_DETAIL = "shortPlayDetailPage"                                                       //短剧详情
    const val PAGE_ID_SHORT_PLAY_COLLECT = "shortPlayCollectPage"                                                     //短剧收藏

    //欢迎页
    const val PAGE_ID_SPLASH = "Splash"                                                                     //欢迎页点击

    //用户中心
    const val PAGE_ID_MINE_MODULE = "mineModule"                                                            //我的用户中心
    const val PAGE_ID_NOTIFICATION_CENTER = "notificationCenter"                                            //消息设置
    const val PAGE_ID_HOMEPAGE = "homePage"                                                                 //首页
    const val PAGE_ID_HOMEPAGE_WATCH = "homePage_watch"                                                     //首页手表详情
    const val PAGE_ID_REGISTER_USER_CENTER = "register_user_center"                                         //注册用户中心
    const val PAGE_ID_USER_DETAIL = "user_detail"                                                           //我的用户详情页

    /**
     * Two long, sentence-like values; unlike the others, they spell out the situation in the
     * string itself.
     */
    const val PAGE_ID_RECONNECT_AFTER = "reconnectionGuidanceAfterDeviceRemoval"                           //超距强制解绑后弹窗
    const val PAGE_ID_RECONNECT_UPON = "reconnectionPromptUponDisconnection"                                //手表断连弹窗

}
