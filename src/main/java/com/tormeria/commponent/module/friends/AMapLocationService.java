/*
 * Keeps one AMap location client that takes a fix, stores it and forwards it. startGpsLocation
 * builds the client once with high-accuracy mode, address lookup and an interval chosen by
 * foreground state. onLocationChanged stops the client after each callback, converts the
 * coordinates, writes them to the static locationPoint and to preferences, then passes the point
 * to MapLocationTool's checkSendServer. The constructor's app-status listener calls
 * updateInterval, which reapplies the interval and restarts location, so each foreground or
 * background switch triggers a new fix.
 */
package com.tormeria.commponent.module.friends;

import android.app.Activity;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.tormeria.common.PreferencesUtils;
import com.tormeria.common.log.LogUtils;
import com.tormeria.common.network.entity.friend.LocationPoint;
import com.tormeria.common.utils.LocationConverterUtils;

import java.util.Locale;

public class AMapLocationService implements AMapLocationListener {


    private static final String TAG = "AMapLocationService";

    private AMapLocationClient mlocationClient;

    /**
     * Shared static point updated in place on every successful fix; reads 0, 0, empty address and
     * time 0 until the first one.
     */
    public static final LocationPoint locationPoint = new LocationPoint(0.0, 0.0, "", 0L);

    /**
     * Static, but assigned only in startGpsLocation; while it is null, updateInterval skips
     * setting the interval.
     */
    private static AMapLocationClientOption mLocationOption = null;


    public static AMapLocationService getInstance() {
        return AMapLocationService.AMapHolder.getHolderInstance();
    }

    /**
     * The instance is created when getInstance first touches this holder, so the constructor's
     * listener is registered once per process.
     */
    public static class AMapHolder {
        private static final AMapLocationService instance = new AMapLocationService();

        static AMapLocationService getHolderInstance() {
            return instance;
        }
    }

    /**
     * Foreground gives 5 * 60 * 1000 = 300000 ms; background gives 30 * 60 * 1000 = 1800000 ms.
     */
    private long getInterval() {
        return (AppUtils.isAppForeground() ? 5 : 30) * 60 * 1000;
    }


    private boolean isMapStart() {
        if (mlocationClient != null) {
            return mlocationClient.isStarted();
        }
        LogUtils.e(TAG, "isMapStart started:" + false);
        return false;
    }

    /**
     * The interval is recomputed from the current app state by getInterval; restarting here
     * resumes updates that onLocationChanged stopped, and before startGpsLocation both fields are
     * null so nothing happens.
     */
    private void updateInterval(boolean isBackground) {
        if (mLocationOption != null) {
            mLocationOption.setInterval(getInterval());
        }

        if (mlocationClient != null) {
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Stopping first means each start yields one callback; relies on mlocationClient already
        // being built, as it is when the listener was set in startGpsLocation.
        mlocationClient.stopLocation();
        if (aMapLocation == null) {
            LogUtils.w(TAG, "onLocationChanged aMapLocation is null");
            return;
        }
        LogUtils.i(TAG, "onLocationChanged：", aMapLocation.toString());

        if (aMapLocation.getErrorCode() == 0) {
            // Both coordinates go through gcj02ToWgs84 before being stored in the point and in
            // preferences.
            double latitude = LocationConverterUtils.gcj02ToWgs84(new LocationConverterUtils.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())).latitude;
            double longitude = LocationConverterUtils.gcj02ToWgs84(new LocationConverterUtils.LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())).longitude;

            locationPoint.setLatData(latitude);
            locationPoint.setLonData(longitude);
            locationPoint.setAddress(aMapLocation.getAddress());
            locationPoint.setTime(System.currentTimeMillis());

            PreferencesUtils.putString("time", System.currentTimeMillis() + "");
            PreferencesUtils.putString("latitude", latitude + "");
            PreferencesUtils.putString("longitude", longitude + "");
            PreferencesUtils.putString("address", aMapLocation.getAddress() + "");
            PreferencesUtils.putString("city", aMapLocation.getCity());
            PreferencesUtils.putString("province", aMapLocation.getProvince());
            // From adcode "123456", provinceCode becomes "1200" and cityCode "12340000"; a shorter
            // code skips the key it lacks digits for and leaves the earlier stored value.
            char[] e = aMapLocation.getAdCode().toCharArray();

            if (e.length >= 2) {
                PreferencesUtils.putString("provinceCode",String.valueOf(e[0])+e[1]+"00");
            }
            if (e.length >= 4) {
                PreferencesUtils.putString("cityCode",String.valueOf(e[0])+e[1]+e[2]+e[3]+"0000");
            }


            // Country fields come from the device's default locale, not from the fix; the display
            // name is rendered in Locale.CHINA.
            Locale locale = Locale.getDefault();
            PreferencesUtils.putString("countryCode", locale.getCountry());
            PreferencesUtils.putString("countryName", locale.getDisplayCountry(Locale.CHINA));

            LogUtils.e(TAG, "onLocationChanged: " + locationPoint);

            MapLocationTool.Companion.getInstance().checkSendServer(locationPoint);

        } else {
            LogUtils.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
        }
    }

    /**
     * Only the first successful call builds and starts the client; later calls do nothing.
     * Exceptions are printed and swallowed, and if the client constructor throws, mlocationClient
     * stays null so the next call tries again.
     */
    public void startGpsLocation() {
        try {
            if (null == mlocationClient) {
                LogUtils.e(TAG, "startGpsLocation: 开启定位");
                mlocationClient = new AMapLocationClient(Utils.getApp());
                mLocationOption = new AMapLocationClientOption();
                //设置定位模式为高精度模式
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setInterval(getInterval());
                mLocationOption.setHttpTimeOut(8000);
                mLocationOption.setNeedAddress(true);
                mlocationClient.setLocationListener(this);
                mlocationClient.setLocationOption(mLocationOption);
                mlocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Private so the holder's single instance is the only one registering the app-status listener.
     */
    private AMapLocationService() {
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                updateInterval(false);
            }

            @Override
            public void onBackground(Activity activity) {
                updateInterval(true);
            }
        });
    }
}
