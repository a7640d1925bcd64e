/*
 * Holds a Serializable aya and content entry; duration defaults to 0 and playing to false.
 */
package com.tormeria.common.network.entity.qibla

import java.io.Serializable

class ReligionKoranBean(val aya: String,val content: String, val duration: Int = 0, var playing: Boolean = false) :
    Serializable
