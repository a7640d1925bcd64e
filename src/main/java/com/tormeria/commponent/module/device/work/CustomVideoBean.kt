/*
 * Has the same constructor as CustomDialBean but holds one video and one image path. Equality
 * ignores the body fields.
 */
package com.tormeria.commponent.module.device.work

data class CustomVideoBean(val R:Int, val G:Int, val B:Int, val font:Int, val location:Int) {

    var isNewStyle = false
    val resolution = intArrayOf(0, 0)
    var videoPath = ""
    var imgPath = ""
    var functionType = -1
}
