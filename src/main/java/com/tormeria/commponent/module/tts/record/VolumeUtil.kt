/*
 * Converts a chunk of 16-bit little-endian PCM into a volume level between 0 and 30 by comparing
 * its mean-removed energy with a fixed table of thresholds.
 */
package com.tormeria.commponent.module.tts.record

import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.JvmStatic
import kotlin.math.pow

object VolumeUtil {
    // 音量级别阈值（0-30）
    private val VOLUME_THRESHOLDS = intArrayOf(
        329, 421, 543, 694, 895, 1146, 1476, 1890, 2433, 3118, 4011, 5142,
        6612, 8478, 10900, 13982, 17968, 23054, 29620, 38014, 48828, 62654,
        80491, 103294, 132686, 170366, 218728, 280830
    )

    // 最大音量级别
    private const val MAX_VOLUME_LEVEL = 30

    // 能量缩放因子（避免整数溢出）
    private const val ENERGY_SCALING_SHIFT = 9 // 相当于除以 512（2^9）

    @JvmStatic
    fun computeVolume(pcmData: ByteArray, length: Int): Int {
        // 确保长度有效且为偶数（每个样本占2字节）
        if (length <= 0 || length % 2 != 0) {
            // Each sample takes two bytes, so a zero, negative or odd length is rejected; a length
            // beyond pcmData.size makes ByteBuffer.wrap throw instead.
            throw IllegalArgumentException("Length must be a positive even number.")
        }

        // 将 byte[] 转换为 ShortBuffer（假设是16位 PCM LittleEndian）
        val buffer = ByteBuffer.wrap(pcmData, 0, length).order(ByteOrder.LITTLE_ENDIAN)
        val shortBuffer = ShortArray(length/2)
        // The short view keeps the little-endian order set on the byte buffer and reads exactly
        // length / 2 samples.
        buffer.asShortBuffer().get(shortBuffer)

        // 计算能量平均值（使用移位代替除法，避免溢出）
        val numSamples = shortBuffer.size
        if (numSamples == 0) return 0
        //计算平均值
        var mean = shortBuffer.average()

        // 计算能量平均值
        var sumEnergy:Long= 0
        shortBuffer.forEach {
            // The mean is subtracted to remove any DC offset, and each squared deviation is
            // shifted right by 9 before summing to keep the Long total small; for samples 100 and
            // -100 the mean is 0, each term is 10000 shr 9 = 19, and the average is 19, giving
            // level 0.
            val sample = ((it - mean ).toDouble().pow(2).toLong() shr ENERGY_SCALING_SHIFT)
            sumEnergy += sample
        }
        val avgEnergy = sumEnergy / numSamples

        // 找到对应的音量级别（0-30）
        var volumeLevel = -1
        // The level is the index of the first threshold above the average energy; energy at or
        // above the last threshold gives MAX_VOLUME_LEVEL.
        for (i in VOLUME_THRESHOLDS.indices) {
            if (avgEnergy < VOLUME_THRESHOLDS[i]) {
                volumeLevel = i
                break
            }
        }
        if (volumeLevel == -1) {
            volumeLevel = MAX_VOLUME_LEVEL
        }
        return volumeLevel
    }
}
