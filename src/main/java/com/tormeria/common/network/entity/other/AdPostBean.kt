/*
 * Carries one ad pop-up report: device, app, user, pop type and timing are passed to the
 * constructor, and the optional fields are set afterwards.
 */
package com.tormeria.common.network.entity.other

data class AdPostBean(
    val deviceModel: String,
    val systemVersion: String,
    val uniqueMark: String,
    val appVersion: String,
    val userId: String,
    val userAccount: String?,
    val adPopType: Int,
    val adPopTime: Long,
    val adPopStartTime: Long,
    val adPopEndTime: Long,
    val operType: String
) {
    var snCode: String? = null
    /**
     * These two values are fixed for every instance and cannot be reassigned.
     */
    val dataSource: String = "android"
    val appName: String = "Wearfit Pro"
    /**
     * Starts as an empty string rather than null, unlike the other optional fields.
     */
    var deviceNetwork: String = ""
    var code: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var appRegion: String? = null
    var productId: String? = null
}
