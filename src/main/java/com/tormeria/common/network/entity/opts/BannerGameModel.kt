/*
 * Holds up to two game banner items; either slot may be null.
 */
package com.tormeria.common.network.entity.opts

data class BannerGameModel(
        val firstly: BannerGameItemModel?,
        val secondly: BannerGameItemModel?
)
