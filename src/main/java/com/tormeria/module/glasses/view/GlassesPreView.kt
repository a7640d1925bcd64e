/*
 * Wraps one child preview chosen from the stored device record, building either AkWGlassesPreView
 * or BTGlassesPreView and adding it at full size. actualView is the only reference to that child.
 * setPreviewCallback and showPreview forward to it by its type and do nothing when it is null.
 * Detaching drops the child, and reattaching rebuilds it from the stored deviceMac and reapplies
 * the stored callback. Those two stored values are therefore all that survives a detach.
 */
package com.tormeria.module.glasses.view

import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.DeviceModel

/**
 * 统一眼镜预览View
 * 根据设备ID（设备deviceMac）自动判断使用BTGlassesPreView还是AkWGlassesPreView
 */
class GlassesPreView @JvmOverloads constructor(
    context: ThemedReactContext,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "GlassesPreView"
    }

    private var actualView: View? = null
    private var previewCallback: PreviewCallback? = null
    private val reactContext = context

    private var deviceMac: String? = null


    /**
     * Returns the child only while it is an AkWGlassesPreView; with a BT child or none it returns
     * null.
     */
    fun getAkWGlassesPreView():AkWGlassesPreView?{
        if (actualView is AkWGlassesPreView){
            return actualView as AkWGlassesPreView
        }
        return null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing actualView here is what makes the next attach rebuild the child.
        actualView = null
        removeAllViews()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val mac = deviceMac
        // Rebuilds only when no child exists and a MAC was set; a view never given a MAC attaches
        // empty.
        if (actualView == null && mac != null) {
            setDeviceMac(mac)
            if (previewCallback != null) {
                setPreviewCallback(previewCallback)
            }
        }
    }

    /**
     * 设置设备MAC（根据设备判断并创建对应的View）
     * @param mac 设备MAC
     */
    fun setDeviceMac(mac: String?) {
        deviceMac = mac
        try {
            // 获取设备信息，判断是Glasses 1.0还是2.0
            val device: DeviceModel? = DeviceDao.getDevice(mac)

            // A MAC with no device record keeps any current child and returns without telling the
            // callback.
            if (device == null) {
                LogUtils.d(TAG, "DeviceModel not found for mac: $mac")
                return
            }

            // 移除旧的View
            removeAllViews()
            actualView = null

            // 根据isGlasses2判断使用哪个View
            actualView = if (device.isGlasses2()) {
                AkWGlassesPreView(reactContext).apply {
                    setDeviceMac(mac)
                }
            } else {
                BTGlassesPreView(reactContext).apply {
                    setDeviceMac(mac)
                }
            }

            // 添加View到当前布局
            actualView?.apply {
                layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                addView(this)
            }

            LogUtils.d(TAG, "Preview view created successfully, isGlasses2: ${device.isGlasses2()}, mac: $mac")
        } catch (e: Exception) {
            LogUtils.e(TAG, "Error in setDeviceMac: ${e.message}", e)
            previewCallback?.onError("Error in setDeviceMac: ${e.message ?: "Unknown error"}")
        }
    }

    /**
     * 设置预览回调（可选，如果不需要回调可以不设置）
     */
    fun setPreviewCallback(callback: PreviewCallback?) {
        previewCallback = callback
        // The child gets a new forwarding listener that captures callback. With no child yet, only
        // the stored value changes, and onAttachedToWindow applies it after a rebuild. Passing
        // null installs a forwarder that drops every event.
        when (actualView) {
            is BTGlassesPreView -> {
                (actualView as BTGlassesPreView).setPreviewCallback(object : PreviewCallback {
                    override fun onCloseClick() {
                        callback?.onCloseClick()
                    }
                    override fun onError(error: String) {
                        callback?.onError(error)
                    }
                })
            }
            is AkWGlassesPreView -> {
                (actualView as AkWGlassesPreView).setPreviewCallback(object : PreviewCallback {
                    override fun onCloseClick() {
                        callback?.onCloseClick()
                    }
                    override fun onError(error: String) {
                        callback?.onError(error)
                    }
                })
            }
        }
    }

    /**
     * 设置预览显示（可选，如果不需要显示控制可以不设置）
     */
    fun showPreview(isShow: Boolean) {
        // With no child, showing or hiding does nothing.
        when (actualView) {
            is BTGlassesPreView -> {
                (actualView as BTGlassesPreView).showPreview(isShow)
            }
            is AkWGlassesPreView -> {
                (actualView as AkWGlassesPreView).showPreview(isShow)
            }
        }
    }
}
