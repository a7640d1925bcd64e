/*
 * Carries the settings for a custom dial: an RGB colour, a font and a location code, plus mutable
 * flags, resolutions and image paths. As a data class, its equality and copy use only the five
 * constructor values.
 */
package com.tormeria.commponent.module.device.work

data class CustomDialBean(val R:Int, val G:Int, val B:Int, val font:Int, val location:Int) {

    var isNewStyle = false
    /**
     * The array reference is fixed, but its two entries can be written in place.
     */
    val resolution = intArrayOf(0, 0)
    val pathsList: MutableList<String> = ArrayList()
    var functionType = -1
    var isAiClassify = false
    var isAiAlbumType = false
    var isThumb = false
    var isPuzzle = false
    var isDesktop = false
    var thumbResolution = intArrayOf(0, 0)
    var isRotate = true
}
