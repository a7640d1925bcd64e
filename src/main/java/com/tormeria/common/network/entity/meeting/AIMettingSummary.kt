/*
 * Wraps the SummarizationData of a meeting summary.
 */
package com.tormeria.common.network.entity.meeting

data class AIMettingSummary(
    val summarization: SummarizationData
)
