package com.tormeria.common.network.entity.other

/**
 * Int flags default to off, except caizhiwu, find and both isOpenWsh flags, which default on;
 * annual_reports defaults to null.
 */
data class AnnualBean(
    var mhn920: Int = 0,//pro = 1   ecj = 0
    var luckdraw: Int = 0,
    var ios_luckdraw: Int = 0,
    var annual_reports: AnnualReports? = null,
    var android_caizhiwu: Int = 1, // 1 打开 0：关闭
    var android_find: Int = 1, // 1 打开 0：关闭
    var android_chatgpt_zh: Int = 0, // 1 打开 0：关闭
    var android_chatgpt_en: Int = 0, // 1 打开 0：关闭
    var android_game_zh: Int = 0, // 1 打开 0：关闭
    var android_game_en: Int = 0, // 1 打开 0：关闭
    var android_isOpenWsh_zh: Int = 1, // 1 打开 0：关闭
    var android_isOpenWsh_en: Int = 1, // 1 打开 0：关闭
    var android_paypal_guide: Int = 0, // 1 打开 0：关闭
    var android_position_offset: Int = 0, // 1 打开 0：关闭
    val old_file_health: Int = 0//1老文件健康数据  0新 ，不支持旧版，无论升级没升级
)
