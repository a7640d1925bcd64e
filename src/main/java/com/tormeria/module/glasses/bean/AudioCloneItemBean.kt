/*
 * Plain data for one audio clone entry; only isPlay can change after construction.
 */
package com.tormeria.module.glasses.bean

data class AudioCloneItemBean(
    val file: String,
    val name: String,
    val time: Long,
    var isPlay: Boolean = false
)
