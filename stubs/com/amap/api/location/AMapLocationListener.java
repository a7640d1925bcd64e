// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationListener (the served artifact's location
// classes are left out, see AMapLocationClient): the client reports each fix or failure here.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
