/*
 * Exposes glasses file download and the sound-name cache through the SDK service interface by
 * forwarding each call to GlassesFileSyncMgr. Each callback is wrapped in a CallbackAdapter, kept
 * in callbackAdapters under the caller's tag and registered with the manager under that same tag.
 * To undo a registration, unregister must be given the tag that was used at register.
 */
package com.tormeria.module.sdk.glasses

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.device.glasses.GlassesFileSyncMgr
import com.tormeria.module.sdk.api.callback.GlassesFileSyncCallback
import com.tormeria.module.sdk.api.service.IGlassesFileSyncService

/**
 * ARouter resolves this implementation from the route path.
 */
@Route(path = "/sdk/glasses/file/sync/api")
class GlassesFileSyncServiceImpl : IGlassesFileSyncService {

    private val TAG = "GlassesFileSyncServiceImpl"
    /**
     * Holds one adapter per tag; registering the same tag a second time overwrites the entry here.
     */
    private val callbackAdapters = mutableMapOf<Any, CallbackAdapter>()

    override fun init(context: Context) {
        LogUtils.d(TAG, "GlassesFileSyncService initialized")
    }

    override fun downloadFiles(mac: String) {
        GlassesFileSyncMgr.downloadFiles(mac)
    }

    override fun downloadFilesByIp(ip: String) {
        GlassesFileSyncMgr.downloadFilesByIp(ip)
    }

    override fun getProgress(): Triple<Int, Int, Int>? = GlassesFileSyncMgr.getProgress()

    override fun getSoundCache(): List<IGlassesFileSyncService.SoundNameCache> {
        // Each manager entry is copied into a new SoundNameCache with the same path and name, so
        // callers get the SDK type rather than the manager's.
        return GlassesFileSyncMgr.getSoundCache().map {
            IGlassesFileSyncService.SoundNameCache(it.path, it.name)
        }
    }

    override fun register(tag: Any, callback: GlassesFileSyncCallback) {
        val adapter = CallbackAdapter(callback)
        callbackAdapters[tag] = adapter
        GlassesFileSyncMgr.register(tag, adapter)
    }

    override fun removeSoundName(path: String) {
        GlassesFileSyncMgr.removeSoundName(path)
    }

    override fun saveSoundName(path: String, name: String) {
        GlassesFileSyncMgr.saveSoundName(path, name)
    }

    override fun unregister(tag: Any) {
        callbackAdapters.remove(tag)
        GlassesFileSyncMgr.unregister(tag)
    }

    /**
     * Each manager event is forwarded to the SDK callback unchanged, on whatever thread the
     * manager calls it from.
     */
    class CallbackAdapter(
        private val callback: GlassesFileSyncCallback
    ) : GlassesFileSyncMgr.Callback {
        override fun onStart() = callback.onStart()
        override fun onProgress(currProgress: Int, currCount: Int, totalCount: Int) =
            callback.onProgress(currProgress, currCount, totalCount)
        override fun onComplete() = callback.onComplete()
        override fun onFail() = callback.onFail()
    }
}
