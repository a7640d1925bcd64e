// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam (not served by Maven Central):
// the start and end of a route plan.
package com.baidu.mapapi.bikenavi.params;

public class BikeNaviLaunchParam {
    private BikeRouteNodeInfo startNodeInfo;
    private BikeRouteNodeInfo endNodeInfo;

    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo info) {
        this.startNodeInfo = info;
        return this;
    }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo info) {
        this.endNodeInfo = info;
        return this;
    }

    public BikeRouteNodeInfo getStartNodeInfo() {
        return startNodeInfo;
    }

    public BikeRouteNodeInfo getEndNodeInfo() {
        return endNodeInfo;
    }

    private int vehicle;

    public BikeNaviLaunchParam vehicle(int vehicle) {
        this.vehicle = vehicle;
        return this;
    }

    public int getVehicle() {
        return vehicle;
    }
}
