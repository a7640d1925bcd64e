// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam (not served by Maven Central):
// the start and end of a route plan.
package com.baidu.mapapi.walknavi.params;

public class WalkNaviLaunchParam {
    private WalkRouteNodeInfo startNodeInfo;
    private WalkRouteNodeInfo endNodeInfo;

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo info) {
        this.startNodeInfo = info;
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo info) {
        this.endNodeInfo = info;
        return this;
    }

    public WalkRouteNodeInfo getStartNodeInfo() {
        return startNodeInfo;
    }

    public WalkRouteNodeInfo getEndNodeInfo() {
        return endNodeInfo;
    }
}
