/*
 * Pairs a list of video results with an integer paging flag.
 */
package com.tormeria.common.network.entity.video

data class SearchResultEntity(
    val result: List<VideoEntity>,
    val isNeedPages: Int //0||1 ;不需要显示页码||需要显示页码
)
