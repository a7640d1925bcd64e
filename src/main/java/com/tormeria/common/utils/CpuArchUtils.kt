/*
 * Reports the device's CPU architectures from Build.SUPPORTED_ABIS. The first entry counts as the
 * primary one, and 64-bit status is judged from that entry alone. getCpuArchInfo joins all three
 * results into one labelled text.
 */
package com.tormeria.common.utils

import android.os.Build
import java.util.Locale

/**
 * 检测CPU架构的工具类
 */
object CpuArchUtils {

    /**
     * 获取CPU架构信息
     * @return 包含CPU架构信息的字符串
     */
    fun getCpuArchInfo(): String {
        val sb = StringBuilder()
        sb.append("主架构：").append(getPrimaryCpuArch()).append("\n")
        sb.append("是否64位：").append(is64BitArch()).append("\n")
        sb.append("所有支持的架构：").append(getSupportedAbis().joinToString(", "))
        return sb.toString()
    }

    /**
     * 获取当前设备的主要CPU架构
     * @return CPU架构名称，如 "arm64-v8a"
     */
    fun getPrimaryCpuArch(): String {
        val supportedAbis = getSupportedAbis()
        return if (supportedAbis.isNotEmpty()) supportedAbis[0] else "unknown"
    }

    /**
     * 获取所有支持的CPU架构
     * @return 支持的架构数组
     */
    fun getSupportedAbis(): Array<String> {
        return try {
            Build.SUPPORTED_ABIS
        } catch (e: Exception) {
            e.printStackTrace()
            // An exception yields an empty array, which makes the primary architecture "unknown"
            // and is64BitArch false.
            emptyArray()
        }
    }

    /**
     * 检查当前设备是否为64位
     * @return true表示64位，false表示32位
     */
    fun is64BitArch(): Boolean {
        val arch = getPrimaryCpuArch()
        return arch.lowercase(Locale.ROOT).run {
            // Substring match on the lowercased primary ABI: "arm64-v8a" gives true and
            // "armeabi-v7a" gives false.
            contains("arm64") || contains("x86_64") || contains("mips64")
        }
    }
}
