/*
 * Banner entry whose equality uses only the constructor fields, while id, sort, title and
 * productId are mutable with defaults.
 */
package com.tormeria.common.network.entity.opts

import com.tormeria.common.storage.model.FunctionComponentJumpInfo

data class DeviceBannerAdModel(
    val pageStyle: Int,
    val img: String,
    val jumpVo: FunctionComponentJumpInfo
){
    var id: Int = -1
    var sort: Int = -1
    var title: String = ""
    var productId: String = ""
}
