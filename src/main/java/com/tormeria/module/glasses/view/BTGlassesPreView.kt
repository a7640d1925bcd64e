/*
 * Shows a live video preview from a glasses device inside a React Native host view. setDeviceMac
 * looks up the device, inflates the preview layout, and registers videoCallback. It also runs a
 * network check that, on success, starts DevSocketMgr for that MAC. The callback's codes toggle
 * the preview, report errors to previewCallback, or hand frame bytes to postFrame, which draws
 * them on the main looper. The binding field is the shared state: every UI path checks it for
 * null, and onDetachedFromWindow clears it after unregistering the callback. setDeviceMac must run
 * before anything is shown, since initViews does nothing while binding is null.
 */
package com.tormeria.module.glasses.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.uimanager.ThemedReactContext
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.device.glasses.GlassesNetCheck
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import com.tormeria.module.glasses.activity.GlassesChatActivity
import com.tormeria.module.glasses.databinding.BtGlassesPreviewBinding

class BTGlassesPreView @JvmOverloads constructor(
    context: ThemedReactContext,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "BTGlassesPreView"
    }

    /**
     * Read when the network check completes, not when it starts, so a later setDeviceMac changes
     * which MAC DevSocketMgr.start receives.
     */
    private var deviceMac: String? = null
    private var binding: BtGlassesPreviewBinding? = null
    private var previewCallback: PreviewCallback? = null
    private val reactContext = context
    /**
     * Main-looper handler used only by postFrame; its pending posts are cleared on detach.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val videoCallback: SimpleCallback<BTGlassesPreView, ByteArray?> =
        object : SimpleCallback<BTGlassesPreView, ByteArray?>(this) {
            override fun onCallback(code: Int, videoData: ByteArray?) {
                // Code -3 stops the socket and then reports "Frame timeout". Codes -2 and -1 hide
                // the preview and report an error, and -2 also shows a toast. Code 1 shows the
                // preview with its loading indicator, and code 2 forwards the frame. Any other
                // code is ignored, and code 2 with null data draws nothing because postFrame skips
                // null.
                when (code) {
                    -3 -> {
                        val error = "Frame timeout"
                        // Stopping first means the socket is already down when the listener
                        // receives the error.
                        stop()
                        previewCallback?.onError(error)
                    }
                    -2 -> {
                        showPreview(false)
                        ToastUtils.showToast(StringUtils.getString(R.string.glasses_common_tip13))
                        previewCallback?.onError("Connection timeout")
                    }
                    -1 -> {
                        showPreview(false)
                        previewCallback?.onError("Connection disconnected")
                    }
                    1 -> {
                        showPreview(true)
                    }
                    2 -> {
                        postFrame(videoData)
                    }
                }
            }
        }


    /**
     * Guards the preview tap: returns false and shows a toast when the device service reports
     * deviceMac as not connected.
     */
    private fun checkConnect(): Boolean {
        if (!ServiceManager.getDeviceService().isConnected(deviceMac)) {
            ToastUtils.showToast(StringUtils.getString(R.string.device_not_connect))
            return false
        }
        return true
    }

    private fun clearBinding() {
        binding = null

    }

    /**
     * Code 0 starts the socket for the current MAC, which is skipped if deviceMac is null. Any
     * other code dismisses the loading dialog, may open the /glasses/dialog route with a type
     * extra, and forwards a readable error to previewCallback. For example, code -2 opens the
     * route with type 2 plus the MAC and reports "Get device state failed".
     */
    private fun initDevSocketMgr() {
        GlassesNetCheck.startCheckNet(object : SimpleCallback<BTGlassesPreView, Any?>(this) {
            override fun onCallback(code: Int, t: Any?) {
                if (code == 0) {
                    deviceMac?.let {
                        DevSocketMgr.start(it)
                    }
                } else {
                    LoadingDialog.dismissLoading()
                    // Unlisted codes produce a generic message carrying the number, e.g. code -7
                    // gives "Network check failed: code=-7".
                    val error= when(code){
                        -1->{
                            val bundle = Bundle()
                            bundle.putInt("type", 1)
                            Navigator.start(context,"/glasses/dialog",bundle)
                            "WiFi not enabled"
                        }
                        -2->{
                            val bundle = Bundle()
                            bundle.putInt("type", 2)
                            bundle.putString("mac", deviceMac)
                            Navigator.start(context,"/glasses/dialog",bundle)
                            "Get device state failed"
                        }
                        -3->{
                            ToastUtils.showToast(StringUtils.getString(R.string.glasses_common_tip2))
                            "Connect device hotspot failed"
                        }
                        -4->{
                            val bundle = Bundle()
                            bundle.putInt("type", 3)
                            Navigator.start(context,"/glasses/dialog",bundle)
                            "WiFi different"
                        }
                        else -> "Network check failed: code=$code"
                    }
                    previewCallback?.onError(error)
                }
            }
        })
    }

    /**
     * The video callback is registered keyed by this view, so unregister(this) in
     * onDetachedFromWindow removes it; this must run after binding is inflated.
     */
    private fun initViews() {
        binding?.let { binding ->
            // Register video callback
            DevSocketMgr.registerVideoCallback(this, videoCallback)

            // Set close button click listener
            binding.flPreviewClose.setOnClickListener {
                LogUtils.d(TAG, "flPreviewClose")
                // The listener is told of the close before the socket stops.
                previewCallback?.onCloseClick()
                stop()
            }

            // Set preview click listener
            binding.clPreview.setOnClickListener {
                if (!checkConnect()) {
                    return@setOnClickListener
                }
                // Opens the chat screen only after checkConnect passes; tapping with a
                // disconnected device only shows the toast.
                Navigator.start(context, GlassesChatActivity::class.java)
                DeviceBuryPointMgr.sendIconIcLiteracyEnter(0,0)
            }
        }
    }

    /**
     * Shared by the close button, the frame-timeout path and detach, so each of them also sends
     * the click event.
     */
    private fun stop(){
        DevSocketMgr.stop()
        DeviceBuryPointMgr.sendIconIcLiteracyClick()
    }

    override fun onDetachedFromWindow() {
        LogUtils.d(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
        // Order matters here. Unregistering stops new frames, clearing binding makes
        // already-posted frame lambdas do nothing, and removing handler callbacks drops those
        // still queued. Only then is the socket stopped and the listener told of the close.
        stopPreview()
        DevSocketMgr.unregister(this)
        clearBinding()
        removeAllViews()
        handler.removeCallbacksAndMessages(null)
        stop()
        previewCallback?.onCloseClick()
    }

    /**
     * Hops onto the main looper so view changes run on the UI thread whatever thread calls this.
     * The first drawn frame hides the loading indicator, and null data posts nothing.
     */
    fun postFrame(frameData: ByteArray?){
        frameData?.let {
            handler.post {
                binding?.let { binding ->
                    if (binding.llPreviewLoading.visibility == View.VISIBLE) {
                        binding.llPreviewLoading.visibility = View.GONE
                    }
                    binding.surfaceView.postFrame(frameData)
                }
            }
        }
    }

    fun setDeviceMac(mac: String?) {
        deviceMac = mac
        try {
            // Get device info from database
            val device: DeviceModel? = DeviceDao.getDevice(deviceMac)
            
            // An unknown MAC returns early: deviceMac is already updated, but the previous layout
            // and socket stay as they were.
            if (device == null) {
                LogUtils.d(TAG, "DeviceModel not found for mac: $mac")
                return
            }

            removeAllViews()
            clearBinding()
            
            // Inflated without attaching so the root can get MATCH_PARENT params before addView;
            // removing old views first keeps one preview layout at a time.
            binding = BtGlassesPreviewBinding.inflate(LayoutInflater.from(context), this, false).apply {
                root.layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
                addView(root)
            }
            
            // The network check starts before initViews registers the video callback, and every
            // call repeats both steps.
            initDevSocketMgr()
            initViews()
            
            LogUtils.d(TAG, "Preview view added successfully, mac: $mac")
        } catch (e: Exception) {
            LogUtils.e(TAG, "Error in setDeviceMac: ${e.message}", e)
            // Only a callback set before this call receives the error.
            previewCallback?.onError("Error in setDeviceMac: ${e.message ?: "Unknown error"}")
        }
    }

    fun setPreviewCallback(callback: PreviewCallback?) {
        previewCallback = callback
    }

    /**
     * Showing also resets the loading indicator to visible, so it stays until the next frame
     * arrives; hiding leaves the indicator as it was.
     */
    fun showPreview(isShow: Boolean) {
        binding?.let {
            it.clPreview.visibility = if (isShow) View.VISIBLE else View.GONE
            if (isShow) {
                it.llPreviewLoading.visibility = View.VISIBLE
            }
        }
    }

    fun stopPreview() {
        showPreview(false)
    }
}
