/*
 * Turns fused location provider fixes into LocationBean values for the listeners held by
 * AbstractLocation. initLocation must run first to create the client; until then, start, stop and
 * last-location calls do nothing because every client call is null-safe. startLocation registers
 * one shared callback on the main looper. Each fix is moved to an IO coroutine, reverse-geocoded
 * by parseLocation, cached under "key_location" and passed to onLocationChange. The client
 * reference and the isLocationStart flag are the state these methods share.
 */
package com.tormeria.common.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Looper
import android.os.SystemClock
import com.blankj.utilcode.util.Utils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Location calls here are made without permission checks, so callers must already hold location
 * permission.
 */
@SuppressLint("MissingPermission")
class GoogleLocation(locationBuilder: LocationManager.Builder, listeners: CopyOnWriteArraySet<ILocationListener>) :
    AbstractLocation(locationBuilder, listeners) {

    private var fusedLocationClient: FusedLocationProviderClient? = null

    /**
     * A single callback instance is kept so that removeLocationUpdates unregisters exactly the
     * object that requestLocationUpdates registered.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            // A result whose lastLocation is null is ignored.
            locationResult.lastLocation?.let { location ->
                handLocationResult(location)
            }
        }

        override fun onLocationAvailability(locationAvailability: LocationAvailability) {
            // Only a loss of availability is reported; a return to availability produces no event.
            if (!locationAvailability.isLocationAvailable) {
                onLocationError(401, locationAvailability.toString())
            }
        }
    }

    override fun initLocation(context: Context) {
        // Repeated calls keep the existing client instead of creating a new one.
        if (fusedLocationClient == null) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        }
    }

    private var isLocationStart = false

    override fun isLocationStart(): Boolean {
        return isLocationStart
    }

    override fun startLocation() {
        startLocationUpdates()
        // The flag is set even when the client is null and no updates were registered.
        isLocationStart = true
    }

    override fun stopLocation() {
        LogUtils.i("LocationManager", "stopLocation")
        stopLocationUpdates()
        isLocationStart = false
    }

    override fun destroyLocation() {
        // Teardown runs asynchronously, so right after this returns the client and flag may still
        // hold their old values.
        GlobalScope.launch(Dispatchers.IO) {
            stopLocation()
            fusedLocationClient = null
            isLocationStart = false
        }
    }

    override fun getLastLocation() {
        GlobalScope.launch(Dispatchers.IO) {
            // A null last location reaches onLastKnownLocation as a null bean.
            fusedLocationClient?.lastLocation?.addOnSuccessListener { location ->
                val locationBean = location?.let { parseLocation(it) }
                onLastKnownLocation(locationBean)
            }
        }
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            // For example, an interval of 10000 ms gives a fastest interval of 5000 ms.
            interval = mBuilder.locationInterval
            //设置位置更新的 最快间隔
            fastestInterval = interval / 2
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun startLocationUpdates() {
        LogUtils.i("LocationManager", "startLocationUpdates")
        // Removing first stops a repeated start from registering the same callback twice.
        stopLocationUpdates()
        fusedLocationClient?.requestLocationUpdates(
            createLocationRequest(),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        fusedLocationClient?.removeLocationUpdates(locationCallback)
    }

    private fun handLocationResult(location: Location) {
        GlobalScope.launch(Dispatchers.IO) {
            LogUtils.i("LocationManager", "handLocationResult==location:$location")
            // Geocoding blocks, so it runs on the IO dispatcher rather than on the main looper
            // that delivers the fix.
            val locationBean = parseLocation(location)
            CacheManager.saveData("key_location", locationBean)
            onLocationChange(locationBean)
            // Each fix gets its own coroutine, so fixes already queued may still reach
            // onLocationChange after this stop.
            if (mBuilder.onceLocation) {
                stopLocationUpdates()
            }
        }

    }

    internal fun parseLocation(location: Location): LocationBean {
        val address = getAddress(location)
        var addressZj: Address? = null
        // A null or empty list leaves addressZj null, and every text field becomes an empty
        // string.
        if (!address.isNullOrEmpty()) {
            addressZj = address[0]
            LogUtils.i("LocationManager", "address:$addressZj")
        }
        // provinceCode and cityCode are always null, adminArea fills province, locality fills
        // city, and coorType is fixed to "wgs84".
        val locationBean = LocationBean(
            location.latitude,
            location.longitude,
            location.time,
            if (addressZj != null) addressZj.countryCode else "",
            if (addressZj != null) addressZj.countryName else "",
            null,
            if (addressZj != null) addressZj.adminArea else "",
            null,
            if (addressZj != null) addressZj.locality else "",
            if (addressZj != null) addressZj.getAddressLine(0) else "",
            location.accuracy,
            location.altitude,
            location.speed,
            coorType = "wgs84"
        )
        LogUtils.i("LocationManager", "parseLocation==locationBean:$locationBean")
        return locationBean
    }

    private fun mockLocation() {
        val location = Location("gps").apply {
            latitude = 2.1005402869822705
            longitude = 103.69593458662938
            latitude = 29.851610979222258
            longitude = 69.42274595096762
            altitude = 0.0
            time = System.currentTimeMillis()
            accuracy = 1f
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        fusedLocationClient?.setMockMode(true)
        fusedLocationClient?.setMockLocation(location)
    }

    /**
     * At most one address is requested, and any exception from the Geocoder is swallowed so the
     * method returns null.
     */
    private fun getAddress(location: Location): List<Address>? {
        val latitude = location.latitude
        val longitude = location.longitude
        var addressList: List<Address>? = null
        try {
            addressList =
                Geocoder(Utils.getApp(), Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            LogUtils.i("LocationManager", "getAddress=获取地址信息：$addressList")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return addressList
    }
}
