/*
 * Holds one sport record for upload, adding distance, calories, total time, slowest pace and
 * fastest speed to the inherited batch record fields.
 */
package com.tormeria.common.network.entity.sport

class SportUploadSingleRecord : SportUploadBatchRecord() {
    var distance //米
            : Int = 0
    var kcal //kcal
            : Float = 0.toFloat()
    var totalTime //s
            : Int = 0
    var slowPace //秒/公里
            : Int = 0
    var fastSpeed //公里/小时
            : Float = 0.toFloat()
}
