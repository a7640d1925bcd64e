/*
 * Read-only track record; all five fields must be supplied at construction.
 */
package com.tormeria.common.network.entity.sport

data class Music(
    val musicName: String,
    val singer: String,
    val filePath: String,
    val cover: String,
    val sort: Int
)
