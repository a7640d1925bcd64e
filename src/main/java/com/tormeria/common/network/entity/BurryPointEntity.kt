/*
 * Holds one NorthStar tracking event: what the action was, the current and source pages, the time,
 * a free-form JSON extension and shared common info.
 */
package com.tormeria.common.network.entity

import com.google.gson.JsonObject
import com.tormeria.common.burypoint.CommonInfo

/**
 * 北极星埋点对象
 */
data class BurryPointEntity(
    var actionId: String,       // 点击事件id
    var actionType: String,     // 点击事件类型(比如：BTN)
    var actionName: String,     // 点击事件名称
    var pageId: String,         // 当前页面id
    var sourcePageId: String,   // 来源页面id
    var currTime: Long,         // 当前时间
    var extend: JsonObject,     // 扩展字段
    var common: CommonInfo,       // 公共字段
) {
    /**
     * Prints every property in declaration order, quoting only the string fields.
     */
    override fun toString(): String {
        return "BurryPointEntity(actionId='$actionId', actionType='$actionType', actionName='$actionName', " +
                "pageId='$pageId', sourcePageId='$sourcePageId', currTime=$currTime, extend=$extend, common=$common)"
    }
}
