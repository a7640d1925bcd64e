// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not served by Maven Central).
// Route search is Baidu's online service, which cannot be had here: a search with both ends located is
// answered through the listener with a result holding no routes; a search missing an end, or made after
// destroy, is refused (false) and not answered.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;

public class RoutePlanSearch {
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
        listener.onGetWalkingRouteResult(new WalkingRouteResult(new ArrayList<RouteLine<RouteStep>>()));
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (!canSearch(option == null ? null : option.from, option == null ? null : option.to)) {
            return false;
        }
        listener.onGetBikingRouteResult(new BikingRouteResult(new ArrayList<RouteLine<RouteStep>>()));
        return true;
    }

    private boolean canSearch(PlanNode from, PlanNode to) {
        return !destroyed && listener != null && from != null && to != null
                && from.getLocation() != null && to.getLocation() != null;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
