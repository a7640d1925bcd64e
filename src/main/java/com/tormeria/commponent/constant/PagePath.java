/*
 * Holds the route path strings for the app's pages, grouped by feature: app shell, device, user,
 * course and sport, health, glasses, translation, headset, chat, sound, jacket, live, ads, news
 * and reply pages. Each value starts with a slash and a first segment that groups related routes,
 * and a few add a third segment. Every member is an interface field, so each is implicitly public,
 * static and final. As a string literal, each is a compile-time constant, so it can be used in
 * annotations and switch labels and is inlined into callers when they compile.
 */
package com.tormeria.commponent.constant;

/**
 * Has no methods, and fields are read as PagePath.NAME with no instance. Values compare as exact,
 * case-sensitive strings, so changing a path here reaches callers that use the constant once they
 * are recompiled, but not places that repeat the literal text.
 */
public interface PagePath {

    /*启动页路由*/
    String PAGE_SPLASH = "/appPage/splash";
    /*首页路由*/
    String PAGE_MAIN_HOME = "/appPage/main";
    /*中转页面*/
    String PAGE_TRANSFER = "/appPage/transfer";
    /*扫码路由*/
    String PAGE_APP_SCAN = "/appPage/scan";
    /*扫码登录*/
    String PAGE_SCAN_QR_LOGIN = "/appPage/qrLogin";
    /*效益保障*/
    String PAGE_APP_SAFE = "/appPage/safe";
    /*计步单位*/
    String PAGE_APP_UNIT = "/appPage/unit";
    /*温度单位*/
    String PAGE_APP_TEMPERATURE_UNIT = "/appPage/temperatureUnit";
    /*消息推送页面*/
    String PAGE_PUSH_ROUTE = "/appPage/pushRoute";
    /*好友*/
    String PAGE_APP_FRIEND = "/friend/home";
    /*趋势*/
    String PAGE_TREND = "/trend/home";
    /*绑定设备*/
    String PAGE_DEVICE_CONNECT = "/devicePage/connect";
    /*绑定设备新页面*/
    String PAGE_DEVICE_NEW_CONNECT = "/devicePage/newConnect";
    /*设备详细信息*/
    String PAGE_DEVICE_INFO = "/devicePage/info";
    /*设备详情*/
    String PAGE_DEVICE_DETAIL = "/appPage/device/device_detail";
    /*固件升级*/
    String PAGE_DEVICE_UPDATE = "/devicePage/update";
    /*表盘市场*/
    String PAGE_DEVICE_DIAL_MARKET = "/devicePage/dialMarket";
    /*表盘作者主页*/
    String PAGE_DEVICE_DIAL_INFO_DETAIL = "/devicePage/dialInfoDetail";
    /*运动市场*/
    String PAGE_DEVICE_APP_MARKET = "/devicePage/appMarket";
    /*运动市场详情*/
    String PAGE_DEVICE_APP_MARKET_INFO = "/devicePage/appMarketInfo";
    /*设备联系人*/
    String PAGE_DEVICE_CONTACT = "/devicePage/contact";
    /*4G功能*/
    String PAGE_DEVICE_DIAL_4G = "/devicePage/dial4g";
    /*电子书*/
    String PAGE_DEVICE_EBOOK = "/devicePage/eBook";
    /*电子书本地列表*/
    String PAGE_DEVICE_LOCAL_EBOOK = "/devicePage/localEBook";
    /*音乐*/
    String PAGE_DEVICE_MUSIC_LIBRARY = "/devicePage/musicLibrary";
    /*本地音乐*/
    String PAGE_DEVICE_LOCAL_MUSIC = "/devicePage/localMusic";
    /*闹钟*/
    String PAGE_DEVICE_SCHEDULE = "/devicePage/Schedule";
    /*接收备忘录*/
    String PAGE_DEVICE_RECEIVE_MEMORANDUM = "/devicePage/receiveMemorandum";
    /*运动校准*/
    String PAGE_DEVICE_MANAGEMENT = "/devicePage/management";
    /*模块列表(二维码列表)*/
    String PAGE_DEVICE_QR_LIST = "/devicePage/qrList";
    /*手机端导航*/
    String PAGE_DEVICE_MAP_NAVIGATION = "/devicePage/navi/home";

    /*个人信息*/
    String PAGE_USER_INFO = "/userPage/info";
    /*订单*/
    String PAGE_USER_ORDER = "/userPage/order";
    /*登录*/
    String PAGE_USER_LOGIN = "/appPage/login";
    /*一键登录*/
    String PAGE_USER_ONE_KEY_LOGIN = "/appPage/oneKeyLogin";
    /*QQ登录*/
    String PAGE_USER_QQ_LOGIN = "/appPage/qqLogin";
    /*二维码*/
    String PAGE_USER_QR = "/userPage/qr";
    /**账户奖牌**/
    String PAGE_USER_MEDAL = "/user/medal";
    /*我的勋章*/
    String PAGE_USER_MEDAL_SHARE = "/userPage/medalShare";
    /** 表盘兑换中*/
    String PAGE_DIAL_EXCHANGE = "/userPage/dialExchange";
    /*帮助中心*/
    String PAGE_APP_HELP = "/appPage/help";
    /*关于*/
    String PAGE_APP_ABOUT = "/appPage/about";
    /*隐私协议*/
    String PAGE_APP_PRIVACY = "/appPage/privacy";
    /*用户协议*/
    String PAGE_APP_PROTOCOL = "/appPage/protocol";
    /*设备管理*/
    String PAGE_DEVICE_TYPE_LIST = "/appPage/deviceType";

    /*课程列表*/
    String PAGE_COURSE_LIST = "/coursePage/list";
    /*课程首页*/
    String PAGE_COURSE_HOME = "/coursePage/home";
    /*定制跑课程列表*/
    String PAGE_RUN_COURSE_LIST = "/coursePage/runCourseList";
    /*训练计划*/
    String PAGE_TRAIN_PLAN_TEMPLATE = "/coursePage/trainPlanTemplate";
    /*自定义跑*/
    String PAGE_CUSTOM_RUN_COURSE = "/coursePage/customRunCourse";
    /*运动列表*/
    String PAGE_SPORT_LIST = "/sportPage/list";
    /*运动首页*/
    String PAGE_SPORT_HOME = "/appPage/sportHome";
    /*物理状态*/
    String PAGE_CREATE_PHYSICAL_STATUS = "/coursePage/physicalStatus";
    /*运动首页*/
    String PAGE_SPORT = "/sportPage/sport";
    /*运动过程页面*/
    String PAGE_SPORT_GO = "/sportPage/sportGo";
    /*训练计划详细的课程*/
    String PAGE_COURSE_TRAIN_LIST = "/coursePage/trainList";
    /*训练详情*/
    String PAGE_COURSE_TRAIN_DETAIL = "/coursePage/trainDetail";
    /*训练视频*/
    String PAGE_COURSE_TRAIN_VIDEO = "/coursePage/trainVideo";
    /*添加计划*/
    String PAGE_PLAN_HOME = "/coursePage/planHome";
    /*超级训练营普通计划列表*/
    String PAGE_BECOME_VIP = "/appPage/vip";

    //专门写RN的路由
    String PAGE_RN_STOCK_GAME = "/rn/stockgame";
    /**
     * Its path is in the /appPage group beside PAGE_BECOME_VIP, not the /rn group used by
     * PAGE_RN_STOCK_GAME just above it.
     */
    String PAGE_BECOME_AI_VIP = "/appPage/aiVip";
    /*我的积分*/
    String PAGE_MY_INTEGRAL = "/weilife/myintegral";
    /*积分商城*/
    String PAGE_MY_INTEGRAL_SHOPPING_MALL = "/user/shoppingaMall";
    /**
     * Also in the /appPage group, while the integral routes on either side of it use the first
     * segments /weilife and /user, so grouping by first segment does not follow their order here.
     */
    String PAGE_BECOME_AI_FUNCTION = "/appPage/aiFunction";
    /*我的权益*/
    String PAGE_BENEFITS = "/appPage/benefits";
    /*授权页面*/
    String PAGE_AUTHORIZED = "/authorized/page";
    /*睡眠总览*/
    String PAGE_HEALTH_SLEEP = "/health/sleep";
    /*联想平台的睡眠页面路由*/
    String LENOVO_PAGE_HEALTH_SLEEP = "/health/lenovoSleep";
    /*睡眠音乐*/
    String PAGE_SLEEP_MUSIC = "/health/sleepMusic";
    /*呼吸暂停风险目测*/
    String PAGE_SLEEP_APNEA = "/health/sleepApnea";
    /**
     * The /wkvideo group also holds PAGE_VIDEO_FULL_PLAY below and PAGE_SEARCH at the end, so all
     * three share a first segment though they are declared apart.
     */
    String PAGE_VIDEO_PUBLISHER = "/wkvideo/publisher";
    /*视频全屏播放*/
    String PAGE_VIDEO_FULL_PLAY = "/wkvideo/fullplay";

    /**活动页面*/
    String PAGE_HEALTH_ACTIVE = "/health/active";
    /**心脏页面**/
    String PAGE_HEALTH_HEART= "/health/heart";
    /**步数页面**/
    String PAGE_HEALTH_STEP = "/health/step";
    /**热量页面**/
    String PAGE_HEALTH_KCAL = "/health/kcal";
    /**运动页面**/
    String PAGE_HEALTH_EXERCISE = "/health/exercise";
    /**每日总览页面**/
    String PAGE_HEALTH_DAILY = "/health/daily";
    /**彩虹脉搏页面**/
    String PAGE_HEALTH_RAINBOW = "/health/rainbow";
    /**血压页面**/
    String PAGE_HEALTH_BP = "/health/bp";
    /**血氧**/
    String PAGE_HEALTH_BO = "/health/bo";
    /**
     * Paired by suffix with PAGE_HEALTH_BP: both sit in the /health group and differ only in the
     * last segment, bp versus addBp.
     */
    String PAGE_HEALTH_ADD_BP = "/health/addBp";
    /**
     * Follows the same pattern as PAGE_HEALTH_ADD_BP, with a last segment made of add followed by
     * the suffix, in the /health group.
     */
    String PAGE_HEALTH_ADD_BG = "/health/addBg";
    /**疲劳**/
    String PAGE_HEALTH_FATIGUE = "/health/fatigue";
    /**梦色上报页面**/
    String PAGE_WRITE_NOISE = "/health/writeNoise";
    /**梦色详情页面**/
    String PAGE_WRITE_NOISE_DETAILS = "/health/writeNoiseD";
    /**健康管理系统入口页面-检测器**/
    String PAGE_HEALTH_MGR_SYS = "/appPage/transferHealthManagerSys";
    /**AI穿戴助手**/
    String PAGE_WEAR_FIT_AI = "/ai/wearFitAi";

    /*常用设置*/
    String PAGE_GLASSES_SETTING = "/glasses/setting";
    /*智能眼镜类型列表*/
    String PAGE_GLASSES_TYPE = "/appPage/glassesType";
    /*晓智*/
    String PAGE_GLASSES_CHAT = "/glasses/chat";
    /*消息提醒*/
    String PAGE_GLASSES_TIP = "/glasses/tip";
    /*智能眼镜连接*/
    String PAGE_GLASSES_CONNECT = "/glasses/connect";
    /*智能眼镜连接失败*/
    String PAGE_GLASSES_SEARCH_ERRO = "/glasses/searchErro";
    /*智能眼镜Wi-Fi扫描*/
    String PAGE_GLASSES_WIFI = "/glasses/wifi";
    /*智能眼镜导航*/
    String PAGE_GLASSES_NAV = "/glasses/nav";
    /*导航规划*/
    String PAGE_GLASSES_NAV_PLAN = "/glasses/navplan";
    /*智能眼镜常用语*/
    String PAGE_GLASSES_DIALOG = "/glasses/dialog";
    /*智能眼镜直播*/
    String PAGE_GLASS_LIVE = "/glass/live";
    /*智能眼镜直播*/
    String PAGE_GLASS_LIVE2 = "/glass/live2";
    /*智能眼镜特色功能设置*/
    String PAGE_GLASSES_FEATURE_EDIT = "/glasses/feature/edit";
    /*智能眼镜vp文件管理*/
    String PAGE_GLASSES_VP_EDIT = "/glasses/vp/edit";
    /*智能眼镜蓝牙列表*/
    String PAGE_GLASSES_HISTORY_LIST = "/glasses/history/list";

    /**翻译组件入口*/
    String PAGE_TRANSLATE = "/translate/home";

    //耳机页面
    /** 耳机按键 */
    String PAGE_HEADSET_KEY = "/headset/key";
    /** 耳机ANC */
    String PAGE_HEADSET_ANC = "/headset/anc";
    /** 耳机EQ */
    String PAGE_HEADSET_EQ = "/headset/eq";
    /** 耳机找耳机 */
    String PAGE_HEADSET_FIND = "/headset/find";


    /**聊天主页**/
    String PAGE_CHAT_HOME = "/chatGpt/home";
    /**联想平台的聊天主页**/
    String LENOVO_PAGE_CHAT_HOME = "/lenovoChatGpt/home";
    /**机器人待办**/
    String PAGE_CHAT_TODO = "/chatGpt/todo";
    /*声音模块*/
    /*本地音乐*/
    String PAGE_SOUND_MUSIC = "/local/sound/music";
    /*声音模块*/
    /*白噪音*/
    String PAGE_SOUND_W_NOISE = "/local/sound/whiteNoise";
    /**
     * Sits in its own /aipay group between the /local/sound routes and the /sound route, so its
     * first segment matches neither neighbour.
     */
    String PAGE_AIPAY_ENERGY = "/aipay/energy";
    /*声音同传*/
    String PAGE_SOUND_SIMINTER = "/sound/simInter";

    //护腕页面
    /** 视频翻译-会议 */
    String PAGE_JACKET_MEETING = "/jacket/meeting";
    /** 视频翻译-面对面 */
    String PAGE_JACKET_FACE_TO_FACE = "/jacket/faceToFace";
    /** 视频翻译-一对多 */
    String PAGE_JACKET_ONE_TRANS = "/jacket/oneTrans";
    /** 视频翻译-同声翻译 */
    String PAGE_JACKET_SIMINTER = "/jacket/simInter";
    /** 视频翻译-出国机器人 */
    String PAGE_JACKET_ROBOT = "/jacket/robot";

    /**写真**/
    String PAGE_LIVE_VIDEO = "/live/video";
    /**
     * It and PAGE_LIVE_VIDEO share the /live group and differ only in the last segment, audio
     * versus video.
     */
    String PAGE_LIVE_AUDIO = "/live/audio";

    //公共页面
    /**Rn搜索页**/
    String PAGE_RN_SEARCH = "/rn/search";
    /**
     * An ad route in the /appPage group, while the next ad constant uses a separate /black group.
     */
    String PAGE_AD_EMPTY = "/appPage/adEmpty";
    /**
     * A three-segment path under /black, a first segment that no other constant here shares.
     */
    String PAGE_FRAGMENT_BLACK_VIDEO_AD = "/black/video/ad";

    /**更多应用*/
    /**所有应用**/
    String PAGE_ALL_APPLICATION = "/appPage/newui";
    /**编辑应用**/
    String PAGE_EDIT_APPLICATION = "/appPage/editui";
    /**编辑应用-首页布局**/
    String PAGE_HOME_SUBASSEMBLY = "/appPage/homeui";

    /**新闻页面跳转的路由**/
    String PAGE_HEAD_LINES_MAIN="/headLinesPage/mian";//首页的地址
    /**
     * Shares the /headLinesPage group with PAGE_HEAD_LINES_MAIN, and the pair differ only in their
     * last segment.
     */
    String PAGE_HEAD_LINES_TRANSFER="/headLinesPage/transfer";

    /*微信回复*/
    String PAGE_WECHAT_REPLY = "/wechat/reply";
    /**
     * Nested one segment below PAGE_WECHAT_REPLY, so its path begins with that route's full value.
     */
    String PAGE_WECHAT_REPLY_IMG = "/wechat/reply/img";
    /**
     * Nested below PAGE_WECHAT_REPLY in the same way as the image route, so all three share the
     * /wechat group.
     */
    String PAGE_WECHAT_REPLY_SCAN = "/wechat/reply/scan";

    /*接收设备日志*/
    String PAGE_DEVICE_RECEIVE_LOG = "/appPage/receiveDevLog";
    /**搜索**/
    String PAGE_SEARCH= "/wkvideo/search";
}
