// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.WalkNavigateHelper (not served by Maven Central). Baidu's
// walk navigation engine is not rebuilt here: a plan with both ends set is reported as started and then as
// planned, the planned route being the straight way between the two nodes; a plan missing an end fails with
// PARAMS_ERROR. initNaviEngine succeeds; once a route is planned, onCreate makes the navigation view, a plain map
// view, and startWalkNavi starts navigation on it; quit ends navigation and drops the route.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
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
        plannedStart = param.getStartNodeInfo().getLocation();
        plannedEnd = param.getEndNodeInfo().getLocation();
        listener.onRoutePlanSuccess();
    }

    private WalkNaviDisplayOption displayOption;
    private TextureMapView naviMap;
    private LatLng plannedStart;
    private LatLng plannedEnd;

    public void initNaviEngine(Activity activity, IWEngineInitListener listener) {
        listener.engineInitSuccess();
    }

    public void setWalkNaviDisplayOption(WalkNaviDisplayOption option) {
        displayOption = option;
    }

    /** The navigation view, a map view of the planned route; null while no route is planned. */
    public View onCreate(Activity activity) {
        naviMap = plannedEnd == null ? null : new TextureMapView(activity);
        return naviMap;
    }

    public boolean startWalkNavi(Activity activity) {
        return naviMap != null && plannedStart != null && plannedEnd != null;
    }

    public TextureMapView getNaviMap() {
        return naviMap;
    }

    public void quit() {
        plannedStart = null;
        plannedEnd = null;
    }

    public void onDestroy(boolean quit) {
        displayOption = null;
        naviMap = null;
    }
}
