// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap (not served by Maven Central): the map a
// MapView shows. With no map engine here it keeps the overlays added, the last view asked for, the label
// language and the user's location dot.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatusUpdate mapStatus;
    private MapLanguage mapLanguage = MapLanguage.CHINESE;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update;
    }

    public MapLanguage getMapLanguage() {
        return mapLanguage;
    }

    public void setMapLanguage(MapLanguage language) {
        mapLanguage = language;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }
}
