// Stand-in for the Baidu Map SDK's com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption (not served by Maven
// Central): which parts of the walk navigation view are shown, as the project sets them.
package com.baidu.mapapi.walknavi.model;

import java.util.HashMap;
import java.util.Map;

public class WalkNaviDisplayOption {
    private final Map<String, Boolean> shown = new HashMap<>();

    public WalkNaviDisplayOption showImageToAr(boolean show) {
        shown.put("showImageToAr", show);
        return this;
    }

    public WalkNaviDisplayOption showDialogEnable(boolean show) {
        shown.put("showDialogEnable", show);
        return this;
    }

    public WalkNaviDisplayOption showCalorieLayoutEnable(boolean show) {
        shown.put("showCalorieLayoutEnable", show);
        return this;
    }

    public WalkNaviDisplayOption showLocationImage(boolean show) {
        shown.put("showLocationImage", show);
        return this;
    }

    public WalkNaviDisplayOption showTopGuideLayout(boolean show) {
        shown.put("showTopGuideLayout", show);
        return this;
    }

    public WalkNaviDisplayOption showBottomGuideLayout(boolean show) {
        shown.put("showBottomGuideLayout", show);
        return this;
    }
}
