/*
 * Exposes a JS bridge named "glassesApi" to the H5 page. Guide mode is turned on in the device
 * when the page mounts and off when it unmounts. pageEnd closes the page, first opening Wi-Fi
 * setup for some devices.
 */
package com.tormeria.module.glasses

import android.app.Activity
import android.content.Context
import android.webkit.JavascriptInterface
import androidx.core.os.bundleOf
import com.tormeria.common.EventMgr
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.commponent.module.h5.JsApi
import com.tormeria.module.glasses.order.GlassesOrder

class GlassesJsApi : JsApi() {

    private val TAG = "GlassesJsApi"

    override fun getName(): String = "glassesApi"


    override fun onMount(context: Context, config: H5Config) {
        super.onMount(context, config)

        ServiceManager.getDeviceService().sendData(GlassesOrder.sendGuideMode(true))
    }

    @JavascriptInterface
    fun pageEnd() {
        LogUtils.i(TAG, "h5 call pageEnd")
        // The connected event is posted with the last mac before any branch, so it fires on every
        // path.
        EventMgr.connectedEvent.post(DeviceDao.getLastDeviceMac())
        // A last device with productId 23 only closes the page and skips the Wi-Fi page.
        if (DeviceDao.getLastDevice()?.productId == 23) {
            (mContext as? Activity)?.finish()
            return
        }
        val lastDevice = DeviceDao.getLastDevice()
        // The Wi-Fi page opens unless the device is glasses2 or feature 260 is supported. A null
        // last device counts as not glasses2, and in every case the page then finishes.
        if (lastDevice?.isGlasses2() != true && !DeviceDao.isSupport(260)) {
            Navigator.start(mContext, "/glasses/wifi", bundleOf().apply {
                putString("mac", DeviceDao.getLastDeviceMac())
            })
        }
        (mContext as? Activity)?.finish()
    }

    override fun unMount() {
        super.unMount()

        ServiceManager.getDeviceService().sendData(GlassesOrder.sendGuideMode(false))
    }
}
