package com.tormeria.common.network.entity.desktop

/**
 * @Description 桌面实体类
 */
data class DesktopEntity(
    val imgUrl: String,
)
