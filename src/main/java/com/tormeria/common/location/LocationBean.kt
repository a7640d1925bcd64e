package com.tormeria.common.location

import java.io.Serializable

/**
 * Only latitude, longitude and fix time are required. Every other field may be null.
 */
data class LocationBean(
    val lat: Double,//纬度
    val lon: Double,//经度
    val time: Long,//fix time of location in milliseconds since January 1, 1970.
    val countryCode: String? = null,//国家码
    val countryName: String? = null,//国家名称
    val provinceCode: String? = null,//省份编码
    val province: String? = null,//省份名称
    val cityCode: String? = null,//城市编码
    val city: String? = null,//城市名称
    val address: String? = null,//地址
    val accuracy: Float? = null,//accuracy of this location, if one exists, in meters.
    val altitude: Double? = null,//altitude of this location, if one exists, in meters above the WGS 84 reference ellipsoid.
    val speed: Float? = null,//speed of this location at the time of measure, if it has one, in meter/second.
    val coorType: String? = null//坐标系类型
) : Serializable {

    // coorType is not part of the text form
    override fun toString(): String {
        // Beans that differ only in coorType print the same text, but equals still tells them
        // apart.
        return "LocationBean(lat=$lat, lon=$lon, time=$time, countryCode=$countryCode, countryName=$countryName, " +
                "provinceCode=$provinceCode, province=$province, cityCode=$cityCode, city=$city, address=$address, " +
                "accuracy=$accuracy, altitude=$altitude, speed=$speed)"
    }
}
