/*
 * Drives the Baidu location SDK behind the AbstractLocation contract and turns its fixes into
 * LocationBean values. initLocation must run first to build the LocationClient and register the
 * inner listener. While the client is null, the client calls do nothing, isLocationStart returns
 * false and getLastLocation reports null. startLocation writes a one-shot or a periodic setup into
 * the single shared option object and restarts the client. Each fix reaches handLocationResult,
 * which moves to the main thread, caches and forwards good fixes, and stops the client after the
 * first good fix when the option is one-shot.
 */
package com.tormeria.common.location

import android.content.Context
import android.text.TextUtils
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

class BaiduLocation(
    locationBuilder: LocationManager.Builder,
    listeners: CopyOnWriteArraySet<ILocationListener>
) : AbstractLocation(locationBuilder, listeners) {
    /**
     * 客户端
     */
    var mLocationClient: LocationClient? = null
    private var mCustomerLocation: CustomerLocation? = null
    /**
     * One option object is reused by every start. getLocationOption changes it in place, and
     * handLocationResult and stopLocation read and write its isOnceLocation flag. Purpose and scan
     * span set by an earlier periodic start therefore stay set during a later one-shot start.
     */
    private val locationOption: LocationClientOption = LocationClientOption().apply {
        this.coorType = "bd09ll"
        this.setOpenGnss(true)
        this.setLocationNotify(true)
        this.setIsNeedAddress(true)//true为支持特别详细的逆地理编码信息
        this.setIsNeedAltitude(true)
        this.setIsNeedLocationDescribe(true)
        this.setNeedNewVersionRgc(true)
        this.setNeedDeviceDirect(true)//返回的结果包含手机机头的方向
    }

    private fun getLocationOption(isOnce: Boolean): LocationClientOption {
        //设置定位模式
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        if (isOnce) {
            locationOption.isOnceLocation = true
        } else {
            locationOption.isOnceLocation = false
            locationOption.setLocationPurpose(LocationClientOption.BDLocationPurpose.Sport)
            // The builder's interval is narrowed with toInt before it becomes the scan span.
            locationOption.scanSpan = mBuilder.locationInterval.toInt()
        }
        return locationOption
    }

    inner class CustomerLocation : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            handLocationResult(location)
        }
    }

    /**
     * 处理定位结果
     */
    fun handLocationResult(location: BDLocation) {
        // GlobalScope with Dispatchers.Main notifies listeners on the main thread, whatever thread
        // the SDK calls back on. The launched work is not tied to this object's lifetime.
        GlobalScope.launch(Dispatchers.Main) {
            LogUtils.i(
                "LocationManager",
                "handLocationResult baidu locationCoorType = ${location.coorType} ; where = ${location.locationWhere} ; location = $location"
            )
            // Only GPS and network fixes count as success. Any other locType, or a fix with either
            // coordinate exactly 0.0, goes to onLocationError with the SDK's locType and
            // description.
            val isSuccess =
                location.locType == BDLocation.TypeGpsLocation || location.locType == BDLocation.TypeNetWorkLocation
            val isError = location.latitude == 0.0 || location.longitude == 0.0
            if (isSuccess && !isError) {
                val locationBean = parseLocation(location)
                // The fix is cached under key_location before listeners hear of it.
                CacheManager.saveData("key_location", locationBean)
                onLocationChange(locationBean)
                //如果是单次定位，只要获取到一次就停止了
                if (locationOption.isOnceLocation) {
                    mLocationClient?.stop()
                }
            } else {
                LogUtils.e(
                    "LocationManager",
                    "location Error, ErrCode:" + location.locType + ", errInfo:" + location.locTypeDescription
                )
                onLocationError(location.locType, location.locTypeDescription)
            }
        }
    }

    internal fun parseLocation(location: BDLocation): LocationBean {
        var adCodeProvince: String? = ""
        var adCodeCity: String? = ""
        // The first two characters of adCode give the province code and the first four give the
        // city code, each padded with zeros. For example, 123456 gives 1200 and 12340000. A null,
        // empty or too short adCode leaves the matching code as an empty string.
        if (location.adCode != null && !TextUtils.isEmpty(location.adCode)) {
            val adCodeList: CharArray = location.adCode.toCharArray()
            if (adCodeList.size >= 2) {
                adCodeProvince = "" + adCodeList[0] + adCodeList[1] + "00"
            }
            if (adCodeList.size >= 4) {
                adCodeCity = "" + adCodeList[0] + adCodeList[1] + adCodeList[2] + adCodeList[3] + "0000"
            }
        }
        // Coordinates pass through unchanged, so they stay in the bd09ll type the option requests,
        // and coorType is copied from the result.
        val latLng = LatLng(location.latitude, location.longitude)
        val locationBean = LocationBean(
            lat = latLng.latitude,
            lon = latLng.longitude,
            time = location.timeStamp,
            countryCode = location.countryCode,
            countryName = location.country,
            provinceCode = adCodeProvince,
            province = location.province,
            cityCode = adCodeCity,
            city = location.city,
            address = location.address.address,
            accuracy = location.acc.toFloat(),
            altitude = location.altitude,
            speed = location.speed,
            coorType = location.coorType
        )
        LogUtils.i("LocationManager", "parseLocation==locationBean:$locationBean")
        return locationBean
    }

    override fun destroyLocation() {
        // Only stops the client. The instance and its registered listener are kept for a later
        // startLocation.
        mLocationClient?.stop()
    }

    override fun getLastLocation() {
        val lastLocation = mLocationClient?.getLastKnownLocation()
        val lastKnownLocationBean =
            if (lastLocation != null) parseLocation(lastLocation) else null
        onLastKnownLocation(lastKnownLocationBean)
    }

    override fun initLocation(context: Context) {
        LocationClient.setAgreePrivacy(true)
        if (mLocationClient == null) {
            try {
                mLocationClient = LocationClient(context)
                if (mCustomerLocation == null) {
                    mCustomerLocation = CustomerLocation()
                }
                mLocationClient?.registerLocationListener(mCustomerLocation)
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
                it.setLocOption(getLocationOption(true))
            } else {
                it.setLocOption(getLocationOption(false))
            }
            // Stopping first makes an already running client restart with the option just set.
            it.stop()
            it.start()
        }
    }

    override fun stopLocation() {
        // Marking the option one-shot means any result still delivered after this stop takes the
        // once branch and stops the client again. The next startLocation sets the flag afresh.
        locationOption.isOnceLocation = true
        mLocationClient?.stop()
    }
}
