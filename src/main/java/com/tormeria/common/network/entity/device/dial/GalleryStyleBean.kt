/*
 * Describes a dial gallery style by name, font, three images and firmware module id.
 */
package com.tormeria.common.network.entity.device.dial

data class GalleryStyleBean(
    val name: String,
    val font: Int,
    val topImage: String,
    val middleImage: String,
    val bottomImage: String,
    val bottomFirmwareModuleId:Int
){
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var isSelect: Boolean = false
}
