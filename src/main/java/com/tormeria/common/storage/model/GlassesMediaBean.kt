/*
 * Immutable counts of photos, videos and audio items.
 */
package com.tormeria.common.storage.model

data class GlassesMediaBean(
    val photoNum: Int,
    val videoNum: Int,
    val audioNum:Int
)
