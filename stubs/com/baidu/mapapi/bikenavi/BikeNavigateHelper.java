// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.BikeNavigateHelper (not served by Maven Central). Route
// planning is Baidu's online navigation engine, which cannot be had here: a plan with both ends set is
// reported as started and then failed with NAVI_ENGINE_UNAVAILABLE; a plan missing an end fails with
// PARAMS_ERROR. For the same reason the navigation engine never comes up: initNaviEngine reports failure,
// no navigation view is made and navigation does not start.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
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
        listener.onRoutePlanFail(BikeRoutePlanError.NAVI_ENGINE_UNAVAILABLE);
    }

    private BikeNaviDisplayOption displayOption;
    private TextureMapView naviMap;

    public void initNaviEngine(Activity activity, IBEngineInitListener listener) {
        listener.engineInitFail();
    }

    public void setBikeNaviDisplayOption(BikeNaviDisplayOption option) {
        displayOption = option;
    }

    /** The navigation view; null, as there is no engine to draw it. */
    public View onCreate(Activity activity) {
        return naviMap;
    }

    public boolean startBikeNavi(Activity activity) {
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
