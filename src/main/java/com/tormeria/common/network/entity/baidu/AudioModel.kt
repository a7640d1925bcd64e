/*
 * Holds one audio track's url, name, artist, album, coverImage and duration.
 */
package com.tormeria.common.network.entity.baidu

data class AudioModel constructor(
    val url: String,
    val name: String,
    val duration: Long,
    val artist: String,
    val album: String,
    val coverImage: String
) {
}
