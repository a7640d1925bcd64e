/*
 * Drives the AMap location SDK behind the AbstractLocation contract and converts its fixes into
 * WGS84 LocationBean values. initLocation builds the client and attaches a listener lambda that
 * forwards every result to handLocationResult. While the client is null, the other client calls do
 * nothing or report null. startLocation writes a one-shot or a periodic setup into the single
 * shared option object and restarts the client. Good fixes are cached and forwarded on the main
 * thread, and a one-shot option stops the client after the first one.
 */
package com.tormeria.common.location

import android.content.Context
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet

class GaoDeLocation(
    locationBuilder: LocationManager.Builder,
    listeners: CopyOnWriteArraySet<ILocationListener>,
) : AbstractLocation(locationBuilder, listeners) {
    /**
     * 客户端
     */
    var mLocationClient: AMapLocationClient? = null
    /**
     * Starts as one-shot. getLocationOption changes this one instance on every start, so the
     * purpose and interval from an earlier periodic start remain set during a later one-shot
     * start.
     */
    private val locationOption: AMapLocationClientOption = AMapLocationClientOption().apply {
        this.setOnceLocation(true)
    }

    private fun getLocationOption(isOnce: Boolean): AMapLocationClientOption {
        //设置定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)
        if (isOnce) {
            locationOption.setOnceLocation(true)
            locationOption.setOnceLocationLatest(true)
        } else {
            locationOption.setOnceLocation(false)
            locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Sport)
            locationOption.setInterval(mBuilder.locationInterval)
        }
        return locationOption
    }

    /**
     * 处理定位结果
     */
    private fun handLocationResult(aMapLocation: AMapLocation?) {
        // Runs on the main thread through GlobalScope. A null result is dropped without notifying
        // anyone.
        GlobalScope.launch(Dispatchers.Main) {
            aMapLocation?.let { location ->
                if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
                    LogUtils.i("LocationManager", "handLocationResult==location:$location")
                    val locationBean = parseLocation(location)
                    CacheManager.saveData("key_location", locationBean)
                    onLocationChange(locationBean)
                    //如果是单次定位，只要获取到一次就停止了
                    if (locationOption.isOnceLocation) {
                        mLocationClient?.stopLocation()
                    }
                } else {
                    LogUtils.e(
                        "LocationManager",
                        "location Error, ErrCode:" + location.errorCode + ", errInfo:" + location.errorInfo
                    )
                    onLocationError(location.errorCode, location.errorInfo)
                }
            }
        }
    }

    internal fun parseLocation(location: AMapLocation): LocationBean {
        // The first two characters give the province code and the first four give the city code,
        // padded with zeros, so 123456 gives 1200 and 12340000. An empty or too short code leaves
        // the matching value null.
        val adCode: String = location.adCode
        var adCodeProvince: String? = null
        var adCodeCity: String? = null
        val adCodeList: CharArray = adCode.toCharArray()
        if (adCodeList.size >= 2) {
            adCodeProvince = "" + adCodeList[0] + adCodeList[1] + "00"
        }
        if (adCodeList.size >= 4) {
            adCodeCity = "" + adCodeList[0] + adCodeList[1] + adCodeList[2] + adCodeList[3] + "0000"
        }
        val locale = Locale.getDefault()
        // 高德返回GCJ-02坐标，转换为WGS84
        val wgs84 = CoordinateUtils.gcj02ToWGS84(location.longitude, location.latitude)
        val locationBean = LocationBean(
            lat = wgs84[1],
            lon = wgs84[0],
            time = location.time,
            countryCode = locale.country,
            countryName = locale.displayCountry,
            provinceCode = adCodeProvince,
            province = location.province,
            cityCode = adCodeCity,
            city = location.city,
            address = location.address,
            accuracy = location.accuracy,
            altitude = location.altitude,
            speed = location.speed,
            coorType = "wgs84"
        )
        LogUtils.i("LocationManager", "parseLocation==locationBean:$locationBean")
        return locationBean
    }

    override fun destroyLocation() {
        mLocationClient?.let {
            it.stopLocation()
            // The client is stopped and then destroyed.
            it.onDestroy()
        }
    }

    override fun getLastLocation() {
        val lastLocation = mLocationClient?.getLastKnownLocation()
        val lastKnownLocationBean =
            if (lastLocation != null) parseLocation(lastLocation) else null
        // Null when there is no client or no cached fix, and it is still passed on.
        onLastKnownLocation(lastKnownLocationBean)
    }

    override fun initLocation(context: Context) {
        if (mLocationClient == null) {
            try {
                mLocationClient = AMapLocationClient(context)
                mLocationClient?.setLocationListener { location ->
                    handLocationResult(location)
                }
            } catch (e: Exception) {
                e.localizedMessage?.let {
                    onLocationError(404, it)
                }
            }
        }
    }

    override fun isLocationStart(): Boolean {
        return mLocationClient?.isStarted() ?: false
    }

    override fun startLocation() {
        mLocationClient?.let {
            if (mBuilder.onceLocation) {
                it.setLocationOption(getLocationOption(true))
            } else {
                it.setLocationOption(getLocationOption(false))
            }
            // Stopping first makes a running client restart with the option just set.
            it.stopLocation()
            it.startLocation()
        }
    }

    override fun stopLocation() {
        // Setting the option back to one-shot makes any result still delivered after this stop
        // take the once branch and stop the client again.
        locationOption.setOnceLocation(true)
        mLocationClient?.stopLocation()
    }
}
