/*
 * Carries the product id of a device exposure event, plus the launch and session ids passed to
 * BaseExtendInfo.
 */
package com.tormeria.common.burypoint

/**
 *@描述: 设备曝光扩展参数
 */
class EquipmentExposureExtendInfo(var productId: String, launchId: String, sessionId: String) : BaseExtendInfo(launchId, sessionId) {

    override fun toString(): String {
        return "EquipmentExposureExtendInfo(productId=$productId, launchId=$launchId, sessionId=$sessionId)"
    }


}
