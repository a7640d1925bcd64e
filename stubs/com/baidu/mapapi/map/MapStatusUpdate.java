// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate (not served by Maven Central):
// a change of view: the bounds to fit and the padding around them, or a centre and a zoom level.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLngBounds bounds;
    final int paddingLeft;
    final int paddingTop;
    final int paddingRight;
    final int paddingBottom;
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLngBounds bounds, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.bounds = bounds;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.target = null;
        this.zoom = 0f;
    }

    MapStatusUpdate(LatLng target, float zoom) {
        this.bounds = null;
        this.paddingLeft = 0;
        this.paddingTop = 0;
        this.paddingRight = 0;
        this.paddingBottom = 0;
        this.target = target;
        this.zoom = zoom;
    }
}
