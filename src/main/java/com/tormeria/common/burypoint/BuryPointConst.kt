/*
 * Holds scene id constants and the key names for event attributes, whose names mirror the fields
 * of BaseBuryPoint.
 */
package com.tormeria.common.burypoint

object BuryPointConst {
    /**
     * 媒资搜索，主页曝光场景 ID
     */
    const val SCENE_ID_MEDIA_SEARCH_HOME = "7777"

    /**
     * 红点场景id
     */
    const val SCENE_ID_HOT_INFO = "25"

    /**
     * These keys are plain vals, not const, so they are read through a getter rather than inlined
     * at compile time.
     */
    val ATTRIBUTE_ITEMID: String = "itemId"
    val ATTRIBUTE_ACTIONTIME: String = "actionTime"
    val ATTRIBUTE_ACTION: String = "action"

    /**
     * 参数名，操作对象
     */
    val ATTRIBUTE_ACTION_VALUE: String = "actionValue"
    val ATTRIBUTE_POSITION: String = "position"

    /**
     * 参数名，原始位置
     */
    val ATTRIBUTE_ORIGINPOSITION: String = "originPosition"
    val ATTRIBUTE_SCENEID: String = "sceneId"

    /**
     * 参数名，实验id,如果数量过多则使用逗号拼接
     */
    val ATTRIBUTE_EXPIDS: String = "expIds"

    /**
     * 参数名，链接id
     */
    val ATTRIBUTE_TRACEID: String = "traceId"
}
