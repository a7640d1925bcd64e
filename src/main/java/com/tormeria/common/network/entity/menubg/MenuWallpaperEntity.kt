package com.tormeria.common.network.entity.menubg

/**
 * Only type and setupStatus are mutable, and as data class fields they count in equals and
 * hashCode, so changing them alters equality.
 */
data class MenuWallpaperEntity(
    // 壁纸id
    val id: Long,
    // 壁纸名称
    val wallpaperName: String,
    // 缩略图
    val imgUrl: String,
    // 壁纸描述
    val descInfo: String,
    // 价格-美元
    val dollar: Float,
    // 价格
    val price: Float,
    // 壁纸文件地址
    val filePath: String,
    // 壁纸文件大小
    val fileSize: Int,
    // 虚拟销量
    val virtualNum: Int,
    // 付费方式
    var type: Int,
    // 是否热门
    val isHot: Int,
    // 是否推荐
    val isRecommend: Int,
    // 安装状态
    var setupStatus: Int
)
