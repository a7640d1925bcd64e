/*
 * Holds one page of video records with the current page number and the page count.
 */
package com.tormeria.common.network.entity.video

data class VideoPage(
    val records: List<VideoEntity>,
    val current: Int,
    val pages: Int,
)
