/*
 * Wraps one of two location back ends behind a single manager and passes their results to a shared
 * set of ILocationListener objects. Builder.isBaiduLocation chooses between BaiduLocation and
 * GaoDeLocation. The constructor builds and initialises the back end at once. getLastLocation and
 * startLocation register the caller, then on an IO coroutine check permission, the location
 * service and GPS, and rebuild the back end if it has been destroyed. Errors from those checks
 * reach listeners through the back end's onLocationError. stopLocation clears every listener and
 * sets the builder flag back to false.
 */
package com.tormeria.common.location

import com.blankj.utilcode.util.Utils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArraySet

class LocationManager private constructor(val builder: Builder) {
    companion object {
        // 错误码
        const val ERR_CODE_UNKNOWN = 404
        const val ERR_CODE_PERMISSION_ENABLE = 403
        const val ERR_CODE_LOCATION_ENABLE = 401
        const val ERR_CODE_GPS_ENABLE = 402

        const val TAG = "LocationManager"

        fun build(block: Builder.() -> Unit): LocationManager {
            return Builder().apply(block).build()
        }

        const val KEY_LOCATION = "key_location"

        fun getLastLocationByCache(): LocationBean? {
            return CacheManager.getData(KEY_LOCATION, LocationBean::class.java)
        }

        val lastLocationByCache: LocationBean?
            @JvmName("lastLocationByCache") get() = getLastLocationByCache()
    }

    /**
     * Volatile because this is replaced or set to null on the caller's thread and read inside IO
     * coroutines.
     */
    @Volatile
    private var location: AbstractLocation? = null
    /**
     * This same set instance is handed to the back end's constructor, so adds and removes here are
     * what the back end sees; duplicate listeners are ignored.
     */
    private val listeners = CopyOnWriteArraySet<ILocationListener>()

    init {
        initLocation()
    }

    private fun addListener(listener: ILocationListener?) {
        listener?.let { listeners.add(it) }
    }

    fun containListener(listener: ILocationListener): Boolean {
        return listeners.contains(listener)
    }

    /**
     * The back end is detached before its destroy call is launched on IO, so a later get or start
     * finds null and builds a fresh one.
     */
    fun destroyLocation() {
        stopLocation()
        val current = location
        location = null
        GlobalScope.launch(Dispatchers.IO) {
            current?.destroyLocation()
        }
    }

    private fun initLocation() {
        LogUtils.i(TAG, "init")
        // Any existing back end is overwritten here; startLocation stops the old one before
        // calling this.
        location = if (builder.isBaiduLocation) {
            BaiduLocation(builder, listeners)
        } else {
            GaoDeLocation(builder, listeners)
        }
        location?.initLocation(Utils.getApp())
    }

    /**
     * The checks run in order and only the first failure is reported. For example, with permission
     * granted and the location service off, code 401 is sent and GPS is not checked.
     */
    private fun isValid(): Boolean {
        if (!PermissionsManager.checkPermission(*PermissionGroup.LOCATION_PERMISSIONS)) {
            onLocationError(ERR_CODE_PERMISSION_ENABLE, "permission is enabled")
            return false
        }

        if (!LocationUtils.isLocationEnabled()) {
            onLocationError(ERR_CODE_LOCATION_ENABLE, "location is enabled")
            return false
        }

        if (!LocationUtils.isGpsEnabled()) {
            onLocationError(ERR_CODE_GPS_ENABLE, "gps is enabled")
            return false
        }

        return true
    }

    /**
     * A mistake has occurred in the positioning.
     */
    private fun onLocationError(errCode: Int, errMsg: String) {
        // If no back end exists, the error reaches no listener.
        location?.onLocationError(errCode, errMsg)
    }

    fun removeListener(listener: ILocationListener) {
        listeners.remove(listener)
    }

    /**
     * Get last location.
     */
    fun getLastLocation(listener: ILocationListener) {
        GlobalScope.launch(Dispatchers.IO) {
            // The listener is added before validation so it can receive the error callback.
            addListener(listener)
            if (!isValid()) return@launch
            if (location == null) initLocation()
            location?.getLastLocation()
        }
    }

    fun startLocation(listener: ILocationListener) {
        GlobalScope.launch(Dispatchers.IO) {
            addListener(listener)
            if (!isValid()) return@launch
            if (location == null) initLocation()
            location?.stopLocation()
            // Rebuilds the back end when its type no longer matches the flag, for example when the
            // flag is true but the current back end is a GaoDeLocation.
            if ((builder.isBaiduLocation && location !is BaiduLocation) || (!builder.isBaiduLocation && location is BaiduLocation)) {
                initLocation()
            }
            location?.startLocation()
        }
    }

    fun stopLocation() {
        val current = location
        // Listeners are cleared at once, before the back end is stopped on IO.
        listeners.clear()
        GlobalScope.launch(Dispatchers.IO) {
            current?.stopLocation()
        }
        builder.isBaiduLocation = false
    }

    class Builder {

        /**
         * 是否使用百度定位
         */
        var isBaiduLocation = false

        /**
         * 单次定位还是连续定位
         */
        var onceLocation = true
        var locationInterval: Long = 5000L

        fun build(): LocationManager {
            return LocationManager(this)
        }
    }
}
