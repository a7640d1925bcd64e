package com.tormeria.common.network.entity.aigc

/**
 * ai表盘图像样式bean
 */
data class AiDialBean(
    val id: Int,
    val style: String,
    val icon: String,
    val name: String,
    val keyword: String?,
    var select: Boolean = false,
)
