/*
 * A mutable report submission that pairs a reportType with a list of report files and a
 * description.
 */
package com.tormeria.common.network.entity.video

data class SubmitReportBean(
    var categoryId: Int,
    var pushId: Int,
    var scene: String,
    var reportType: String,
    var reportFiles: List<String>,
    var reportDetailDesc: String,
)
