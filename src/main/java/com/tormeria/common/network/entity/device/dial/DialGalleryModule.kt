package com.tormeria.common.network.entity.device.dial

/**
 * 表盘图库实体
 */
data class DialGalleryModule(
    val colorList: List<GalleryColorBean>,
    val styleList: List<GalleryStyleBean>
)
