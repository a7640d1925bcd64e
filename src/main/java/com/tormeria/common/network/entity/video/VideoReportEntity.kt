/*
 * Describes one video report type, its subtypes and whether proof is required. It implements
 * java.io.Serializable.
 */
package com.tormeria.common.network.entity.video

import java.io.Serializable

data class VideoReportEntity(
    val reportType: String,
    val reportDesc: String,
    val reportDetail: String,
    val proofRequired: Boolean,
    val subType: List<SubType>
) : Serializable
