package com.tormeria.module.sdk.siminter

/**
 * 接口同传常量类
 */
object SimInterConstants {
    /**
     * 能量不足提示
     */
    const val ENERGY_LESS = -2

    /**
     * 接口同传启动云端记录
     */
    const val LAUNCH_RECORD_INIT = 0

    /**
     * 接口同传启动云端记录失败
     */
    const val LAUNCH_RECORD_FAILED = 1

    /**
     * 接口同传启动云端记录成功
     */
    const val LAUNCH_RECORD_SUCCESS = 2
}
