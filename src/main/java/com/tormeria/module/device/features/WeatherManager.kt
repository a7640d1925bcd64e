/*
 * Pushes weather, city name, pressure, UV and altitude data to the connected watch as BLE
 * commands. startSend checks the connection, the device's weather switch and a two-hour throttle,
 * then starts location updates with the listener. The first fix stops location and calls
 * sendWeather, which works on the IO dispatcher: it reverse-geocodes a city name, fetches the
 * forecast through getWeather, sends the weather commands and records the send time. CacheManager
 * keys hold the state shared between calls: the last location code, its coordinates and the last
 * send time.
 */
package com.tormeria.module.device.features

import android.hardware.SensorManager
import android.location.Geocoder
import android.text.TextUtils

import com.google.android.gms.maps.model.LatLng
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.location.ILocationListener
import com.tormeria.common.location.LocationManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.weather.WeatherAllInfo
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.sport.util.LocationUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object WeatherManager {

    private const val TAG = "WeatherManager"

    /**
     * 气象站请求数据的位置标记
     */
    private const val CACHE_KEY_CODE = "weather_last_code"

    /**
     * Coordinates of the last successful weather request, which getWeather measures the new
     * position against.
     */
    private const val CACHE_KEY_LAT = "weather_last_lat"
    private const val CACHE_KEY_LON = "weather_last_lon"
    /**
     * Distance threshold in kilometres; getWeather uses 10 when nothing is stored.
     */
    const val CACHE_KEY_DISTANCE = "weather_distance_key"

    /**
     * 上次发送天气的时间，用于判断是否过期
     */
    private const val CACHE_KEY = "weather_last_time"

    /**
     * Updates are continuous (onceLocation false), but the listener stops them on its first
     * callback, so each startSend leads to one send.
     */
    private val mLocationManager: LocationManager by lazy {
        LocationManager.Builder().let {
            it.onceLocation = false
            it.build()
        }
    }

    /**
     * Converts a pressure in hPa to metres relative to standard sea-level pressure, so a pressure
     * equal to that standard gives 0 m.
     */
    fun getAltitude(p: Float): Float {
        return SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, p)
    }

    /**
     * Stopping location first keeps later fixes from starting more sends; a missing altitude
     * becomes 0.0, which sendWeather treats as having no altitude.
     */
    private val listener = ILocationListener { location ->
        mLocationManager.stopLocation()
        LogUtils.i(TAG, "location success")
        val latitude = location.lat
        val longitude = location.lon
        var altitude: Double? = null
        location.altitude?.let {
            altitude = it
        }
        altitude = altitude ?: 0.0
        sendWeather(latitude, longitude, altitude.toDouble())
    }


    /**
     * Runs in GlobalScope, so the work is not cancelled with any screen or service. A failed
     * city-name step is only logged and does not stop the weather fetch.
     */
    private fun sendWeather(lat: Double, lon: Double, altitude: Double) {
        GlobalScope.launch(Dispatchers.IO) {
            LogUtils.i(TAG, "start geocoder")
            try {
                val geocoder = Geocoder(BaseApplication.getContext())
                val listName = geocoder.getFromLocation(lat, lon, 1)
                if (CollectionUtils.isNotEmpty(listName)) {
                    // If locality is null, the !! below throws inside the try and is logged as a
                    // geocoder failure.
                    var cityName: String? = listName!![0].locality
                    LogUtils.i(TAG, "geocoder cityName: $cityName")
                    ServiceManager.getDeviceService()
                        .sendData(BleOrderManager.getWatchService().sendCityName(cityName!!))
                }
            } catch (e: Exception) {
                LogUtils.i(TAG, "geocoder fail")
            }
            val weather = getWeather(lat, lon)
            // Returning here skips saving the send time, so the next non-forced startSend tries
            // again.
            if (weather == null) {
                return@launch
            }
            //发送天气指令
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().sendWeatherInfo(weather))
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().sendWeatherInfo2(weather))
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().sendCityWeather(weather))
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().sendAirPressureAndUV(weather))

            var temp = altitude

            // 定位没有海拔时，用当天气压估算
            if (temp.toInt() == 0) {
                temp = getAltitude(weather.dailyVoList[0].pressure!!.toFloat()).toDouble()
            }
            ServiceManager.getDeviceService()
                .sendData(BleOrderManager.getWatchService().sendAltitudeAndPressure(temp.toInt(), weather))

            // startSend compares the current time with this stamp for its two-hour throttle.
            CacheManager.saveLong(CACHE_KEY, System.currentTimeMillis())
        }
    }

    /**
     * With the default setting of 10, the threshold is 10000 m. A position 12 km from the cached
     * one clears the code, so the server resolves the place from lat and lon.
     */
    suspend fun getWeather(lat: Double, lon: Double): WeatherAllInfo? {
        LogUtils.i(TAG, "start getWeather")
        var code: String? = CacheManager.getString(CACHE_KEY_CODE)
        val weatherLat = CacheManager.getDouble(CACHE_KEY_LAT)
        val weatherLon = CacheManager.getDouble(CACHE_KEY_LON)

        // The cached location id is reused only when cached coordinates have been stored;
        // otherwise the server gets a null code and resolves the position from lat/lon.
        if (!TextUtils.isEmpty(code) && (weatherLat != 0.0 || weatherLon != 0.0)) {
            val pointDistance = LocationUtil.gMapGetDistance(
                listOf(
                    LatLng(lat, lon), LatLng(
                        weatherLat, weatherLon
                    )
                )
            )
            LogUtils.i(TAG, "getWeather cache distance: $pointDistance")
            val distance = CacheManager.getInt(CACHE_KEY_DISTANCE, 10)
            if (pointDistance >= (distance * 1000)) {
                code = null
            }
        } else {
            code = null
        }
        // Without a current device it returns null before any network call.
        val device = DeviceDao.getCurrentDevice() ?: return null

        try {
            val blueToothName = device.bluetoothName
            //父子设备
            val temp = if (!TextUtils.isEmpty(device.motherBluetoothName)) {
                device.motherBluetoothName
            } else {
                blueToothName
            }
            // The date is sent as yyyyMMdd, and the unit is "f" when the user's temperature unit
            // is 1, otherwise "m".
            val result = RetrofitManager.getInstance().apiWake.weatherAllInfo(
                lat.toString(),
                lon.toString(),
                code,
                DateUtil.toString(System.currentTimeMillis(), "yyyyMMdd"),
                if (1 == UserDao.getTemperatureUnit()) "f" else "m",
                device.code.toString(),
                temp!!
            )
            if (result.isSuccess()) {
                LogUtils.i(TAG, "getWeather success")

                val weatherAllInfo = result.data
                // The cache changes only on success, so later distances are measured from the last
                // successful request.
                CacheManager.saveString(CACHE_KEY_CODE, weatherAllInfo.locationId)
                CacheManager.saveDouble(CACHE_KEY_LAT, lat)
                CacheManager.saveDouble(CACHE_KEY_LON, lon)
                return result.data
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getWeather error: ${e.message}")
        }
        LogUtils.i(TAG, "getWeather fail")
        return null
    }

    /**
     * Skips the send when no device is connected or the weather switch is off. Unless forced, it
     * also skips when the last send was less than 7,200,000 ms (two hours) ago.
     */
    @JvmStatic
    fun startSend(isForce: Boolean) {
        LogUtils.i(TAG, "start location")
        if (!ServiceManager.getDeviceService().isConnected()) {
            LogUtils.i(TAG, "天气：没连接设备")
            return
        }
        val deviceService = ServiceManager.getDeviceService()
        val ds = DeviceSettingDao.getDeviceSettingModel(deviceService.getCurrentDeviceMac())
        val weatherControl = ds.isWeatherControl
        if (!weatherControl) {
            LogUtils.i(TAG, "天气：没有打开开关")
            return
        }

        if (!isForce) {
            val temp = CacheManager.getLong(CACHE_KEY)
            if (System.currentTimeMillis() - temp < 2 * 60 * 60 * 1000) {
                LogUtils.i(TAG, "天气：非强制更新 间隔时间小于2小时")
                return
            }
        }
        // The result arrives later through the listener, so this returns before anything is sent.
        mLocationManager.startLocation(listener)
    }

}
