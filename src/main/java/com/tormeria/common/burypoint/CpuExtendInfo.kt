/*
 * Holds CPU bitness and architecture strings, taken from CpuArchUtils by default, with launch and
 * session IDs.
 */
package com.tormeria.common.burypoint

import com.tormeria.common.utils.CpuArchUtils

class CpuExtendInfo(
    private val is64: Int =
        if (CpuArchUtils.is64BitArch()) 64 else 32,
    val cpuArch: String = CpuArchUtils.getPrimaryCpuArch(),
    val cpuArchInfo: String = CpuArchUtils.getCpuArchInfo(),
    launchId: String,
    sessionId: String,
) : BaseExtendInfo(launchId, sessionId) {

    /**
     * The default value is the bit width, 64 or 32, not a flag.
     */
    fun is64(): Int {
        return is64;
    }
}
