/*
 * Holds a topic's name, images, description and articles; it is Java-serializable and articleList
 * defaults to empty.
 */
package com.tormeria.common.network.entity.healthGuidelines

import java.io.Serializable

data class TopicListBean(
    var id: Long,
    var name: String,
    var icon: String,
    var backgroundImg: String,
    var thumbnail: String,
    var description: String,
    var articleList: List<HeadLinesBean> = emptyList(),
) : Serializable
