// Stand-in for the Baidu Map SDK's com.baidu.mapapi.search.core.PoiInfo (not served by Maven Central): one
// place found by a POI search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String uid;
    public LatLng location;

    @Override
    public String toString() {
        return "PoiInfo(name=" + name + ", address=" + address + ", uid=" + uid + ", location=" + location + ")";
    }
}
