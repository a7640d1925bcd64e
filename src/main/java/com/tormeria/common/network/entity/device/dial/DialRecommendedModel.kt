/*
 * Holds one recommended dial entry as a plain data class. Every field is a mutable var, and only
 * bonusPrice has a default of 0, so callers must pass all the other values.
 */
package com.tormeria.common.network.entity.device.dial

data class DialRecommendedModel(
    var described: String,
    var dialType: String,
    var dollar: Long,
    var downNum: Long,
    var equipmentId: Long,
    var fileSize: Long,
    var fileUrl: String,
    var id: Long,
    var imgUrl: String,
    var iosPrice: Long,
    var isDownload: Long,
    var isHot: Long,
    var isStep: Long,
    var majorVersion: String,
    var md5Result: String,
    var name: String,
    var packageType: Long,
    var payPlatform: Long,
    var payResult: Long,
    var price: Long,
    var sourceType: Long,
    var type: Long,
    var bonusPrice: Int = 0
)
