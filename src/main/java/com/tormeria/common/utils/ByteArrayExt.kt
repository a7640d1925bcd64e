package com.tormeria.common.utils

import com.tormeria.common.temp.BleUtil
import java.io.ByteArrayOutputStream

/**
 * 依次写入字节构造指令：buildByteArray { write(0xA3); write(bytes) }
 */
fun buildByteArray(block: ByteArrayOutputStream.() -> Unit): ByteArray =
    ByteArrayOutputStream().apply(block).toByteArray()

/**
 * 按 mtu 分包（第一包原样，之后每包 1 字节序号 + 数据），见 BleUtil.subMtu
 */
fun ByteArray.splitMtu(mtu: Int): ByteArray = BleUtil.subMtu(mtu, this)
