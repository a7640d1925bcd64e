/*
 * Collects a location fix, a city name and forecast data and sends them to the connected watch,
 * using commands from BleOrderManager.getWatchService(). startSend checks the connection, the
 * device's weather switch and a two-hour throttle, then starts location updates. The listener
 * stops them at the first fix, and sendWeather, running on an IO coroutine, looks up and sends the
 * city name before calling getWeather. getWeather, getNowWeather and getHourWeather each start the
 * next step from their onSuccess and fill one shared WeatherAllInfo, which sendWeatherDataToWatch
 * sends only at the end. The cache holds the last send time and the last accepted response's code
 * and coordinates.
 */
package com.tormeria.module.device.features

import android.annotation.SuppressLint
import android.content.Context
import android.hardware.SensorManager
import android.location.Geocoder
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.CollectionUtils
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.location.ILocationListener
import com.tormeria.common.location.LocationManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.weather.NowWeather
import com.tormeria.common.network.entity.weather.WeatherAllInfo
import com.tormeria.common.network.entity.weather.WeatherDayModel
import com.tormeria.common.network.entity.weather.WeatherHourModel
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceSettingDao
import com.tormeria.common.utils.WeatherUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.sport.util.LocationUtil
import com.tormeria.module.device.work.DeviceManager

import i6.a_2
import i6.b_2

import k6.c_2

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object LenovoWeatherManager {
    private const val TAG = "LenovoWeatherManager"

    /**
     * CACHE_KEY holds the time of the last completed send in milliseconds. The other three keys
     * are written together on each accepted daily response in getWeather.
     */
    private const val CACHE_KEY = "weather_last_time"
    private const val CACHE_KEY_CODE = "weather_last_code"
    private const val CACHE_KEY_LAT = "weather_last_lat"
    private const val CACHE_KEY_LON = "weather_last_lon"

    /**
     * Public key, read in getWeather with a default of 10.
     */
    const val CACHE_KEY_DISTANCE = "weather_distance_key"

    /**
     * Built lazily on the first startSend. Because onceLocation is false, the listener stops the
     * manager itself once a fix arrives.
     */
    private val mLocationManager: LocationManager by lazy {
        LocationManager.Builder().apply {
            onceLocation = false
        }.build()
    }

    @JvmStatic
    fun sendWeatherSwitch(isOpen: Boolean) {
        DeviceManager.getInstance().sendData(BleOrderManager.getWatchService().sendWeatherSwitch(isOpen))
    }

    /**
     * Queues four commands built from the same WeatherAllInfo, in this order, then stamps
     * CACHE_KEY with the current time. The stamp is written only here, so a fetch that fails
     * anywhere in the chain leaves the two-hour throttle open for the next startSend.
     */
    fun sendWeatherDataToWatch(weatherInfo: WeatherAllInfo) {
        Log.e(TAG, "send data is ${Looper.getMainLooper()}")
        DeviceManager.getInstance().sendData(BleOrderManager.getWatchService().sendWeatherInfo(weatherInfo))
        DeviceManager.getInstance().sendData(BleOrderManager.getWatchService().sendWeatherInfo2(weatherInfo))
        DeviceManager.getInstance().sendData(BleOrderManager.getWatchService().sendCityWeather(weatherInfo))
        DeviceManager.getInstance().sendData(BleOrderManager.getWatchService().sendAirPressureAndUV(weatherInfo))
        CacheManager.saveLong(CACHE_KEY, System.currentTimeMillis())
    }

    /**
     * Stops location updates before anything else, then passes the fix on. A null altitude is
     * replaced by 0.0.
     */
    private val listener = ILocationListener {
        mLocationManager.stopLocation()
        LogUtils.i(TAG, "location success")
        sendWeather(it.lat, it.lon, it.altitude ?: 0.0)
    }

    /**
     * Each gate logs and returns early: when no device is connected, when the weather switch is
     * off in the current device's settings, or, unless isForce is true, when the last send was
     * under two hours ago.
     */
    @JvmStatic
    fun startSend(isForce: Boolean) {
        LogUtils.i(TAG, "start location")
        val deviceService = ServiceManager.getDeviceService()
        if (!deviceService.isConnected()) {
            LogUtils.i(TAG, "天气：没连接设备")
            return
        }
        val settingModel = DeviceSettingDao.getDeviceSettingModel(deviceService.currentDeviceMac)
        if (!settingModel.isWeatherControl) {
            LogUtils.i(TAG, "天气：没有打开开关")
            return
        }
        if (!isForce) {
            // For example, a send 90 minutes ago gives 5,400,000 ms, which is below 2 * 60 * 60 *
            // 1000 = 7,200,000 ms, so the call stops here.
            val time = System.currentTimeMillis() - CacheManager.getLong(CACHE_KEY)
            if (time < 2 * 60 * 60 * 1000) {
                LogUtils.i(TAG, "天气：非强制更新 间隔时间小于2小时")
                return
            }
        }
        // The method ends here. Everything after this runs from the listener once a fix arrives.
        mLocationManager.startLocation(listener)
    }

    /**
     * Converts a pressure in hPa to metres above sea level against the standard sea-level pressure
     * of 1013.25 hPa, so an input of 1013.25 gives 0.
     */
    private fun getAltitude(pressure: Float): Float {
        return SensorManager.getAltitude(1013.25f, pressure)
    }

    private fun sendWeather(lat: Double, lon: Double, altitude: Double) {
        // Runs on Dispatchers.IO because Geocoder.getFromLocation blocks while it resolves the
        // address. GlobalScope ties the work to no lifecycle, so it keeps running after the caller
        // is gone.
        GlobalScope.launch(Dispatchers.IO) {
            LogUtils.i(TAG, "start geocoder")
            try {
                val geocoder = Geocoder(BaseApplication.getContext())
                val fromLocation = geocoder.getFromLocation(lat, lon, 1)
                if (CollectionUtils.isNotEmpty(fromLocation)) {
                    // Only the first result's locality is used. A null locality makes the !! below
                    // throw, and that lands in the catch like any other geocoder failure.
                    val cityName = fromLocation!![0].locality
                    LogUtils.i(TAG, "geocoder cityName: $cityName")
                    ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().sendCityName(cityName!!))
                }
            } catch (e: Exception) {
                LogUtils.i(TAG, "geocoder fail")
            }
            // This call sits outside the try, so weather is fetched whether or not the city name
            // was found and sent.
            getWeather(lat, lon)
        }
    }

    /**
     * Sets up the first request of the chain. Everything after it happens in the onSuccess
     * callbacks, which also cache the response code and coordinates.
     */
    fun getWeather(lat: Double, lon: Double) {
        LogUtils.i(TAG, "start getWeather")
        val lastCode = CacheManager.getString(CACHE_KEY_CODE)
        val lastLat = CacheManager.getDouble(CACHE_KEY_LAT)
        val lastLon = CacheManager.getDouble(CACHE_KEY_LON)
        if (!TextUtils.isEmpty(lastCode) && lastLat > 0 && lastLon > 0) {
            val latLonList = listOf(LatLng(lat, lon), LatLng(lastLat, lastLon))
            val distance = LocationUtil.gMapGetDistance(latLonList)
            val saveDistance = CacheManager.getInt(CACHE_KEY_DISTANCE, 10)
            LogUtils.i(TAG, "getWeather cache distance: $distance")
        }
        val deviceModel = DeviceDao.getCurrentDevice()
        var deviceName: String? = null
        try {
            deviceName = deviceModel.bluetoothName
            val motherDevice = deviceModel.motherBluetoothName
            if (!TextUtils.isEmpty(motherDevice)) {
                deviceName = deviceModel.motherBluetoothName
            }
            // The weather service expects the location as "lon,lat"
            c_2.b(
                ActivityUtils.getTopActivity(),
                "$lon,$lat",
                object : c_2.a_2 {
                    override fun onError(e: Throwable?) {
                        LogUtils.i(TAG, "7Day --->  getWeather onError: $e")
                    }

                    @SuppressLint("LogNotTimber")
                    override fun onSuccess(weatherBean: a_2?) {
                        LogUtils.i(TAG, "7Day ---> ")
                        if (weatherBean != null && h6.a_2.OK == weatherBean.a()) {
                            Log.i(TAG, "onSuccess: ${Gson().toJson(weatherBean)}")
                            LogUtils.i(TAG, "getWeather success")
                            // The code is cached together with the coordinates it was fetched for,
                            // so the three keys always describe the same response.
                            CacheManager.saveString(CACHE_KEY_CODE, weatherBean.a().a())
                            CacheManager.saveDouble(CACHE_KEY_LAT, lat)
                            CacheManager.saveDouble(CACHE_KEY_LON, lon)
                            val dailyList = weatherBean.b()
                            LogUtils.i(TAG, "---> ${Gson().toJson(dailyList)}")

                            // Builds one WeatherDayModel per entry of b(), converting the m()
                            // string to a code with WeatherUtils.phraseStrToCode.
                            val weatherInfo = WeatherAllInfo().apply {
                                val weatherList = mutableListOf<WeatherDayModel>()
                                dailyList!!.let {
                                    it.forEach { sevenDay ->
                                        val weatherDayModel = WeatherDayModel().apply {
                                            fxDate = sevenDay.b()
                                            sunrise = sevenDay.i()
                                            sunset = sevenDay.j()
                                            moonrise = sevenDay.e()
                                            moonset = sevenDay.f()
                                            moonPhase = sevenDay.d()
                                            tempMax = sevenDay.k()
                                            tempMin = sevenDay.l()
                                            code = WeatherUtils.phraseStrToCode(sevenDay.m())
                                            wind360Day = sevenDay.p()
                                            windDirDay = sevenDay.r()
                                            windScaleDay = sevenDay.t()
                                            windSpeedDay = sevenDay.v()
                                            wind360Night = sevenDay.q()
                                            windDirNight = sevenDay.s()
                                            windScaleNight = sevenDay.u()
                                            windSpeedNight = sevenDay.w()
                                            humidity = sevenDay.c()
                                            precip = sevenDay.g()
                                            pressure = sevenDay.h()
                                            vis = sevenDay.o()
                                            cloud = sevenDay.a()
                                            uvIndex = sevenDay.n()
                                        }
                                        weatherList.add(weatherDayModel)
                                    }
                                }
                                // An empty list skips the setter, leaving dailyVoList as
                                // WeatherAllInfo was created.
                                if (weatherList.size > 0) {
                                    setDailyVoList(weatherList)
                                }
                            }
                            // The same lon,lat string and the same WeatherAllInfo instance are
                            // handed on, so the next steps add to this object rather than build a
                            // new one.
                            getNowWeather(
                                BaseApplication.getContext(),
                                "$lon,$lat",
                                weatherInfo
                            )
                        } else {
                            Log.i(TAG, "failed code: ${weatherBean?.a()}")
                        }
                    }

                })
        } catch (e: Exception) {
            // Any exception raised while reading the current device or making the request is
            // logged and ends the method without sending anything.
            LogUtils.e(TAG, "getWeather error: ${e.message}")
            return
        }
    }

    /**
     * Adds a single NowWeather entry to weatherAllInfo and then hands it to getHourWeather.
     * onError only logs, so the chain stops there and nothing reaches the watch.
     */
    fun getNowWeather(context: Context, location: String, weatherAllInfo: WeatherAllInfo) {
        c_2.g(context, location, object : c_2.c_3 {
            override fun onError(error: Throwable?) {
                LogUtils.i(TAG, "实时天气")
            }

            @SuppressLint("LogNotTimber")
            override fun onSuccess(result: i6.c_2?) {
                // A null result skips the NowWeather entry, but the chain still continues to
                // getHourWeather below.
                result?.let {
                    val now = it.b()
                    weatherAllInfo.setNowWeathers(NowWeather().apply {
                        fxTime = now.c()
                        temp = now.f()
                        code = WeatherUtils.phraseStrToCode(now.g())
                        pop = now.d()
                        humidity = now.b()
                        pressure = now.e()
                        cloud = now.a()
                        wind360 = now.h()
                        windDir = now.i()
                        windScale = now.j()
                        windSpeed = now.k()
                    })
                }
                getHourWeather(BaseApplication.getContext(), location, weatherAllInfo)
            }

        })
    }

    @SuppressLint("LogNotTimber")
    fun getHourWeather(context: Context, location: String, weatherAllInfo: WeatherAllInfo) {
        c_2.a(context, location, object : c_2.b_2 {
            override fun onError(error: Throwable?) {
                Log.i(TAG, "24Hour ---> " + error?.message)
            }

            @SuppressLint("LogNotTimber")
            override fun onSuccess(result: b_2?) {
                LogUtils.i(TAG, "current: " + Gson().toJson(result))
                result?.let {
                    val list = it.b().map { hourWeather ->
                        WeatherHourModel().apply {
                            fxTime = (hourWeather.b())
                            code = WeatherUtils.phraseStrToCode(hourWeather.h())
                            temp = (hourWeather.g())
                            pop = (hourWeather.d())
                            humidity = (hourWeather.c())
                            precip = (hourWeather.e())
                            pressure = (hourWeather.f())
                            cloud = (hourWeather.a())
                            wind360 = (hourWeather.i())
                            windDir = (hourWeather.j())
                            windScale = (hourWeather.k())
                            windSpeed = (hourWeather.l())
                        }
                    }
                    // Hourly data goes on the first day only. It is dropped when dailyVoList holds
                    // no entry, which happens when getWeather got an empty daily list.
                    if (CollectionUtils.isNotEmpty(weatherAllInfo.dailyVoList)) {
                        weatherAllInfo.dailyVoList[0].hourList = list
                    }
                    LogUtils.i(TAG, "开始发送天气指令")
                    // This is the only call in the chain that sends weather data, and it also
                    // resets the two-hour throttle through CACHE_KEY.
                    sendWeatherDataToWatch(weatherAllInfo)
                }
            }

        })
    }
}
