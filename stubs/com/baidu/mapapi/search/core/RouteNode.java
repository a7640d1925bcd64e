// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.RouteNode (not served by Maven Central):
// a route's start or end point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    protected LatLng location;

    public LatLng getLocation() {
        return location;
    }

    public static RouteNode location(LatLng location) {
        RouteNode node = new RouteNode();
        node.location = location;
        return node;
    }
}
