/*
 * Simplifies a track of LocationEntity points with the Douglas–Peucker method. It finds the inner
 * point farthest from the line joining the first and last points. If that distance exceeds the
 * tolerance, it splits the list there and simplifies each half recursively; otherwise it keeps
 * only the end points. Each point-to-line distance is the height of a triangle whose sides come
 * from LocationUtil.getDistance.
 */
package com.tormeria.commponent.module.sport.util;

import com.tormeria.commponent.module.sport.LocationEntity;

import java.util.ArrayList;
import java.util.List;

public class DouglasPeuckerUtil {
    // 传入原始数据和阈值
    public static List<LocationEntity> douglasPeucker(List<LocationEntity> dots, double tolerance) {
        // dots must hold at least one point, since the else branch always reads dots.get(0); with
        // one or two points the loop is skipped and the list's end points come back.
        int size = dots.size();
        double startSquare = 0;
        int x = 0;
        // 获取指定的点集中首尾点之外的点距离首尾的最大直线距离
        for (int i = 1; i < size - 1; i++) {
            // The distance is in LocationUtil's units, so tolerance must use the same units.
            double square = getDistance(dots.get(i), dots.get(0), dots.get(size - 1));
            if (square > startSquare) {
                startSquare = square;
                x = i;
            }
        }

        List<LocationEntity> v = new ArrayList<>();
        // 最大距离大于阈值时拆分递归，否则舍去原有点集中的其余点
        if (startSquare > tolerance) {
            List<LocationEntity> fOut = new ArrayList<>();
            List<LocationEntity> sOut = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                // Index x goes to both halves, e.g. size 5 and x = 2 give fOut = [0,1,2] and sOut
                // = [2,3,4].
                if (i <= x) {
                    // 递归会将原有的起始点带入进去
                    fOut.add(dots.get(i));
                    if (i == x) {
                        // sOut中要添加原有的第x个元素
                        sOut.add(dots.get(i));
                    }
                } else {
                    sOut.add(dots.get(i));
                }
            }
            List<LocationEntity> f = douglasPeucker(fOut, tolerance);
            List<LocationEntity> s = douglasPeucker(sOut, tolerance);

            // 防止结果中有重复点
            // 因为s中的sOut集合中包含递归前的起始点，最后要去掉
            s.remove(0);
            // Without that removal the shared point would appear twice, e.g. f = [0,2] and s =
            // [2,4] join to [0,2,4].
            f.addAll(s);

            return f;
        } else {
            // 只保留首尾点
            v.add(dots.get(0));
            if (size > 1) {
                v.add(dots.get(size -1));
            }
            return v;
        }
    }

    private static double getDistance(LocationEntity pnt1, LocationEntity s1, LocationEntity s2) {
        double a = LocationUtil.getDistance(s1, s2);
        double b = LocationUtil.getDistance(pnt1, s1);
        double c = LocationUtil.getDistance(pnt1, s2);
        // If the first and last points coincide there is no base line, so the distance to that
        // point is used instead.
        if (a == 0) {
            return b;
        }
        // Area times 2 over the base gives the height, e.g. sides 3, 4, 5 give area 6 and height
        // 12 / 5 = 2.4.
        return helen(b, c, a) * 2 / a;
    }

    private static double helen(double a, double b, double c) {
        // p is half the perimeter, and the root of p(p-a)(p-b)(p-c) is the triangle's area.
        double p = (a + b + c) / 2;
        return Math.sqrt((p - a) * p * (p - b) * (p - c));
    }
}
