/*
 * Channel record where every field except sceneId, createTime and updateTime may be null.
 */
package com.tormeria.common.network.entity.video

import java.util.Locale

data class HomepageChannelList(
    val id: Int?,
    val name: String?,
    val categoryLevelId: Int?,
    val locale: Locale?,
    val sceneId: Int,
    val createTime: String,
    val updateTime: String
)
