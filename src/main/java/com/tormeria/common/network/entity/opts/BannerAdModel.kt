/*
 * Holds one banner ad's image, style and jump target.
 */
package com.tormeria.common.network.entity.opts

data class BannerAdModel(
    val pageStyle: Int,//：1-大图，2-小图（国际化特殊处理）
    val img: String,
    val jumpVo: OptsJumpModel,
    val name: String = ""
) {
    /**
     * These body fields default to -1 or empty and are left out of equals, hashCode and copy.
     */
    var id = -1
    var sort = -1
    var title = ""
    var productId = ""
}
