/*
 * Mutable holder for cover and video sizes and file paths; every field defaults to zero or an
 * empty string.
 */
package com.tormeria.common.network.entity.video

data class AttrsEntity(
    var coverWidth: Int = 0,
    var coverHeight: Int = 0,
    var videoWidth: Int = 0,
    var videoHeight: Int = 0,
    var coverFilepath: String = "",
    var videoFilepath: String = ""
)
