package com.tormeria.common.nativead.entity

import android.view.View

/**
 * 原生广告数据实体类
 *
 * @param adId 广告唯一标识
 * @param title 广告标题
 * @param description 广告描述/副标题
 * @param imageUrl 广告主图URL
 * @param videoView 视频容器
 * @param source 广告源厂商
 * @param extraData 广告扩展数据
 * @param hasBindListener 是否已绑定监听
 * @param hasRendered 是否已渲染
 */
data class NativeAdItemEntity(
    val adId: String,
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    @Transient val videoView: View? = null,
    val source: String,
    val extraData: MutableMap<String, Any?>? = mutableMapOf(),
    var hasBindListener: Boolean = false,
    var hasRendered: Boolean = false,
)
