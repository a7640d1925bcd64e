// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo (not served by Maven Central):
// one end of a route.
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkRouteNodeInfo {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
