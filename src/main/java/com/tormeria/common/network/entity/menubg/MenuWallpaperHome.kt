/*
 * Groups one style's id and name with its mutable list of wallpaper entries.
 */
package com.tormeria.common.network.entity.menubg

data class MenuWallpaperHome(
    // 风格id
    val styleId: Int,
    // 风格名称
    val styleName: String,
    // Wallpaper信息
    val voList: MutableList<MenuWallpaperEntity>
)
