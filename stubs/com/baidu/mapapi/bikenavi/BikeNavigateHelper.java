// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.BikeNavigateHelper (not served by Maven Central). Route
// planning is Baidu's online navigation engine, which cannot be had here: a plan with both ends set is
// reported as started and then failed with NAVI_ENGINE_UNAVAILABLE; a plan missing an end fails with
// PARAMS_ERROR.
package com.baidu.mapapi.bikenavi;

import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;

public class BikeNavigateHelper {

    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        if (param == null || param.getStartNodeInfo() == null || param.getEndNodeInfo() == null
                || param.getStartNodeInfo().getLocation() == null || param.getEndNodeInfo().getLocation() == null) {
            listener.onRoutePlanFail(BikeRoutePlanError.PARAMS_ERROR);
            return;
        }
        listener.onRoutePlanStart();
        listener.onRoutePlanFail(BikeRoutePlanError.NAVI_ENGINE_UNAVAILABLE);
    }
}
