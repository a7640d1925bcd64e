/*
 * Holds a favorites album and its songs; nothing here keeps count equal to musicList's size.
 */
package com.tormeria.common.network.entity.sport

data class SportAlbumInfoBean(
    var favoritesName: String = "",
    var cover: String = "",
    var summary: String = "",
    var count: Int = 0,
    //收藏的音乐列表
    var musicList: List<SportSongInfoBean> = listOf()
)
