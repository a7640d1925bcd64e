/*
 * Shows a live view from either the glasses' video stream or the phone camera, and lets the user
 * switch between them. Glasses video arrives through DevSocketMgr into videoCallback, whose result
 * codes drive the connect, frame, timeout, stop and disconnect handling. Frames are drawn on
 * surfaceView only while isEnableGlassSurface is set. The phone path asks for camera permission
 * and then binds a CameraX preview to previewView. Battery events re-read a cached level, a level
 * of 20 or below stops the glass stream, and a main-looper handler shows the overlay controls and
 * hides them again after a delay.
 */
package com.tormeria.module.glasses.activity

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.network.host.EvnMgr
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ActivityGlassesLiveBinding

@Route(path = "/glass/live")
class GlassesLiveActivity: BaseActivity<BaseViewModel, ActivityGlassesLiveBinding>() {

    private companion object {
        /**
         * Chosen once, when the companion is first initialized, from EvnMgr.isTest(); the
         * layoutGuide click opens it in the H5 service.
         */
        val URL_GUIDE: String = if (EvnMgr.isTest()) {
            "https://test.faq-host.example/h5/faqLive"
        } else {
            "https://faq-host.example/h5/faqLive"
        }
        /**
         * Message codes read by handler: show the overlay controls or hide them.
         */
        const val MSG_SHOW_UI = 1
        const val MSG_HIDE_UI = 2
        const val MSG_STOP_GLASS = 3

        const val REQUEST_CODE = 1
        /**
         * A 16:9 ratio, used only to size surfaceView from the window width.
         */
        const val VIDEO_WIDTH = 1280
        const val VIDEO_HEIGHT = 720
    }

    /**
     * Stays null until a phone-camera permission grant resolves the provider future, so every
     * ?.unbindAll() before that does nothing.
     */
    private var cameraProvider: ProcessCameraProvider? = null

    private var isStart = false
    /**
     * Guards the glass button against a second start. It is set by initData and by the glass
     * button, and cleared only by a timeout, a disconnect or the phone button; a successful
     * connect leaves it set.
     */
    private var isConnectingGlassVideo = false
    private var isStartLiveTips = false

    /**
     * Once set by batteryLow, nothing in this class clears it, so showShadowUI does nothing for
     * the rest of this activity's life.
     */
    private var tempBatteryLow = false
    private var mac: String = ""
    /**
     * Cleared before leaving the screen or switching to the phone camera, so disconnect and
     * timeout callbacks that arrive then show no toast.
     */
    private var isShowGlassUITips = true

    /**
     * Runs on the main looper, so posted blocks and messages touch views on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            MSG_SHOW_UI -> {
                mBinding.liveGradientBottomBg.visibility = View.VISIBLE
                mBinding.llGlassCameraBtn.visibility = View.VISIBLE
                mBinding.llPhoneCameraBtn.visibility = View.VISIBLE
                // btnStartLive is disabled only by its own click, so an enabled button means live
                // has not started yet, and the pre-live title bar and guide are shown.
                if (mBinding.btnStartLive.isEnabled) {
                    mBinding.titleBar.visibility = View.VISIBLE
                    mBinding.btnStartLive.visibility = View.VISIBLE
                    mBinding.layoutGuide.visibility = View.VISIBLE
                } else {
                    mBinding.titleBarLive.visibility = View.VISIBLE
                    mBinding.btnStartLive.visibility = View.GONE
                    mBinding.layoutGuide.visibility = View.GONE
                }
            }

            // Only the controls and the bottom gradient are hidden here; both title bars keep
            // their current visibility.
            MSG_HIDE_UI -> {
                mBinding.liveGradientBottomBg.visibility = View.GONE
                mBinding.llGlassCameraBtn.visibility = View.GONE
                mBinding.llPhoneCameraBtn.visibility = View.GONE
                mBinding.btnStartLive.visibility = View.GONE
                mBinding.layoutGuide.visibility = View.GONE
            }
        }
        // Returning true marks the message as handled by this callback.
        true
    }

    /**
     * Cleared while the phone camera is chosen, so glass frames that still arrive are dropped
     * instead of drawn over the camera preview.
     */
    private var isEnableGlassSurface = true
    private val videoCallback: SimpleCallback<GlassesLiveActivity, ByteArray?> =
        object : SimpleCallback<GlassesLiveActivity, ByteArray?>(this@GlassesLiveActivity) {
            override fun onCallback(code: Int, data: ByteArray?) {
                // Code 2 is one call per frame, so it is left out of the log.
                if(code != 2){
                    com.tormeria.common.log.LogUtils.i(TAG, "videoCallback: $code")
                }
                when (code) {
                    1 -> {
                        // The dialog route is opened with type 6 every time code 1 arrives, not
                        // only on the first connect.
                        Navigator.start(context, "/glasses/dialog", bundleOf("type" to 6))
                        videoConnected()
                    }
                    2 -> {
                        //视频帧数据
                        if (isEnableGlassSurface) {
                            // Runs for every frame, so the loading dialog closes as soon as the
                            // first frame arrives.
                            hideGlassVideoLoading()
                            showGlassVideo()
                            data?.let { mBinding.surfaceView.postFrame(it) }
                        }
                    }
                    -2 -> {
                        //video_connect_time_out
                        videoConnectTimeout()
                    }

                    -3 -> {
                        // Only stops the stream; the callback stays registered, and
                        // isVideoStreamDisConnect is left as it was.
                        stopGlassVideo()
                    }

                    -1 -> {
                        videoDisConnected()
                    }
                }
            }
        }

    /**
     * Registered for three event types, but only battery events change anything; the others are
     * only logged.
     */
    private val deviceCallback = object : OnEventListener {
        override fun onEvent(type: EventType, status: Int, msg: Any?) {
            com.tormeria.common.log.LogUtils.i(
                TAG,
                "deviceCallback ${type} $status $msg"
            )
            when(type) {
                EventType.TYPE_DEVICE_BATTERY -> updateBattery()
                else -> {}
            }
        }
    }


    /**
     * Stops and unregisters the glass stream, then shows the battery text with the pre-live title
     * bar and hides both video views.
     */
    private fun batteryLow() {
        com.tormeria.common.log.LogUtils.i(TAG, "batteryLow")
        tempBatteryLow = true
        hideGlassVideoLoading()
        stopAndUnRegisterGlassVideo()
        mBinding.tvBatteryNew.setVisibility(View.VISIBLE)
        mBinding.titleBar.setVisibility(View.VISIBLE)
        mBinding.titleBarLive.setVisibility(View.GONE)
        mBinding.surfaceView.setVisibility(View.GONE)
        mBinding.previewView.setVisibility(View.GONE)
    }

    /**
     * The visibility change is posted to the main-looper handler, and only when the view is not
     * already visible, so repeated frames do not queue work.
     */
    fun showGlassVideo() {
        if (mBinding.surfaceView.visibility != View.VISIBLE) {
            handler.post {
                mBinding.surfaceView.setVisibility(View.VISIBLE)
            }
        }
        if (!isStartLiveTips) {
            isStartLiveTips = true
        }
    }

    /**
     * Unbinds whatever is bound first, so only one camera preview is ever bound. In CameraX,
     * lensFacing 0 is the front lens and 1 is the back lens.
     */
    private fun bindPreview(cameraProvider: ProcessCameraProvider?, lensFacing: Int) {
        cameraProvider?.unbindAll()
        val previewBuilder = Preview.Builder().build()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        val previewView = findViewById<PreviewView>(R.id.previewView)
        previewBuilder.setSurfaceProvider(previewView!!.surfaceProvider)

        // A failed bind is only logged; previewView then stays visible with no image.
        try {
            cameraProvider?.bindToLifecycle(this, cameraSelector, previewBuilder)
        } catch (e: Exception) {
            com.tormeria.common.log.LogUtils.e(TAG, "绑定失败: ${e.message}")
        }
    }


    private fun hideGlassVideoLoading() {
        LoadingDialog.dismissLoading()
    }

    private fun registerGlassVideo(){
        DevSocketMgr.registerVideoCallback(this, videoCallback)
    }

    private fun requestPermissionByOpenCamera(lensFacing: Int){
        PermissionsManager.queryPermission(
            object : PermissionsManager.Callback() {
                override fun onDenied() {
                    CommonTipDialog.showPermissionsTip(context, null)
                }

                override fun onGranted() {
                    this@GlassesLiveActivity.startCamera(lensFacing)
                }
            },
            *PermissionGroup.MultipleBuild().apply {
                append(PermissionGroup.CAMERA_PERMISSIONS)
            }.build()
        )
    }

    /**
     * True until code 1 arrives and again after code -1. The glass button restarts the stream only
     * while it is true.
     */
    private var isVideoStreamDisConnect = true

    /**
     * Each call cancels the pending hide and schedules a new one, so every tap restarts the 8000
     * ms window.
     */
    private fun showShadowUI() {
        if (tempBatteryLow) return
        handler.removeMessages(MSG_HIDE_UI)
        handler.sendEmptyMessage(MSG_SHOW_UI)
        handler.sendEmptyMessageDelayed(MSG_HIDE_UI, 8000)
    }

    /**
     * The callback is registered before start, so code 1 or the first frame cannot arrive before a
     * listener is there.
     */
    private fun startAndRegisterGlassVideo() {
        registerGlassVideo()
        startGlassVideo()
    }

    /**
     * The provider future finishes asynchronously, and its listener runs on the main executor,
     * where the preview is bound to this activity's lifecycle.
     */
    private fun startCamera(lensFacing: Int) {
        val mCameraProviderFuture =
            ProcessCameraProvider.getInstance(this)

        mCameraProviderFuture.addListener({
            cameraProvider = mCameraProviderFuture.get()
            bindPreview(cameraProvider, lensFacing)
        }, ContextCompat.getMainExecutor(this))
    }

    private fun startGlassVideo() {
        DevSocketMgr.start(mac)
    }

    private fun stopAndUnRegisterGlassVideo(){
        stopGlassVideo()
        unRegisterGlassVideo()
    }

    private fun stopGlassVideo() {
        DevSocketMgr.stop()
    }

    private fun unRegisterGlassVideo() {
        DevSocketMgr.unregister(this)
    }

    private fun updateBattery() {
        // With no cached value the level reads as 0 and takes the low-battery path. The key
        // depends on mac, so an empty mac reads the key "battery_".
        val battery = CacheManager.getInt("battery_${mac}", 0)
        com.tormeria.common.log.LogUtils.i(TAG,"battery_${mac} : $battery")
        // For example, 35 falls in 20..39 and shows the 20 icon, and 100 or more falls to the last
        // branch and shows the 100 icon.
        if(battery <= 20){//电量不足，停止眼镜视频，显示“Battery Low”
            CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.glasses_battery_tip))
            mBinding.ivBattery.setImageResource(R.drawable.ic_phancy_device_battery_19)
            batteryLow()
        }else if(battery in 20..39){
            mBinding.ivBattery.setImageResource(R.drawable.ic_phancy_device_battery_20)
        }else if(battery in 40..59){
            mBinding.ivBattery.setImageResource(R.drawable.ic_phancy_device_battery_40)
        }else if(battery in 60..79) {
            mBinding.ivBattery.setImageResource(R.drawable.ic_phancy_device_battery_60)
        }else if(battery in 80..99){
            mBinding.ivBattery.setImageResource(R.drawable.ic_phancy_device_battery_80)
        }else {
            mBinding.ivBattery.setImageResource(R.drawable.ic_phancy_device_battery_100)
        }
    }

    /**
     * Clears the connecting guard so the glass button can be tapped again.
     */
    private fun videoConnectTimeout() {
        isConnectingGlassVideo = false
        hideGlassVideoLoading()
        if (isShowGlassUITips) {
            ToastUtils.showToast(getString(com.tormeria.commonui.R.string.glasses_common_tip13))
        }
    }

    /**
     * Marks the stream as connected so the glass button does not restart it. The
     * tap-to-show-controls handler on clPreview is installed here, and the controls are shown
     * once.
     */
    private fun videoConnected() {
        isVideoStreamDisConnect = false
        handler.post{
            mBinding.llGlassCameraBtn.visibility = View.VISIBLE
            mBinding.llPhoneCameraBtn.visibility = View.VISIBLE
            if (mBinding.btnStartLive.isEnabled) {
                mBinding.btnStartLive.setVisibility(View.VISIBLE)
                mBinding.layoutGuide.visibility = View.VISIBLE
            }
            mBinding.ivBattery.setVisibility(View.VISIBLE)
            mBinding.ivVideoDisconnect.setVisibility(View.VISIBLE)
            // Each tap on the preview area shows the controls again for another 8 seconds.
            mBinding.clPreview.setOnClickListener{
                showShadowUI()
            }
            showShadowUI()
        }

    }

    /**
     * Setting isVideoStreamDisConnect lets the next glass-button tap show loading and start the
     * stream again.
     */
    private fun videoDisConnected() {
        isConnectingGlassVideo = false
        isVideoStreamDisConnect = true
        handler.post{
            mBinding.ivBattery.setVisibility(View.GONE)
            mBinding.ivVideoDisconnect.setImageResource(R.drawable.ic_video_disconnect2)
            mBinding.ivVideoDisconnect.setVisibility(View.VISIBLE)
        }
        hideGlassVideoLoading()
        if (isShowGlassUITips) {
            CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.phancy_glasses_video_disconnect))
        }
    }

    override fun initData() {
        // A missing extra becomes an empty string, which is then passed to DevSocketMgr.start and
        // used in the battery cache key.
        mac = intent.getStringExtra("mac") ?: ""
        com.tormeria.common.log.LogUtils.i(TAG, "mac address: $mac")
        // Blocks the glass button until this first attempt connects, times out or disconnects.
        isConnectingGlassVideo = true
        startAndRegisterGlassVideo()
    }

    override fun initViews() {
        super.initViews()
        UIHelper.setViewSize(mBinding.statusBar,-1, UIHelper.getStatusBarHeight())
        window.navigationBarColor = ContextCompat.getColor(this, com.tormeria.commonui.R.color.black)
        val deviceName = intent.getStringExtra("name") ?: ""
        mBinding.tvName.text = deviceName
        mBinding.tvName1.text = deviceName

        // Switching to the phone camera leaves the glass stream running and only drops its frames
        // through isEnableGlassSurface.
        mBinding.llPhoneCameraBtn.setOnClickListener{
            isShowGlassUITips = false
            isConnectingGlassVideo = false
            isEnableGlassSurface = false
            showShadowUI()
            mBinding.previewView.visibility = View.VISIBLE
            mBinding.surfaceView.visibility = View.GONE
            mBinding.icGlass.setImageResource(R.drawable.ic_glass_disable)
            mBinding.txtGlass.setTextColor(getColor(com.tormeria.commonui.R.color.color_99ffffff))
            mBinding.icPhoneCamera.setImageResource(R.drawable.ic_phone_camera)
            mBinding.txtPhoneCamera.setTextColor(getColor(com.tormeria.commonui.R.color.white))

            // The label names the lens the next tap will open. If it reads the front-camera
            // string, this tap opens lens 0 and relabels the button to the other camera; otherwise
            // it opens lens 1 and relabels it to front.
            if (getString(com.tormeria.commonui.R.string.phancy_glasses_phone_front_camera) == mBinding.txtPhoneCamera.text) {
                mBinding.txtPhoneCamera.text = getString(com.tormeria.commonui.R.string.phancy_glasses_phone_after_camera)
                requestPermissionByOpenCamera(0)
            }else {
                mBinding.txtPhoneCamera.text = getString(com.tormeria.commonui.R.string.phancy_glasses_phone_front_camera)
                requestPermissionByOpenCamera(1)
            }

        }

        mBinding.llGlassCameraBtn.setOnClickListener{
            // Also ignores taps while the glass stream is already connected, because a connect
            // does not clear this flag.
            if (isConnectingGlassVideo) {
                com.tormeria.common.log.LogUtils.i(TAG, "isConnectingGlassVideo")
                return@setOnClickListener
            }
            isConnectingGlassVideo = true
            isShowGlassUITips = true

            isEnableGlassSurface = true
            // Releases the phone camera before returning to glass video.
            cameraProvider?.unbindAll()
            mBinding.icGlass.setImageResource(R.drawable.ic_glass)
            mBinding.txtGlass.setTextColor(getColor(com.tormeria.commonui.R.color.white))
            mBinding.icPhoneCamera.setImageResource(R.drawable.ic_phone_camera_disable)
            mBinding.txtPhoneCamera.setTextColor(getColor(com.tormeria.commonui.R.color.color_99ffffff))
            mBinding.surfaceView.visibility = View.GONE
            mBinding.previewView.visibility = View.GONE
            // If the stream is still connected, nothing is restarted. surfaceView becomes visible
            // again through showGlassVideo when the next frame arrives.
            if (isVideoStreamDisConnect){
                LoadingDialog.showLoading(context)
                startAndRegisterGlassVideo()
            }
        }

        // Clears the toast flag first, so callbacks that arrive during teardown show no message.
        mBinding.backImg.setOnClickListener{
            isShowGlassUITips = false
            finish()
        }

        mBinding.imgFinishLive.setOnClickListener{
            isShowGlassUITips = false
            finish()
        }

        // Disabling the button is what switches MSG_SHOW_UI to the live title bar from then on.
        mBinding.btnStartLive.setOnClickListener{
            mBinding.btnStartLive.isEnabled = false
            mBinding.btnStartLive.visibility = View.GONE
            mBinding.layoutGuide.visibility = View.GONE
            mBinding.titleBar.visibility = View.GONE
            mBinding.titleBarLive.visibility = View.VISIBLE
            CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.phancy_glasses_live_tips1))
        }

        mBinding.layoutGuide.setOnClickListener{
            ServiceManager.getH5Service().open(
                context,
                H5Config.Builder().setUrl(URL_GUIDE).build()
            )
        }

        // Reads the cached level once before any battery event arrives, which can already trigger
        // batteryLow.
        updateBattery()
        ServiceManager.getDeviceService().registerListener(deviceCallback,
           EventType.TYPE_DEVICE_STATE,
            EventType.TYPE_DEVICE_BATTERY,
           EventType.TYPE_GLASSES_WIFI_STATE
        )
        // The dialog stays until the first frame, a timeout, a disconnect or low battery dismisses
        // it. After low battery the stream is already stopped, so it is not shown.
        if (!tempBatteryLow) {
            LoadingDialog.showLoading(context)
        }
        handler.post{
            val windowWidth = UIHelper.getWindowWidth(context)
            // Keeps a 16:9 ratio using integer division: a 1080-pixel-wide window gives 1080 * 720
            // / 1280 = 607 pixels.
            val height = windowWidth * VIDEO_HEIGHT / VIDEO_WIDTH
            UIHelper.setViewSize(mBinding.surfaceView, windowWidth, height)
        }
    }

    override fun onBackPressed() {
        isShowGlassUITips = false
        super.onBackPressed()
    }

    /**
     * Stops the stream and unregisters first, then drops pending messages such as the delayed
     * hide, so nothing touches the views after they are destroyed.
     */
    override fun onDestroy() {
        stopAndUnRegisterGlassVideo()
        handler.removeCallbacksAndMessages(null)
        cameraProvider?.unbindAll()
        LoadingDialog.dismissLoading()
        ServiceManager.getDeviceService().unregisterListener(deviceCallback)
        super.onDestroy()
    }

    /**
     * isStart follows the started state between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        isStart = true
    }

    override fun onStop() {
        super.onStop()
        isStart = false
    }
}
