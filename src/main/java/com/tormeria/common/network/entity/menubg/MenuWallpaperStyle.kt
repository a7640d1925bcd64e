/*
 * Describes one wallpaper style by its integer id, its name and an icon string.
 */
package com.tormeria.common.network.entity.menubg

data class MenuWallpaperStyle(
    // 风格id
    val styleId: Int,
    // 风格名称
    val styleName: String,
    // 风格图标
    val icon: String
)
