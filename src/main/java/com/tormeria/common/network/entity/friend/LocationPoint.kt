/*
 * Pairs longitude and latitude with an address and timestamp, and offers an emptiness check.
 */
package com.tormeria.common.network.entity.friend

data class LocationPoint(
    var lonData: Double, // 经度
    var latData: Double, // 纬度
    var address: String, // 地址
    var time: Long) {// 时间时间戳数据

    fun isEmpty():Boolean{
        // Either coordinate exactly 0.0 counts as empty, e.g. lon 0.0, lat 31.2.
        return lonData==0.0||latData==0.0
    }
}
