/*
 * Summary result: paragraph summary strings plus a fixed title.
 */
package com.tormeria.common.network.entity.meeting

data class SummarizationData(
    val paragraphSummary: List<String>,
    val fixed_title: String
)
