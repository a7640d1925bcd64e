// Stand-in for the Baidu Map SDK's com.baidu.mapapi.map.Overlay (not served by Maven Central):
// one drawn item on a BaiduMap; remove() takes it off that map.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
