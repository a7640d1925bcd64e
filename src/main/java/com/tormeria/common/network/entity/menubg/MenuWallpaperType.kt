/*
 * Holds one page of wallpaper records with the overall total and the current page number.
 */
package com.tormeria.common.network.entity.menubg

data class MenuWallpaperType(
    // 数据
    val records: MutableList<MenuWallpaperEntity>,
    // 数据总量
    val total: Int,
    // 当前页码
    val current: Int
)
