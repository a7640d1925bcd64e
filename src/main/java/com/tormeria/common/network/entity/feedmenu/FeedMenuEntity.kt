/*
 * Immutable data holder for one menu entry, with optional text fields, image list and a nullable
 * jump model.
 */
package com.tormeria.common.network.entity.feedmenu

import com.tormeria.common.network.entity.opts.OptsJumpModel

/**
 * Only functionNameCn and functionDesc have defaults, so callers must pass every other argument,
 * even the nullable ones.
 */
data class FeedMenuEntity(
    val id: Int?,
    val functionName: String?,
    val functionNameCn: String? = null,
    val functionDesc: String? = null,
    val img: List<String>?,
    val defaultImg: Int,
    val functionType: Int,
    val orderNum: Int,
    val deviceType: Int,
    val groupName: String?,
    val groupId: Int,
    val isUserComponent: Int,
    val fixedStatus: Int,
    val jumpVo: OptsJumpModel?
)
