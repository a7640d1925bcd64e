/*
 * Keeps one shared, mutable set of event fields in a companion object rather than one set per
 * instance.
 */
package com.tormeria.common.burypoint

open class BaseBuryPoint {
    companion object {
        /**
         * 埋点 id
         */
        var itemId: String = ""
        var actionTime: Long = 0
        var action: String = ""

        /**
         * 操作对象
         */
        var actionValue: String = ""
        var position: String = ""

        /**
         * 原始位置
         */
        var originPosition: String = ""
        var sceneId: String = ""
        /**
         * As BuryPointConst describes, several experiment ids go into this one string joined by
         * commas.
         */
        var expIds: String = ""

        /**
         * 数据ID,用于唯一标识一次后台请求，用于漏出和点击打通
         */
        var traceId: String = ""
    }
}
