package com.tormeria.common.network.entity.other

/**
 * 健康资讯
 */
data class HeathInfoModel(
    var id: Int = 0,
    var title: String = "",
    var cover: String = "",
    var url: String = "",
    var type: Int = 0
)
