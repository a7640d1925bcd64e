/*
 * Holds a mutable attention flag with attention, store and like counts.
 */
package com.tormeria.common.network.entity.video

data class PusherStatusEntity(
    var attentionStatus: Boolean,
    var attentionNumber: Int,
    var storeNumber: Int,
    var likeNumber: Int,
)
