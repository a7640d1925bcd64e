// Stand-in for the Baidu Map SDK's com.baidu.mapapi.bikenavi.model.BikeNaviDisplayOption (not served by Maven
// Central): which parts of the bike navigation view are shown, as the project sets them.
package com.baidu.mapapi.bikenavi.model;

import java.util.HashMap;
import java.util.Map;

public class BikeNaviDisplayOption {
    private final Map<String, Boolean> shown = new HashMap<>();

    public BikeNaviDisplayOption showLocationImage(boolean show) {
        shown.put("showLocationImage", show);
        return this;
    }

    public BikeNaviDisplayOption showDialogEnable(boolean show) {
        shown.put("showDialogEnable", show);
        return this;
    }

    public BikeNaviDisplayOption showSpeedLayout(boolean show) {
        shown.put("showSpeedLayout", show);
        return this;
    }

    public BikeNaviDisplayOption showTopGuideLayout(boolean show) {
        shown.put("showTopGuideLayout", show);
        return this;
    }

    public BikeNaviDisplayOption showBottomGuideLayout(boolean show) {
        shown.put("showBottomGuideLayout", show);
        return this;
    }
}
