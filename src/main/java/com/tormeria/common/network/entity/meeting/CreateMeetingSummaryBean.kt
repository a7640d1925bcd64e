package com.tormeria.common.network.entity.meeting

/**
 * Only content and languageId must be given; the other two fall back to 1.
 */
data class CreateMeetingSummaryBean(
    val content: String,
    // 文本内容类型 默认传1
    val ruleContentType: Int = 1,
    // 选择 总结条数 我们设置默认传1
    val chargeTotal: Int = 1,
    val languageId: Int
)
