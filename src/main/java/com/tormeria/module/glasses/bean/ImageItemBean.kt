/*
 * Holds one media entry with mutable selection and upgrade flags; isVideo checks for an .mp4 or
 * .avi suffix, ignoring case.
 */
package com.tormeria.module.glasses.bean

data class ImageItemBean(
    var file: String,
    val name: String,
    val createTime: Long,
    val duration: Int,
    val videoCover: String,
    val commonKey: String = "",
    var isSelect: Boolean = false,
    var isUpgrade: Boolean = false,
){
    val isVideo: Boolean get() = file.endsWith(".mp4", true) || file.endsWith(".avi", true)
}
