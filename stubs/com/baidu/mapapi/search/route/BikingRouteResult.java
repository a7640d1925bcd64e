// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.route.BikingRouteResult (not served by Maven Central):
// the routes a biking route search found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class BikingRouteResult {
    private final List<RouteLine<RouteStep>> routeLines;

    public BikingRouteResult(List<RouteLine<RouteStep>> routeLines) {
        this.routeLines = routeLines;
    }

    public List<RouteLine<RouteStep>> getRouteLines() {
        return routeLines;
    }
}
