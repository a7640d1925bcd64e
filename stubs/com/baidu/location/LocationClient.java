// Stand-in for the Baidu Location SDK's com.baidu.location.LocationClient (not served by Maven Central;
// the real client runs Baidu's native positioning service). This one asks the platform's
// android.location.LocationManager (GPS, then network provider) and reports each fix as a BDLocation
// in WGS84. A fix that can't be had (no provider, no permission) is reported with TypeServerError.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static boolean agreePrivacy = false;

    private final LocationManager manager;
    private final CopyOnWriteArrayList<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started = false;
    private BDLocation last;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(toBD(location, LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation));
            if (option.isOnceLocation()) {
                stop();
            }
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

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("privacy not agreed: call LocationClient.setAgreePrivacy(true) first");
        }
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        if (started) return;
        String provider = null;
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            provider = LocationManager.GPS_PROVIDER;
        } else if (manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            provider = LocationManager.NETWORK_PROVIDER;
        }
        if (provider == null) {
            BDLocation error = new BDLocation();
            error.setLocTypeDescription("no location provider enabled");
            deliver(error);
            return;
        }
        try {
            // A scan span under 1000 ms is raised to 1000 here and updates keep coming until stop
            // or onceLocation, whereas Baidu's client treats a span under 1000 ms as a request for
            // a single fix.
            long interval = Math.max(option.getScanSpan(), 1000);
            manager.requestLocationUpdates(provider, interval, 0f, platformListener, Looper.getMainLooper());
            started = true;
        } catch (SecurityException e) {
            BDLocation error = new BDLocation();
            error.setLocTypeDescription("no location permission");
            deliver(error);
        }
    }

    public void stop() {
        if (manager != null) {
            manager.removeUpdates(platformListener);
        }
        started = false;
    }

    @SuppressLint("MissingPermission")
    public BDLocation getLastKnownLocation() {
        if (last != null || manager == null) return last;
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gps != null) return toBD(gps, BDLocation.TypeGpsLocation);
            Location net = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (net != null) return toBD(net, BDLocation.TypeNetWorkLocation);
        } catch (SecurityException ignored) {
        }
        return null;
    }

    private void deliver(BDLocation location) {
        if (location.getLocType() != BDLocation.TypeServerError) last = location;
        for (BDAbstractLocationListener l : listeners) {
            l.onReceiveLocation(location);
        }
    }

    private static BDLocation toBD(Location location, int type) {
        BDLocation bd = new BDLocation();
        bd.setLocType(type);
        // Coordinates are always reported as wgs84, ignoring the option's coorType, whereas
        // Baidu's client converts its fixes to the requested type such as bd09ll or gcj02.
        bd.setCoorType("wgs84");
        bd.setLatitude(location.getLatitude());
        bd.setLongitude(location.getLongitude());
        bd.setTimeStamp(location.getTime());
        bd.setAcc(location.getAccuracy());
        bd.setAltitude(location.getAltitude());
        bd.setSpeed(location.getSpeed());
        return bd;
    }
}
