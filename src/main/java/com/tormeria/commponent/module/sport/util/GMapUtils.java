/*
 * Computes the great-circle distance in meters between two Google Maps LatLng points. It uses the
 * spherical law of cosines with an Earth radius of 6378.1 km.
 */
package com.tormeria.commponent.module.sport.util;

import com.google.android.gms.maps.model.LatLng;

public class GMapUtils {

    /**
     * 将角度转为弧度的角度.
     */
    private static final double DEGREES_TO_RADIANS = 180 / Math.PI;

    /**
     * 工具类必须重写私有构造方法
     */
    private GMapUtils() {
    }


    private static double calclateArc(double lat1, double lon1, double lat2, double lon2) {
        // The constant is 180/π, so dividing by it turns degrees into radians.
        final double radLat1 = lat1 / DEGREES_TO_RADIANS;
        final double radLon1 = lon1 / DEGREES_TO_RADIANS;

        final double radLat2 = lat2 / DEGREES_TO_RADIANS;
        final double radLon2 = lon2 / DEGREES_TO_RADIANS;
        // The sum is the cosine of the central angle; clamping it to 1 keeps rounding on identical
        // points from giving acos a value above 1, where it returns NaN.
        final double d = Math.acos(Math.min(1.0,
                Math.cos(radLat1) * Math.cos(radLon1) * Math.cos(radLat2) * Math.cos(radLon2)
                        + Math.cos(radLat1) * Math.sin(radLon1) * Math.cos(radLat2) * Math.sin(radLon2)
                        + Math.sin(radLat1) * Math.sin(radLat2)));
        return d;
    }

    public static double calculateLineDistance(LatLng p1, LatLng p2) {
        double lat1 = p1.latitude;
        double lon1 = p1.longitude;
        double lat2 = p2.latitude;
        double lon2 = p2.longitude;
        final double arc = calclateArc(lat1, lon1, lat2, lon2);
        // Radians times the radius in km times 1000 gives meters, e.g. an arc of 0.001 gives
        // 6378.1 m.
        return arc * 6378.1 * 1000;
    }
}
