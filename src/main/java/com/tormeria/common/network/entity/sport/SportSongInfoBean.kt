/*
 * Mutable holder of one sport song's details; every property defaults to zero or an empty string,
 * so it can be constructed without arguments.
 */
package com.tormeria.common.network.entity.sport

data class SportSongInfoBean(
    var musicId: Long = 0,
    var musicName: String = "",
    var singer: String = "",
    var cover: String = "",
    var filePath: String = "",
    var memberEnable: Int = 0,
    var source: String = "",
    var duration: Int = 0,
    var summary: String = "",
    var style: Int = 0,
    var label: String = "",
    var playNumber: Int = 0,
    var showed: Int = 0,
) {}
