/*
 * Describes one home card by its numeric id, name, type, firmware id, image and jump target.
 */
package com.tormeria.common.network.entity.opts

data class HomeOptCardModel(
    val id: Int,
    val name: String,
    val type: Int,
    val firmwareId: Int,
    val img: String,
    val jumpVo: OptsJumpModel
)
