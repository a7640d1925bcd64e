/*
 * Holds annual-report settings: an on/off switch, banners and tracking IDs split by iOS or
 * Android, and links, defaulting to off with empty text.
 */
package com.tormeria.common.network.entity.other

/**
 * AnnualBean holds this as its nullable annual_reports field, so callers must handle it being
 * absent.
 */
data class AnnualReports(
    var is_open: Int = 0,     //0:关闭  1:开启
    var ios_banner_zh: String = "",
    var ios_banner_en: String = "",
    var android_banner_zh: String = "",
    var android_banner_en: String = "",
    var url: String = "",
    var ios_tracking_number: Int = 0,//埋点ID
    var android_tracking_number: Int = 0,//埋点ID
    var url_zh: String = "",
    var url_en: String = "",
)
