/*
 * Pairs a file title with the ordered list of Content entries.
 */
package com.tormeria.common.network.entity.meeting

data class CreateSummaryToWordBean(
    // 标题名称
    val fileName: String,
    // 内容
    val contents: List<Content>
)
