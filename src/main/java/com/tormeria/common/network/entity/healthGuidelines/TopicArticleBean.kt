package com.tormeria.common.network.entity.healthGuidelines

import java.io.Serializable

/**
 * Both lists default to empty, so they may be left out. articleSize is stored on its own and is
 * not computed from either list.
 */
data class TopicArticleBean( // Topic实体类
    var id: Long, // 主题ID
    var name: String, // 主题名字
    var icon: String, // 主题图标
    var backgroundImg: String, // 主题背景图片
    var thumbnail: String, // 主题缩略图
    var description: String, // 主题描述
    var viewCount: Int, // 主题浏览次数
    var articleSize: Int, // 该主题包含的文章数量
    var articleIdList: List<Long> = emptyList(), // 该主题包含的文章ID列表
    var articleList: List<HeadLinesBean> = emptyList() // 该主题包含的文章列表
) : Serializable
