/*
 * Pairs a device id with a preview image URL, which may be null.
 */
package com.tormeria.common.network.entity.menubg

data class MenuWallpaperCustom(
    // 设备id
    val equipmentId: Long,
    // 预览图Url
    val previewIconUrl: String?,
)
