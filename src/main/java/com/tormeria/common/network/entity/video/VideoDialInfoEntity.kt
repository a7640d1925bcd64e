package com.tormeria.common.network.entity.video

/**
 * 内嵌拨盘信息
 */
class VideoDialInfoEntity(
    val id: Long = 0L,
    val imgUrl: String?,
    val name: String?,
    val downNum: Long = 0L,//下载量
    val price: Double = 0.0,
    val localPrice: Double = 0.0,
    val dollar: Double = 0.0,
    val currencySymbol: String?,
    val described: String?,
    val majorVersion: String?,
    val dialType: String?,
    val type: Int = 0,
)
