/*
 * Immutable home menu entry in which cornerMark, type and firmwareId have defaults, while jumpVo
 * is required and non-null.
 */
package com.tormeria.common.network.entity.other

import com.tormeria.common.network.entity.opts.OptsJumpModel

data class HomeMenuEntity(
    val menuName: String?,
    val img: String?,
    val defaultImg: Int,
    val cornerMark: String? = null,
    val type: Int = 0,
    val firmwareId: Int = 0,
    val jumpVo: OptsJumpModel
)
