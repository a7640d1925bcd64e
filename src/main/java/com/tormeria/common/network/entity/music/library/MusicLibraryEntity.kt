package com.tormeria.common.network.entity.music.library

/**
 * Apart from playing, which starts false and can change, every field is a read-only constructor
 * value.
 */
class MusicLibraryEntity(
    val musicClassify: Int,  //音乐分类
    val musicType: Int,    //音乐类型
    val id: Int,
    val name: String,    //音乐名称
    val author: String,    //作者

    val link: String,    //音乐链接
    val introduce: String,    //音乐介绍
    val icon: String,
    val duration: Int,
    val playNumStr: String,    //播放人数

) {
    //播放状态
    var playing = false //正在播放标志
}
