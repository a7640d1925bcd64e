/*
 * Holds a page of video records with the total count, page size, current page and further paging
 * flags.
 */
package com.tormeria.common.network.entity.video

class VideoTotalEntity (
    val total:Int,
    val size:Int,
    val current:Int,
    val records: List<VideoEntity>,
    val optimizeCountSql:Boolean,
    val isSearchCount:Boolean,
    val hitCount:Boolean,
    val countId:String,
    val maxLimit:Int
)
