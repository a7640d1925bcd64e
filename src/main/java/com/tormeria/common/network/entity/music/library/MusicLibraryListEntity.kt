/*
 * Pairs a category id and name with a mutable list of MusicLibraryEntity tracks.
 */
package com.tormeria.common.network.entity.music.library

class MusicLibraryListEntity(
    val musicClassify: Int,  //音乐分类
    val name: String,    //音乐分类名称
    val aiMusicVOList: MutableList<MusicLibraryEntity>

) {

}
