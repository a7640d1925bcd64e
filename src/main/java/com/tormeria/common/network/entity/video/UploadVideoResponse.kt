/*
 * Holds an upload reply: a trace id and an integer status.
 */
package com.tormeria.common.network.entity.video

data class UploadVideoResponse(
    var traceId: String,
    var status: Int,
)
