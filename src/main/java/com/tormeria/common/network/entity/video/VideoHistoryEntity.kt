/*
 * Row of a video history list that carries a title and a video next to its layout kind.
 */
package com.tormeria.common.network.entity.video

import com.chad.library.adapter.base.entity.MultiItemEntity

data class VideoHistoryEntity(
    var layoutType: Int = 0,
    var title: String,
    var data: VideoEntity
):MultiItemEntity {
    /**
     * The adapter's view type comes straight from layoutType, which is one of the constants below.
     */
    override val itemType: Int get() {
       return layoutType
    }
    companion object {
        const val LAYOUT_NORMAL = 0
        const val LAYOUT_TITLE = 1

    }

}
