/*
 * Immutable event record carrying user, item, action, position, experiment, trace and device
 * fields. Its ip is read from EventTrackingIPKotlinUtil when the object is built, and only while
 * videoParam is set; otherwise it is empty.
 */
package com.tormeria.common.network.entity.video

import com.google.gson.JsonObject
import com.tormeria.common.burypoint.utils.EventTrackingIPKotlinUtil

/**
 * deviceOs is the only var, so it alone can change after construction. categoryExtend gets a fresh
 * empty JsonObject for each instance.
 */
data class BiPost(
    val categoryExtend: JsonObject = JsonObject(),
    val userId: String,
    val itemId: String,
    val action: String,
    val actionTime: Long,
    val actionValue: String,
    val position: String,
    val originPosition: String,
    val sceneId: String,
    val expIds: String,
    val traceId: String,
    val deviceId: String,
    val latitude: String,
    val longitude: String,
    val deviceModel: String = "",
    var deviceOs: String = "",
    val country: String = "",
    val ip: String = if (EventTrackingIPKotlinUtil.videoParam)EventTrackingIPKotlinUtil.IP else ""
) {
    /**
     * Prints only some fields, so actionTime, expIds, traceId, deviceId, coordinates, deviceModel,
     * deviceOs and country never appear.
     */
    override fun toString(): String {
        return "BiPost(userId='$userId', itemId='$itemId', sceneId='$sceneId',action='$action', actionValue='$actionValue', position='$position', originPosition='$originPosition',ip='$ip',categoryExtend=$categoryExtend)"
    }
}
