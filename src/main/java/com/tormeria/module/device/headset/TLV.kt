/*
 * Holds one parsed record; totalLen adds the two header bytes to len.
 */
package com.tormeria.module.device.headset

data class TLV(val type: Int, val len: Int, val value: ByteArray? = null) {
    val totalLen = 2 + len
}
