/*
 * Holds one page of playlist details with its paging counters, all defaulting to zero or empty.
 */
package com.tormeria.common.network.entity.sport

data class SportFeaturedPlayBean(
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    var total: Int = 0,
    // 数据列表
    var data: List<SportPlaylistDetailsBean> = listOf()
)
