/*
 * Carries the response image URL and the optimized prompt, both non-null strings.
 */
package com.tormeria.common.network.entity.aigc

data class SubmitResult(
    val imageUrl: String,//响应图片url
    val revisedPrompt: String,//优化后的提示词
)
