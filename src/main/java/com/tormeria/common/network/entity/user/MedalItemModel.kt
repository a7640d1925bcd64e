/*
 * Describes one medal with its counts, image paths and gain texts.
 */
package com.tormeria.common.network.entity.user

import java.io.Serializable

/**
 * It is Serializable because MedalGroupModel holds these items in its serialized list.
 */
data class MedalItemModel(
    val id: Int = 0,
    val isObtain: Int = 0,
    val medalTypeId: Int = 0,
    val getTime: Long = 0,
    val medalName: String = "",
    val descInfo: String = "",
    val realNum: Int = 0,
    val virtualNum: Int = 0,
    val colourBigImg: String = "",
    val img3dAndroid: String = "",
    val colourlessBigImg: String = "",
    val gainContent: String = "",
    val lessGainContent: String = "",
) : Serializable {
    /**
     * This is declared in the body, so equals and toString skip it, and copy resets it to empty.
     */
    var filePath: String = ""
}
