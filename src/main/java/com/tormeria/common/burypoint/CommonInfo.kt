package com.tormeria.common.burypoint

/**
 * Every field is a mutable var and takes part in the generated equals, hashCode and copy, so
 * changing an instance used as a map key changes its hash.
 */
data class CommonInfo(
    /**
     * 手机设备唯一ID
     */
    var userId: String,

    /**
     * 贝壳号
     */
    var eId: String,

    /**
     * 应用版本
     */
    var appVersion: String,

    /**
     * 区域类型
     */
    var areaType: String,

    /**
     * 国家
     */
    var country: String,

    /**
     * 省市
     */
    var city: String,

    /**
     * 省份
     */
    var province: String,

    /**
     * 经度
     */
    var longitude: Double,

    /**
     * 纬度
     */
    var latitude: Double,

    /**
     * IP 地址
     */
    var ip: String,
    var networkType: String,

    /**
     * 手机型号
     */
    var model: String,

    /**
     * 系统 Android / ios
     */
    var os: String,

    /**
     * 操作系统版本（如12.0）
     */
    var osVersion: String,

    /**
     * 业务类型
     */
    var businessType: String,

    /**
     * 渠道号
     */
    var channelId: String,
    var appId: String,

    /**
     * 试验ID
     */
    var expIds: String,

    /**
     * 当前内存
     */
    var currentMemory: Double,

    /**
     * 手机总内存
     */
    var totalMemory: Double,
)
