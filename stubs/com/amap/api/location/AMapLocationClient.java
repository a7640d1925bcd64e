// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient. The served artifact (location 6.5.1)
// locates through AMap's servers with the app's key; its location classes are left out of the build (pom.xml) and
// these take their place. This client asks the platform's android.location.LocationManager (high accuracy: the GPS
// and network providers that are enabled) and reports each fix as an AMapLocation in GCJ-02, as AMap does in China
// (outside it, unchanged). A fix that can't be had (no provider, no permission) is reported with an error code.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 14;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    private final LocationManager manager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation last;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started) return;
            if (option.isOnceLocation()) {
                stopLocation();
            }
            deliver(toAMap(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) throws Exception {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (started) return;
        boolean requested = false;
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager != null && manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, option.getInterval(), 0f, platformListener,
                            Looper.getMainLooper());
                    requested = true;
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(platformListener);
            deliver(new AMapLocation(ERROR_NO_PERMISSION, "no location permission"));
            return;
        }
        if (!requested) {
            deliver(new AMapLocation(ERROR_NO_PROVIDER, "no location provider enabled"));
            return;
        }
        started = true;
    }

    public void stopLocation() {
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
        started = false;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    @SuppressLint("MissingPermission")
    public AMapLocation getLastKnownLocation() {
        if (last != null || manager == null) return last;
        try {
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null) return toAMap(fix);
            }
        } catch (SecurityException ignored) {
        }
        return null;
    }

    private void deliver(AMapLocation location) {
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) last = location;
        AMapLocationListener l = listener;
        if (l != null) l.onLocationChanged(location);
    }

    /** The platform's WGS84 fix in GCJ-02 (the national offset, applied inside China only). */
    private static AMapLocation toAMap(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        double lon = fix.getLongitude();
        double lat = fix.getLatitude();
        if (lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271) return location;
        double x = lon - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLon = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = lat / 180.0 * Math.PI;
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        location.setLatitude(lat + (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI));
        location.setLongitude(lon + (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI));
        return location;
    }
}
