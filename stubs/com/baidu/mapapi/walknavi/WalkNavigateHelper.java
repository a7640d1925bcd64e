// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.WalkNavigateHelper (not served by Maven Central). Route
// planning is Baidu's online navigation engine, which cannot be had here: a plan with both ends set is
// reported as started and then failed with NAVI_ENGINE_UNAVAILABLE; a plan missing an end fails with
// PARAMS_ERROR.
package com.baidu.mapapi.walknavi;

import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;

public class WalkNavigateHelper {

    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();

    public static WalkNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        if (param == null || param.getStartNodeInfo() == null || param.getEndNodeInfo() == null
                || param.getStartNodeInfo().getLocation() == null || param.getEndNodeInfo().getLocation() == null) {
            listener.onRoutePlanFail(WalkRoutePlanError.PARAMS_ERROR);
            return;
        }
        listener.onRoutePlanStart();
        listener.onRoutePlanFail(WalkRoutePlanError.NAVI_ENGINE_UNAVAILABLE);
    }
}
