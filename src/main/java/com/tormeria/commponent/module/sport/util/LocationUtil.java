/*
 * Measures distances along tracks and the compass bearing between two points. LocationEntity pairs
 * are measured through AMapUtils, and the gMap methods measure Google LatLng points through
 * GMapUtils. Each list method adds up the lengths of consecutive segments.
 */
package com.tormeria.commponent.module.sport.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.CollectionUtils;
import com.tormeria.commponent.module.sport.LocationEntity;

import java.util.List;

public class LocationUtil {
    private LocationUtil() {
    }

    //距离计算
    public static double getDistance(LocationEntity from, LocationEntity to) {
        // DouglasPeuckerUtil takes its triangle sides from here, so changing this backend also
        // changes how tracks are simplified.
        return aMapGetDistance(from, to);
    }

    //距离计算
    public static double getDistance(List<LocationEntity> datas) {
        double distance = 0;
        // A null, empty or one-point list has no segment, so the total is 0.
        if (CollectionUtils.isEmpty(datas) || datas.size() == 1) {
            return distance;
        }
        // Points A, B, C give AB + BC; the list order is the path order.
        for (int i = 0; i < datas.size() - 1; i++) {
            LocationEntity from = datas.get(i);
            LocationEntity to = datas.get(i + 1);
            distance += getDistance(from, to);
        }
        return distance;
    }

    private static double gMapGetDistance(LocationEntity from, LocationEntity to) {
        return GMapUtils.calculateLineDistance(new com.google.android.gms.maps.model.LatLng(from.getLatitude(), from.getLongitude()), new com.google.android.gms.maps.model.LatLng(to.getLatitude(), to.getLongitude()));
    }

    public static double gMapGetDistance(List<com.google.android.gms.maps.model.LatLng> datas) {
        double distance = 0;
        // An empty or one-point list skips the loop and returns 0, but the list itself must not be
        // null.
        for (int i = 0; i < datas.size() - 1; i++) {
            com.google.android.gms.maps.model.LatLng from = datas.get(i);
            com.google.android.gms.maps.model.LatLng to = datas.get(i + 1);
            distance += GMapUtils.calculateLineDistance(from, to);
        }
        return distance;
    }


    //高德计算
    public static double aMapGetDistance(List<LatLng> datas) {
        double distance = 0;
        // As above, the list must not be null, and fewer than two points give 0.
        for (int i = 0; i < datas.size() - 1; i++) {
            LatLng from = datas.get(i);
            LatLng to = datas.get(i + 1);
            distance += AMapUtils.calculateLineDistance(from, to);
        }
        return distance;
    }

    private static double aMapGetDistance(LocationEntity from, LocationEntity to) {
        return AMapUtils.calculateLineDistance(new LatLng(from.getLatitude(), from.getLongitude()), new LatLng(to.getLatitude(), to.getLongitude()));
    }

    //方向角度
    public static float getAngle(LatLng from, LatLng to) {
        double fLat = Math.toRadians(from.latitude);
        double fLon = Math.toRadians(from.longitude);
        double tLat = Math.toRadians(to.latitude);
        double tLon = Math.toRadians(to.longitude);
        // atan2 of sin Δlon·cos lat2 over cos lat1·sin lat2 − sin lat1·cos lat2·cos Δlon gives the
        // starting bearing in degrees from −180 to 180, measured clockwise from north.
        double dRotateAngle = Math.toDegrees(Math.atan2(Math.sin(tLon - fLon) * Math.cos(tLat),
                Math.cos(fLat) * Math.sin(tLat) - Math.sin(fLat) * Math.cos(tLat) * Math.cos(tLon - fLon)));
        // Negative results move into 0 to 360, e.g. −90 (due west) becomes 270.
        if (dRotateAngle < 0) {
            dRotateAngle = dRotateAngle + 360.0;
        }
        return (float) dRotateAngle;
    }

}
