/*
 * Holds one AI music track as strings, all nullable except id. Implementing MultiItemEntity lets a
 * multi-type list adapter choose a row layout from itemType.
 */
package com.tormeria.common.network.entity.ai

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AIMusicBean(
    var id: String,
    var status: String? = null,
    var audioTitle: String? = null,
    var audioUser: String? = null,
    var audioContent: String? = null,
    var audioLyric: String? = null,
    val audioSort: String? = null,
    val audioFormat: String? = null,
    var audioUrl: String? = null,
    var imageUrl: String? = null,
    val imageLargeUrl: String? = null,
    val avatarImageUrl: String? = null,
    val makeInstrumental: String? = null,
    val remark: String? = null,
    val createTime: String? = null,
    val createBy: String? = null,
    val updateTime: String? = null,
    val updateBy: String? = null,
    val businessId: String? = null,
    val resultId: String? = null,
    val videoUrl: String? = null,
    override val itemType: Int
) : MultiItemEntity {
    // 是否正在播放
    var playState = false
    /**
     * Being declared in the class body, this flag and playState are left out of equals, hashCode,
     * copy and toString, so a copied bean starts with both false.
     */
    var type = false
}
