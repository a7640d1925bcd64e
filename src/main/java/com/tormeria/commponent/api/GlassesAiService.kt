package com.tormeria.commponent.api

import android.content.Context
import android.graphics.Bitmap
import android.view.View

import com.alibaba.android.arouter.facade.template.IProvider
import com.facebook.react.uimanager.ThemedReactContext
import com.tormeria.common.utils.WifiInfo
import com.tormeria.commponent.module.device.glasses.GlassesListenerMgr

import java.io.File

interface GlassesAiService : IProvider {
    fun setAutoShutdown(mac: String, duration: Int)
    /**
     * The progress callback receives total, finished and percent; pair this with
     * unregisterGlassesFileSyncMgr when the caller is done.
     */
    fun registerGlassesFileSyncMgr(progressCallback: (total: Int, finished: Int, percent: Int) -> Unit, completeCallback: () -> Unit)

    fun unregisterGlassesFileSyncMgr()

    // wifi
    fun getWifi(mac: String): WifiInfo?

    fun removeWifi(mac: String)

    /**
     * getWifi is nullable, so callers must handle a mac with no WifiInfo.
     */
    fun saveWifi(mac: String, wifiSsid: String, pwd: String);

    fun sendWifiReconnect()


    // 云端同步
    fun syncFileCount(type: Int)

    fun syncDirection(mac: String)

    fun startFileSync(context: Context, mac: String)
    fun startFileSync2(context: Context, mac: String)
    fun cancelFileSync(mac: String)


    //键位
    fun sendKeyDefault(mac: String)

    fun clearKey(mac: String)

    fun setHallSwitch(mac: String, mode: Int)

    fun setVolume(mac: String, volume: Int)

    fun isAutoStore(mac: String): Boolean

    fun sendNavSuccess()

    /**
     * Takes a Context and a mac and returns Unit, so callers get no connection result from this
     * call.
     */
    fun btConnect(context: Context, mac: String):Unit

    //截屏传输
    fun getScreenshot():Bitmap?

    //预览页面
    fun createPreviewView(context: ThemedReactContext, mac: String, onCloseClick: (() -> Unit)? = null,onError:((String) -> Unit)? =null): View?

    //ai眼镜录音
    fun startSmartGlassesRecording(context: Context)
    fun stopSmartGlassesRecording()


    /**
     * The listener told of noise-reduced images; the one set in GlassesListenerMgr.
     */
    val doAiNoiseCallBack: GlassesListenerMgr.DoAiNoiseCallBack?
        get() = GlassesListenerMgr.doAiNoiseCallBack

    /**
     * Called when a noise-reduced image went to the album and no listener takes it: the original
     * image and the local output file are removed. Without album bytes (the album write failed)
     * both stay.
     */
    fun deleteImgAndFile(originPath: String, file: File, bytes: ByteArray?) {
        if (bytes == null) return
        File(originPath).delete()
        file.delete()
    }
}
