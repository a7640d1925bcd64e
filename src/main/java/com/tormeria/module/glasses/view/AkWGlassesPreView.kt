/*
 * Shows a live RTSP video preview from the glasses inside a view hosted by React Native, played by
 * the rtspPlayView of an inflated binding. setDeviceMac must be called first: it rebuilds the
 * layout, wires the click and player listeners through initViews and registers p2pCallback with
 * DevP2PMgr. It then either plays at DevP2PMgr's IP straight away or starts a P2P connection whose
 * success callback begins playback. The player listener hides the loading overlay once playing and
 * turns completion or errors into stopPreview plus a PreviewCallback error, while detaching stops
 * playback, unregisters from DevP2PMgr and clears the binding and pending handler tasks.
 */
package com.tormeria.module.glasses.view

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.facebook.react.uimanager.ThemedReactContext
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr
import com.tormeria.module.glasses.activity.GlassesChatActivity
import com.tormeria.module.glasses.databinding.AkwGlassesPreviewBinding
import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * Lint is suppressed because the constructor takes ThemedReactContext rather than Context, so the
 * framework cannot inflate this view from XML.
 */
@SuppressLint("ViewConstructor")
class AkWGlassesPreView @JvmOverloads constructor(
    context: ThemedReactContext, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    companion object {
        private const val TAG = "AkWGlassesPreView"
    }
    private val reactContext = context
    /**
     * Null until setDeviceMac inflates the layout and again after detach, so every use goes
     * through a safe call.
     */
    private var binding: AkwGlassesPreviewBinding? = null
    private var deviceMac: String? = null
    /**
     * Main-looper handler for delayed and posted UI work; onDetachedFromWindow removes all of its
     * pending tasks.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var previewCallback: PreviewCallback? = null

    /**
     * Shows a toast and returns false when the device service reports the mac as not connected;
     * each caller decides whether to stop.
     */
    private fun checkConnect(mac: String?): Boolean {
        val connected = ServiceManager.getDeviceService().isConnected(mac)
        if (!connected) {
            ToastUtils.showToast(StringUtils.getString(R.string.device_not_connect))
            return false
        }
        return true
    }

    private fun clearBinding() {
        binding = null
    }

    private fun fixVideoViewSize(videoView: View) {
        fun fixViewSize(view: View) {
            // A view is resized only when one side is zero and its parent already has both sides:
            // a 0x0 view under a 1080x608 parent gets 1080x608 params, is measured EXACTLY and
            // laid out at (0, 0, 1080, 608). Views without layout params are skipped, and every
            // view in the subtree is invalidated and re-laid out whether or not it was resized.
            if (view.width == 0 || view.height == 0) {
                val parentView = view.parent as? View
                if (parentView != null && parentView.width > 0 && parentView.height > 0) {
                    view.layoutParams?.let { params ->
                        params.width = parentView.width
                        params.height = parentView.height
                        view.layoutParams = params
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(
                                parentView.width, View.MeasureSpec.EXACTLY
                            ), View.MeasureSpec.makeMeasureSpec(
                                parentView.height, View.MeasureSpec.EXACTLY
                            )
                        )
                        view.layout(0, 0, parentView.width, parentView.height)
                    }
                }
            }

            view.invalidate()
            view.requestLayout()

            if (view is android.view.ViewGroup) {
                for (i in 0 until view.childCount) {
                    fixViewSize(view.getChildAt(i))
                }
            }
        }

        fixViewSize(videoView)
    }


    private val rtspListener = object : BaseVideoView.OnStateChangeListener {
        override fun onPlayerStateChanged(playerState: Int) {
        }

        override fun onPlayStateChanged(playState: Int) {
            when (playState) {
                // Completion and errors take the same path: release the player, stop the P2P show
                // and pass the message to the callback.
                VideoView.STATE_PLAYBACK_COMPLETED -> {
                    LogUtils.d(TAG, "onPlayStateChanged error == $playState")
                    val msg = "Playback completed"
                    stopPreview()
                    DevP2PMgr.stopShow()
                    previewCallback?.onError(msg)
                }

                VideoView.STATE_PLAYING -> {
                    // Waits 200 ms before hiding the loading overlay and fixing sizes; binding is
                    // read inside the task because the view may have been detached and the binding
                    // cleared in the meantime.
                    handler.postDelayed({
                        binding?.apply {
                            llPreviewLoading.visibility = View.GONE
                            fixVideoViewSize(rtspPlayView)
                        }
                    }, 200)
                }

                VideoView.STATE_ERROR -> {
                    LogUtils.d(TAG, "onPlayStateChanged error == $playState")
                    val msg = "RTSP playback error"
                    stopPreview()
                    DevP2PMgr.stopShow()
                    previewCallback?.onError(msg)
                }
            }
        }
    }

    /**
     * Returns null when there is no binding or when the player throws while capturing.
     */
    fun doScreenShot(): Bitmap? {
        try {
            return binding?.rtspPlayView?.doScreenShot()
        } catch (e: Exception) {
            LogUtils.e(TAG, "doScreenShot error: ${e.message}", e)
            return null
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // stopPreview reaches the player through binding, so it has to run before clearBinding.
        LogUtils.d(TAG, "onDetachedFromWindow")

        // 停止视频播放并释放资源
        stopPreview()
        
        // 注销回调
        DevP2PMgr.unregister(this)
        
        DevP2PMgr.stopShow()
        
        // 清理绑定
        clearBinding()
        
        // 移除所有子视图
        removeAllViews()

        // Cancels a pending 200 ms overlay task and the 1000 ms navigation posted by a preview
        // tap.
        handler.removeCallbacksAndMessages(null)

        // The close callback fires on detach as well as from the close button.
        previewCallback?.onCloseClick()
        
    }

    private fun initViews() {
        binding?.apply {
            rtspPlayView.setListener(rtspListener)
            flPreviewClose.setOnClickListener {
                previewCallback?.onCloseClick()
            }

            // A tap opens GlassesChatActivity only when the device is connected: the player is
            // released first, and the activity starts 1000 ms later behind a loading dialog.
            clPreview.setOnClickListener {
                LogUtils.i(TAG, "clPreview clicked")
                if (!checkConnect(deviceMac)) return@setOnClickListener
                LogUtils.i(TAG, "checkConnect true")
                LoadingDialog.showLoading(reactContext.currentActivity)
                rtspPlayView.release()
                handler.postDelayed({
                    LoadingDialog.dismissLoading()
                    Navigator.start(reactContext, GlassesChatActivity::class.java)
                    LogUtils.i(TAG, "start GlassesChatActivity")
                }, 1000)
            }
            // The view itself is the registration key, matching the DevP2PMgr.unregister(this)
            // call on detach.
            DevP2PMgr.registerCallback(this@AkWGlassesPreView, p2pCallback)
        }
    }

    fun setPreviewCallback(callback: PreviewCallback?) {
        previewCallback = callback
    }

    private val p2pCallback = object : DevP2PMgr.OnP2PCallback {
        // Dismisses the loading dialog shown while connecting; showing and starting the preview is
        // posted to the main looper so the view work runs on the UI thread.
        override fun onConnectSuccess(ads: String) {
            LoadingDialog.dismissLoading()
            handler.post {
                showPreview(true)
                startPreview(ads)
            }
            LogUtils.i(TAG, "onConnectSuccess")
        }

        // Only hides the preview container; the player is not released here.
        override fun onDisconnect() {
            LogUtils.i(TAG, "onDisconnect")
            handler.post {
                showPreview(false)
            }

        }

        // Opens the /glasses/dialog route with a type argument and reports the failure to the
        // callback.
        override fun onConnectFail() {
            LoadingDialog.dismissLoading()
            Navigator.start(context,"/glasses/dialog", bundleOf("type" to 5))
            LogUtils.i(TAG, "onConnectFail")
            previewCallback?.onError("onConnectFail")
        }

    }

    fun setDeviceMac(mac: String?) {
        deviceMac = mac
        try {
            // A failed connection check only logs; the method goes on to look up the device and
            // build the view.
            val connect = checkConnect(mac)
            if (!connect) {
                LogUtils.d(TAG, "checkConnect: $connect")
            }

            val device = DeviceDao.getDevice(mac)
            // With no stored device the method returns before touching the current layout, so any
            // earlier preview stays in place.
            if (device == null) {
                LogUtils.d(TAG, "DeviceModel not found for mac: $mac")
                return
            }

            // Clear existing views
            binding?.rtspPlayView?.release()
            // The old player is released and the children removed before inflating, so the new
            // layout replaces the old one instead of being stacked on top of it.
            removeAllViews()
            clearBinding()

            // Add new preview view
            val newBinding = AkwGlassesPreviewBinding.inflate(LayoutInflater.from(context), this, false)
            
            binding = newBinding

            // Inflated with attachToRoot set to false, so the root gets MATCH_PARENT params here
            // before addView.
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
            newBinding.root.layoutParams = params
            addView(newBinding.root)

            initViews()
            // If the P2P link is already up, playback starts at its IP straight away; otherwise a
            // connection is started inside the wifi permission query, and
            // p2pCallback.onConnectSuccess starts playback later.
            if (DevP2PMgr.isConnected) {
                showPreview(true)
                startPreview(DevP2PMgr.getIp())
                return
            } else {
                DevP2PMgr.queryWifiPermission {
                    LoadingDialog.showLoading(reactContext.currentActivity)
                    DevP2PMgr.start()
                    DeviceBuryPointMgr.sendGlassesPageClick("133")
                }
            }

            // Reached only on the not-yet-connected path, because the connected path returns
            // above.
            LogUtils.d(TAG, "Preview view added successfully, mac: $mac")
        } catch (e: Exception) {
            LogUtils.e(TAG, "Error in setDeviceMac: ${e.message}", e)
            previewCallback?.onError("Error in setDeviceMac: ${e.message ?: "Unknown error"}")
        }
    }

    /**
     * Showing also makes the loading overlay visible, and the STATE_PLAYING task hides it later;
     * hiding leaves the overlay as it is.
     */
    fun showPreview(isShow: Boolean) {
        binding?.clPreview?.visibility = if (isShow) VISIBLE else GONE
        if (isShow) {
            binding?.llPreviewLoading?.visibility = VISIBLE
        }
    }

    fun startPreview(ip: String) {
        binding?.rtspPlayView?.apply {
            setRtspIp(ip)
            startRtsp()
        }
    }

    /**
     * Hides the container, releases the player and turns the loading overlay back on, so the next
     * showPreview starts behind the overlay.
     */
    fun stopPreview() {
        LogUtils.i(TAG, "stopPreview")
        showPreview(false)
        binding?.apply {
            rtspPlayView.release()
            llPreviewLoading.visibility = VISIBLE
        }
    }
}
