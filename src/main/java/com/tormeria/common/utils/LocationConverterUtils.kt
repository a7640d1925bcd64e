package com.tormeria.common.utils

import com.tormeria.common.location.CoordinateUtils
import java.util.Locale

/**
 * 坐标转换与格式化
 */
object LocationConverterUtils {

    class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

    /** GCJ-02（高德）转 WGS84 */
    @JvmStatic
    fun gcj02ToWgs84(latLng: LatLng): LatLng {
        val wgs = CoordinateUtils.gcj02ToWGS84(latLng.longitude, latLng.latitude)
        return LatLng(wgs[1], wgs[0])
    }

    /** "经度,纬度"，各保留 6 位小数 */
    @JvmStatic
    fun formatCoordinate(lon: Double, lat: Double): String? =
        String.format(Locale.US, "%.6f,%.6f", lon, lat)
}
