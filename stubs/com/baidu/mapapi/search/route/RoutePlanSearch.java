// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not served by Maven Central).
// Route search is Baidu's online service, which cannot be had here: a search with both ends located is
// answered through the listener with one route between them, one straight leg from start to end: its distance
// the great-circle distance between the two points (in metres), its duration that distance at a walking speed
// (4.5 km/h) or a riding speed (15 km/h by bicycle, 20 km/h by electric vehicle, ridingType 1). A search missing
// an end, or made after destroy, is refused (false) and not answered.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private static final double EARTH_RADIUS = 6371008.8;
    private static final double WALKING_SPEED = 4.5 / 3.6;
    private static final double BICYCLE_SPEED = 15 / 3.6;
    private static final double ELECTRIC_SPEED = 20 / 3.6;

    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (!canSearch(option == null ? null : option.from, option == null ? null : option.to)) {
            return false;
        }
        listener.onGetWalkingRouteResult(new WalkingRouteResult(route(option.from, option.to, WALKING_SPEED)));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (!canSearch(option == null ? null : option.from, option == null ? null : option.to)) {
            return false;
        }
        double speed = option.ridingType == 1 ? ELECTRIC_SPEED : BICYCLE_SPEED;
        listener.onGetBikingRouteResult(new BikingRouteResult(route(option.from, option.to, speed)));
        return true;
    }

    private boolean canSearch(PlanNode from, PlanNode to) {
        return !destroyed && listener != null && from != null && to != null
                && from.getLocation() != null && to.getLocation() != null;
    }

    /** The one route from start to end, a single straight leg, travelled at the given speed (metres a second). */
    private static List<RouteLine<RouteStep>> route(PlanNode from, PlanNode to, double speed) {
        RouteStep leg = new RouteStep();
        leg.setWayPoints(Arrays.asList(from.getLocation(), to.getLocation()));
        double metres = distance(from.getLocation(), to.getLocation());
        RouteLine<RouteStep> line = new RouteLine<>();
        line.setStarting(RouteNode.location(from.getLocation()));
        line.setTerminal(RouteNode.location(to.getLocation()));
        line.setSteps(new ArrayList<>(Collections.singletonList(leg)));
        line.setDistance((int) Math.round(metres));
        line.setDuration((int) Math.round(metres / speed));
        return new ArrayList<>(Collections.singletonList(line));
    }

    /** The great-circle (haversine) distance in metres. */
    private static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
