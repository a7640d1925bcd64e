/*
 * Mutable holder of a sport playlist's details; each property has a default, allowing no-argument
 * construction.
 */
package com.tormeria.common.network.entity.sport

data class SportPlaylistDetailsBean(
    var favoritesId: Long = 0,
    var favoritesName: String = "",
    var cover: String = "",
    var summary: String = "",
    var count: Int = 0,
    var locale: String = "",
    var musicList: String = ""
) {

}
