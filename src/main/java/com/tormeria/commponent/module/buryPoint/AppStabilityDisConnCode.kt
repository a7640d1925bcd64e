package com.tormeria.commponent.module.buryPoint

/**
 * App稳定性指标-断开原因
 */
enum class AppStabilityDisConnCode(val code: Int) {
    /**
     * 连接超时
     */
    USE_TIMEOUT(1),

    /**
     * 设备低电
     */
    INSUFFICIENT_ENERGY(2),

    /**
     * 服务端异常
     */
    SERVER_ERROR(3),

    /**
     * 接入异常
     */
    ACCESS_EXCEPTION(4),

    /**
     * 正常断开
     */
    NORMAL_DISCONNECT(5);
}
