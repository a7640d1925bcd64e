package com.tormeria.common.utils

import java.io.ByteArrayOutputStream

/**
 * Builds a frame by writing bytes (write(Int) takes the low 8 bits) and byte arrays in order.
 */
inline fun buildByteArray(block: ByteArrayOutputStream.() -> Unit): ByteArray {
    val out = ByteArrayOutputStream()
    out.block()
    return out.toByteArray()
}

/**
 * Cuts a frame into packets of the negotiated MTU for a split write: the first packet is mtu bytes
 * of the frame, each later one a one-byte index (from 0) and up to mtu - 1 bytes, the same layout
 * as split().
 */
fun ByteArray.splitMtu(mtu: Int): ByteArray = split(mtu)
