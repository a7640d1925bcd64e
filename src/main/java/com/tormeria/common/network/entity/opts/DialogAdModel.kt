/*
 * Holds one dialog ad's texts, image, jump target and product id; only popCount can change after
 * construction.
 */
package com.tormeria.common.network.entity.opts

data class DialogAdModel(
    val id: String,
    val title: String? = "",
    val introduce: String? = "",
    val img: String,
    val popFrequency: Int,
    var popCount: Int,
    val jumpVo: OptsJumpModel,
    val productId: Int?
)
