/*
 * Holds a named RGB colour with a mutable selection flag.
 */
package com.tormeria.common.network.entity.device.dial

data class GalleryColorBean(
    val name: String,
    val rgbR: Int,
    val rgbG: Int,
    val rgbB: Int
) {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    var isSelect: Boolean = false
}
