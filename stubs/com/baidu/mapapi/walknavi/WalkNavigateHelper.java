// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.WalkNavigateHelper (not served by Maven Central). Route
// planning is Baidu's online navigation engine, which cannot be had here: a plan with both ends set is
// reported as started and then failed with NAVI_ENGINE_UNAVAILABLE; a plan missing an end fails with
// PARAMS_ERROR. For the same reason the navigation engine never comes up: initNaviEngine reports failure,
// no navigation view is made and navigation does not start.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption;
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

    private WalkNaviDisplayOption displayOption;
    private TextureMapView naviMap;

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        listener.engineInitFail();
    }

    public void setWalkNaviDisplayOption(WalkNaviDisplayOption option) {
        displayOption = option;
    }

    /** The navigation view; null, as there is no engine to draw it. */
    public View onCreate(Activity activity) {
        return naviMap;
    }

    public boolean startWalkNavi(Activity activity) {
        return false;
    }

    public TextureMapView getNaviMap() {
        return naviMap;
    }

    public void quit() {
    }

    public void onDestroy(boolean quit) {
        displayOption = null;
    }
}
