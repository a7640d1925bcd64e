package com.tormeria.commonui.progress

/**
 * 进度旋钮缩放的参数类型
 */
enum class ProgressThumbScaleType {
    /**自动匹配*/
    AUTO,

    /**按值设置*/
    POINT,

    /**按比例(缩放前的大小)设置*/
    RATE,
}
