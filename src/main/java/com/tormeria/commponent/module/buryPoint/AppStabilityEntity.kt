/*
 * Holds the figures for one link session, filled in step by step and then reported. Times are
 * epoch milliseconds, and zero means not yet recorded. connectCode starts at 2 (failure) and
 * disConnCode starts at 5 (normal disconnect) until a caller overwrites them, so a session that
 * never connects is reported as failed.
 */
package com.tormeria.commponent.module.buryPoint

/**
 * App稳定性配置实体
 */
class AppStabilityEntity {
    /**
     * 类型
     */
    var type = ""

    /**
     * URL
     */
    var url = ""

    /**
     * 请求发起时间
     */
    var reqTime: Long = 0L

    /**
     * 设备SN码
     */
    var sn = ""

    /**
     * 设备编号
     */
    var code = ""

    /**
     * 产品ID
     */
    var productId: Int = 0

    /**
     * 链路连接结果
     * 链路是否连接成功统计  int  1成功，2失败
     */
    var connectCode: Int = 2

    /**
     * 连接时间
     */
    var connectTime: Long = 0L

    /**
     * 链路连接耗时
     * 链路连接耗时统计  long
     */
    var connectDuration: Long = 0L

    /**
     * 第一包回复的时间
     */
    var firstPackTime: Long = 0L

    /**
     * 第一包响应耗时
     * 第一包响应耗时统计  long
     */
    var firstPackDuration: Long = 0L

    /**
     * 结束时间
     */
    var endTime: Long = 0L

    /**
     * 总耗时
     */
    var totalDuration: Long = 0L

    /**
     * 断开原因
     *  int  1表示超时失效，2表示低电中断，3表示服务端异常，4表示接入异常，5正常断开
     */
    var disConnCode = AppStabilityDisConnCode.NORMAL_DISCONNECT.code


    override fun toString(): String {
        // Lists every field by name, and the manager logs entities through this string at each
        // step.
        return "AppStabilityEntity(type='$type', url='$url', reqTime=$reqTime, sn='$sn', code='$code', productId=$productId, connectCode=$connectCode, connectTime=$connectTime, connectDuration=$connectDuration, firstPackTime=$firstPackTime, firstPackDuration=$firstPackDuration, endTime=$endTime, totalDuration=$totalDuration, disConnCode=$disConnCode)"
    }
}
