/*
 * Holds one track's metadata along with two mutable flags, playing and upload, which both start
 * false.
 */
package com.tormeria.common.network.entity.music.library

class LocalMusicNewEntity(
    val id: Int,
    val name: String,
    val icon: String,
    val singer: String,
    val fileUrl: String,
    val fileSize: Int,
    val duration: Int,
    val playNumStr: String,    //播放人数


) {
    var playing = false  //正在播放标志

    var upload = false  //是否已上传
}
