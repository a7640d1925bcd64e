// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo (not served by Maven Central):
// one end of a route.
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeRouteNodeInfo {
    private LatLng location;

    public LatLng getLocation() {
        return location;
    }

    public void setLocation(LatLng location) {
        this.location = location;
    }
}
