package com.tormeria.common.network.entity.aigc

/**
 * ai表盘生成图片大模型提交参数bean
 */
data class SubmitBean(
    val style: String,
    val content: String,
)
