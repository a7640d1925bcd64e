/*
 * Base for location providers: subclasses wrap a concrete SDK and report through these methods,
 * which fan each result out to every registered listener.
 */
package com.tormeria.common.location

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

/**
 * 定位实现基类：子类负责具体 SDK，结果经由这里分发给所有监听者。
 */
abstract class AbstractLocation(
    protected val mBuilder: LocationManager.Builder,
    private val listeners: CopyOnWriteArraySet<ILocationListener>,
) {
    abstract fun initLocation(context: Context)

    abstract fun isLocationStart(): Boolean

    abstract fun startLocation()

    abstract fun stopLocation()

    abstract fun destroyLocation()

    abstract fun getLastLocation()

    fun onLocationChange(locationBean: LocationBean) {
        // The set is passed in, so listeners added elsewhere are seen here; copy-on-write
        // iteration tolerates concurrent changes and holds each listener once.
        listeners.forEach { it.onLocationChanged(locationBean) }
    }

    fun onLastKnownLocation(locationBean: LocationBean?) {
        listeners.forEach { it.onLastKnownLocation(locationBean) }
    }

    fun onLocationError(code: Int, message: String?) {
        listeners.forEach { it.onLocationError(code, message) }
    }
}
