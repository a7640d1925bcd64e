/*
 * Defines the fixed string values used as the action type of tracking events, covering app
 * lifecycle, page views, playback, search, ads, shopping cards and comments. It holds no state and
 * no methods; callers pick a constant and send its value with an event. Values mix camelCase
 * ("playStart") and snake_case ("app_launch"), and some differ from their constant names
 * (COMMENT_EXPOSURE is "commentPageShow"), so code matching received events must use the exact
 * strings rather than derive them from names.
 */
package com.tormeria.common.burypoint

/**
 * As an object with const val members, each value is a compile-time constant that Kotlin inlines
 * at every use site, so changing a string here only takes effect in callers once they are
 * recompiled; Java callers see them as static final fields on the class.
 */
object BuryPointEventType {

    /** 曝光  */
    const val ACTION_TYPE_EXPOSURE = "exposure"

    /** 进入  */
    const val ACTION_TYPE_ENTER = "enter"

    /** 退出  */
    const val ACTION_TYPE_EXIT = "exit"

    /** 播放开始  */
    const val ACTION_TYPE_PLAY_START = "playStart"

    /**播放错误 */
    const val ACTION_TYPE_PLAY_ERROR = "playError"

    /** 播放结束  */
    const val ACTION_TYPE_PLAY_OVER = "playOver"

    /** 全屏点击  */
    const val ACTION_TYPE_FULL_SCREEN_CLICK = "fullScreenClick"

    /** 倍速点击  */
    const val ACTION_TYPE_SPEED_CLICK = "speedClick"

    /** 点击搜索按钮  */
    const val ACTION_TYPE_CLICK_SEARCH_BUTTON = "clickSearchButton"

    /** 详情页展示  */
    const val ACTION_TYPE_DETAILPAGE_SHOW = "detailPageShow"

    /** app启动  */
    const val ACTION_TYPE_APP_LAUNCH = "app_launch"

    /** app退到后台  */
    const val ACTION_TYPE_APP_BACKGROUND = "app_background"

    /** app退出  */
    const val ACTION_TYPE_APP_EXIT = "app_exit"

    /** 数据加载  */
    const val ACTION_TYPE_DATA_LOAD = "data_load"

    /** 请求  */
    const val ACTION_TYPE_REQUEST = "request"

    /** 响应  */
    const val ACTION_TYPE_RESPONSE = "response"

    /** 点击  */
    const val ACTION_TYPE_CLICK = "click"

    /** 页面展示  */
    const val ACTION_TYPE_SHOW = "show"

    /** 页面返回  */
    const val ACTION_TYPE_BACK = "back"

    /** 页面关闭  */
    const val ACTION_TYPE_CLOSE = "close"

    /** ab实验  */
    const val ACTION_TYPE_AB_Test = "abTest"

    /** 应用稳定性  */
    const val ACTION_TYPE_APP_STABILITY = "app_stability"

    /** APP前台  */
    const val ACTION_TYPE_APP_FOREGROUND = "app_foreground"

    /** 搜索页进入  */
    const val ACTION_TYPE_ANTER_SEARCH_PAGE = "enterSearchPage"

    /** 页面停留  */
    const val ACTION_TYPE_STAY = "stay"

    /** 页面局部展示  */
    const val ACTION_TYPE_SHOW_PART = "showPart"

    /** 失败事件  */
    const val ACTION_TYPE_LOSE = "lose"

    /** 广告相关操作 */
    const val ACTION_TYPE_AD = "adVisit"

    /** 广告被展示 */
    const val ACTION_TYPE_AD_SHOW = "adShow"

    /** 广告被点击 */
    const val ACTION_TYPE_AD_CLICK = "adClick"

    /** 广告竞价 */
    const val ACTION_TYPE_AD_BID = "adBid"

    /** 广告请求失败 */
    const val ACTION_TYPE_AD_FAIL = "adFail"

    /** 带货卡片被点击 */
    const val ACTION_TYPE_SHOPPING_CARD_CLICK = "shoppingCardClick"

    /** 带货卡片被曝光 */
    const val ACTION_TYPE_SHOPPING_CARD_EXPOSURE = "shoppingCardExposure"

    /** 带货卡片被点击异常 */
    const val ACTION_TYPE_SHOPPING_CARD_CLICK_ERROR = "shoppingCardClickError"

    /**
     * The constant is sent as the literal "disgust". As with every value here, matching is exact
     * and case-sensitive, so renaming the constant is harmless but editing the string changes what
     * is recorded.
     */
    const val ACTION_TYPE_DISGUST = "disgust"

    /** 评论曝光  */
    const val ACTION_TYPE_COMMENT_EXPOSURE = "commentPageShow"

    /** 评论点击按钮  */
    const val ACTION_TYPE_COMMENT_CLICK = "commentClick"

    /** 写评论  */
    const val ACTION_TYPE_COMMENT_WRITE = "commentWrite"

    /** 喜欢评论  */
    const val ACTION_TYPE_COMMENT_LIKE = "commentLike"

    /** 不喜欢评论  */
    const val ACTION_TYPE_COMMENT_DISLIKE = "commentDislike"

    /** 举报评论  */
    const val ACTION_TYPE_COMMENT_REPORT = "commentReport"

    /** 站内举报  */
    const val ACTION_TYPE_INAPP_REPORT = "inappReport"
}
