// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor (not served by Maven Central):
// the image a marker is drawn with, held as a drawable resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
