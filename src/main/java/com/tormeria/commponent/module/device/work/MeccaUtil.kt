/*
 * Computes the initial great-circle bearing from a position toward fixed Mecca coordinates, and
 * the distance between them. The bearing uses spherical trigonometry here. The distance is
 * delegated to LocationUtil.gMapGetDistance over a two-point list. Both methods take longitude
 * before latitude.
 */
package com.tormeria.commponent.module.device.work

import com.google.android.gms.maps.model.LatLng
import com.tormeria.commponent.module.sport.util.LocationUtil
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

class MeccaUtil {

    companion object {
        /**
         * 麦加纬度
         */
        private val meccaLatitude = 21.422507

        /**
         * 麦加经度
         */
        private val meccaLongitude = 39.826209

        /**
         * 计算麦加方向角度
         */
        fun countMeccaDirectionAngle(longitude: Double,latitude: Double): Float {
            val phi = Math.toRadians(meccaLatitude)
            var phiI = Math.toRadians(latitude)
            var deltaLambda = Math.toRadians(meccaLongitude - longitude)
            // The standard forward-azimuth formula: atan2 yields degrees clockwise from north,
            // from -180 to 180.
            var angle =  Math.toDegrees(atan2(sin(deltaLambda) * cos(phi), cos(phiI) * sin(phi) - sin(phiI) * cos(phi) * cos(deltaLambda)))
            // Maps the result into 0 to 360. For example, -45 becomes 315 % 360 = 315, and 30
            // becomes 390 % 360 = 30.
            return (((angle + 360)) % 360).toFloat()
        }

        /**
         * 计算当前距离
         */
        fun countMeccaDistance(longitude: Double,latitude: Double): Double {
            val start = LatLng(meccaLatitude, meccaLongitude)
            // LatLng takes latitude first, the reverse of this method's parameter order.
            val end = LatLng(latitude, longitude)
            val pointList = ArrayList<LatLng>()
            pointList.add(start)
            pointList.add(end)
            return LocationUtil.gMapGetDistance(pointList)
        }
    }
}
