/*
 * Converts GCJ-02 coordinates back to WGS84 with a single-step correction; points outside a
 * lon/lat bounding box are returned unchanged.
 */
package com.tormeria.common.location

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * 坐标系转换（GCJ-02 / WGS84）
 */
object CoordinateUtils {
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    /** 中国境外不做偏移 */
    private fun outOfChina(lon: Double, lat: Double): Boolean =
        lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271

    /**
     * Polynomial plus sine terms giving the raw latitude offset at coordinates already shifted
     * relative to (105, 35).
     */
    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    /**
     * Same form as transformLat but with its own coefficients, giving the raw longitude offset.
     */
    private fun transformLon(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }

    /**
     * GCJ-02 转 WGS84（近似反算）
     * @return [0] 经度, [1] 纬度
     */
    @JvmStatic
    fun gcj02ToWGS84(lon: Double, lat: Double): DoubleArray {
        // Returns a fresh array with the input values when the point is outside the box.
        if (outOfChina(lon, lat)) return doubleArrayOf(lon, lat)
        // Both offsets are computed at the GCJ-02 point itself, not at a guessed WGS84 point, so
        // the inverse is approximate rather than exact.
        var dLat = transformLat(lon - 105.0, lat - 35.0)
        var dLon = transformLon(lon - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        // Scales the raw offsets into degrees using a latitude-dependent radius; the longitude
        // divisor also includes cos(lat), so offsets in degrees grow toward higher latitudes.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI)
        dLon = (dLon * 180.0) / (A / sqrtMagic * cos(radLat) * PI)
        // Subtracts the offsets that the forward conversion would add.
        return doubleArrayOf(lon - dLon, lat - dLat)
    }
}
