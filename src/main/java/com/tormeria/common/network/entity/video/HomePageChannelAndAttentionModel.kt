/*
 * Pairs a nullable channel list with a nullable attention publisher count.
 */
package com.tormeria.common.network.entity.video

data class HomePageChannelAndAttentionModel(
    val categoryChannels: List<HomepageChannelList>?,
    val attentionPublisherCount: Int?
)
