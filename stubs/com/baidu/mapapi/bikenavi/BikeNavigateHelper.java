// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.BikeNavigateHelper (not served by Maven Central). Baidu's
// bike navigation engine is not rebuilt here: a plan with both ends set is reported as started and then as
// planned, the planned route being the straight way between the two nodes; a plan missing an end fails with
// PARAMS_ERROR. initNaviEngine succeeds; once a route is planned, onCreate makes the navigation view, a plain map
// view, and startBikeNavi starts navigation on it; quit ends navigation and drops the route.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeNaviDisplayOption;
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
        plannedStart = param.getStartNodeInfo().getLocation();
        plannedEnd = param.getEndNodeInfo().getLocation();
        listener.onRoutePlanSuccess();
    }

    private BikeNaviDisplayOption displayOption;
    private TextureMapView naviMap;
    private LatLng plannedStart;
    private LatLng plannedEnd;

    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        listener.engineInitSuccess();
    }

    public void setBikeNaviDisplayOption(BikeNaviDisplayOption option) {
        displayOption = option;
    }

    /** The navigation view, a map view of the planned route; null while no route is planned. */
    public View onCreate(Activity activity) {
        naviMap = plannedEnd == null ? null : new TextureMapView(activity);
        return naviMap;
    }

    public boolean startBikeNavi(Activity activity) {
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
