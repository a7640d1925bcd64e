/*
 * Describes one game banner image with its code, description and optional jump link.
 */
package com.tormeria.common.network.entity.opts

data class BannerGameItemModel(
        val id: Int,
        val imageUrl: String,
        val imageCode: String,
        val imageDesc: String,
        val jumpUrl: String?,
        val type: String
)
