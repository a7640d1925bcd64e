/*
 * Shows a live picture from either the glasses' video stream or the phone's own camera, lets the
 * user switch between the two, and offers a one-way switch into a live layout. The glasses path
 * registers a P2P callback, starts the stream and, on success, feeds the URL it receives to the
 * RTSP player. Device events refresh the battery icon and stop the stream when Bluetooth drops.
 * Shared flags track whether a glasses connection is in flight, whether the stream is down,
 * whether the battery is low and whether toasts may show. A main-looper handler shows the controls
 * and hides them again after 8 seconds, and onDestroy undoes every registration.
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
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.host.EvnMgr
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.module.glasses.databinding.ActivityGlassesLive2Binding
import com.tormeria.module.glasses.R as GlassesR

/**
 * ARouter opens this screen by this path; it reads the "mac" and "name" extras.
 */
@Route(path = "/glass/live2")
class GlassesLive2Activity : BaseActivity<BaseViewModel, ActivityGlassesLive2Binding>() {
    /**
     * True while a glasses connection is being made or shown, so repeated taps on the glasses
     * button are ignored; cleared by switching to the phone camera, a connect failure, a
     * disconnect or a timeout.
     */
    private var isConnectingGlassVideo = false
    /**
     * Null until the phone camera is first chosen and the CameraX future resolves, which is why
     * every use is a safe call.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    private var isStartLiveTips = false
    /**
     * Set by batteryLow and never cleared on this screen; while true it blocks the loading dialog,
     * the automatic stream start and the control overlay.
     */
    private var tempBatteryLow = false
    private var mac = ""
    /**
     * When false, the disconnect and timeout toasts are skipped; it is cleared whenever the user
     * leaves or picks the phone camera.
     */
    private var isShowGlassUITips = true
    private var isEnableGlassSurface = true
    /**
     * Starts true and turns false only in onConnectSuccess; a glasses-button tap reconnects only
     * while it is true.
     */
    private var isVideoStreamDisConnect = true
    override fun initData() {
        // A missing extra gives an empty string; mac is the suffix of the "battery_$mac" cache key
        // read by updateBattery.
        mac = intent.getStringExtra("mac") ?: ""
        LogUtils.i(TAG,"mac address: "+mac)
        // Set up front because initViews starts the glasses stream automatically, so the glasses
        // button stays inert until that attempt ends.
        isConnectingGlassVideo = true
    }

    override fun initViews() {
        super.initViews()
        UIHelper.setViewSize(mBinding.statusBar,-1,UIHelper.getStatusBarHeight())
        window.navigationBarColor = ContextCompat.getColor(this,R.color.black)
        val name = intent.getStringExtra("name") ?: ""
        mBinding.tvName.text = name
        mBinding.tvName1.text = name
        // 初始化
        mBinding.rtspView.setMute(false)
        // The player is prepared here, but it gets its URL only later, in onConnectSuccess.
        mBinding.rtspView.initPlayer(context)
        // Switching to the phone camera hides the RTSP view but does not stop the P2P stream;
        // clearing isConnectingGlassVideo lets the glasses button work again.
        mBinding.llPhoneCameraBtn.setOnClickListener{
            isShowGlassUITips = false
            isConnectingGlassVideo = false
            isEnableGlassSurface = false
            showShadowUI()
            mBinding.previewView.visibility = View.VISIBLE
            mBinding.rtspView.visibility = View.GONE
            mBinding.icGlass.setImageResource(GlassesR.drawable.ic_glass_disable)
            mBinding.txtGlass.setTextColor(getColor(R.color.color_99ffffff))
            mBinding.icPhoneCamera.setImageResource(GlassesR.drawable.ic_phone_camera)
            mBinding.txtPhoneCamera.setTextColor(getColor(R.color.white))
            val value = getString(R.string.phancy_glasses_phone_front_camera)
            // The label names the camera the next tap switches to
            if (value == mBinding.txtPhoneCamera.text){
                mBinding.txtPhoneCamera.text = getString(R.string.phancy_glasses_phone_after_camera)
                // Example: if the label holds the front-camera text, the front lens opens and the
                // label becomes the back-camera text, so the next tap opens the back lens.
                requestPermissionByOpenCamera(CameraSelector.LENS_FACING_FRONT)
            }else{
                mBinding.txtPhoneCamera.text = value
                requestPermissionByOpenCamera(CameraSelector.LENS_FACING_BACK)
            }
        }
        mBinding.llGlassCameraBtn.setOnClickListener{
            if(isConnectingGlassVideo){
                LogUtils.i(TAG,"isConnectingGlassVideo")
                return@setOnClickListener
            }
            isConnectingGlassVideo = true
            isShowGlassUITips = true
            isEnableGlassSurface = true
            // Releases the phone camera's CameraX binding before the glasses view is shown again.
            cameraProvider?.unbindAll()
            mBinding.icGlass.setImageResource(GlassesR.drawable.ic_glass)
            mBinding.txtGlass.setTextColor(getColor(R.color.white))
            mBinding.icPhoneCamera.setImageResource(GlassesR.drawable.ic_phone_camera_disable)
            mBinding.txtPhoneCamera.setTextColor(getColor(R.color.color_99ffffff))
            mBinding.rtspView.visibility = View.VISIBLE
            mBinding.previewView.visibility = View.GONE
            // Reconnects only when the stream is down; if the P2P link is still up from before,
            // the RTSP view is simply shown again.
            if (isVideoStreamDisConnect) {
                LoadingDialog.showLoading(this)
                startAndRegisterGlassVideo()
            }
        }

        mBinding.backImg.setOnClickListener{
            // Suppresses later disconnect or timeout toasts while the screen closes.
            isShowGlassUITips = false
            finish()
        }
        mBinding.imgFinishLive.setOnClickListener{
            isShowGlassUITips = false
            finish()
        }
        // The disabled state of btnStartLive marks live mode; the handler and videoConnected read
        // it to choose the live layout.
        mBinding.btnStartLive.setOnClickListener{
            mBinding.btnStartLive.isEnabled = false
            mBinding.btnStartLive.visibility = View.GONE
            mBinding.layoutGuide.visibility = View.GONE
            mBinding.titleBar.visibility = View.GONE
            mBinding.ivVideoDisconnect.visibility = View.VISIBLE
            mBinding.titleBarLive.visibility = View.VISIBLE
            CustomToastUtil.show(context,getString(R.string.phancy_glasses_live_tips1))
        }
        mBinding.layoutGuide.setOnClickListener {
            // Opens the guide page through the H5 service; the URL depends on the environment (see
            // the companion).
            ServiceManager.getH5Service()
                .open(context,H5Config.Builder().setUrl(URL_GUIDE).build())
        }
        // The battery is checked first: a level of 20 or less sets tempBatteryLow, and the next
        // two blocks then skip the loading dialog and the stream start.
        updateBattery()
        // This listener is removed in onDestroy.
        ServiceManager.getDeviceService().registerListener(
            deviceCallback, EventType.TYPE_DEVICE_STATE, EventType.TYPE_DEVICE_BATTERY,EventType.TYPE_DEVICE_BT_STATUS)
        if (!tempBatteryLow) {
            LoadingDialog.showLoading(this)
        }
        // Sizes the player to 16:9 from the window width, multiplying before dividing; for
        // example, 1080 wide gives 1080*720/1280 = 607 high after integer division.
        handler.post{
            val w = UIHelper.getWindowWidth(context)
            val h = w * VIDEO_HEIGHT/VIDEO_WIDTH
            UIHelper.setViewSize(mBinding.rtspView,w,h)
        }
        // The glasses stream starts only from this callback, and only while the battery is not
        // low.
        DevP2PMgr.queryWifiPermission{
            if (!tempBatteryLow) {
                startAndRegisterGlassVideo()
            }
        }
    }


    /**
     * Built at construction, so it already exists when initViews posts to it. Besides the two
     * overlay messages, it is used to post view changes onto the main thread.
     */
    private val handler = Handler(Looper.getMainLooper()){
        when(it.what){
            MSG_SHOW_UI -> {
                mBinding.liveGradientBottomBg.visibility = View.VISIBLE
                mBinding.llGlassCameraBtn.visibility = View.VISIBLE
                mBinding.llPhoneCameraBtn.visibility = View.VISIBLE
                // Before live mode the start button and guide come back; in live mode the live
                // title bar and stream-state icon are shown instead.
                if (mBinding.btnStartLive.isEnabled){
                    mBinding.titleBar.visibility = View.VISIBLE
                    mBinding.btnStartLive.visibility = View.VISIBLE
                    mBinding.layoutGuide.visibility = View.VISIBLE
                }else{
                    mBinding.titleBarLive.visibility = View.VISIBLE
                    mBinding.ivVideoDisconnect.visibility = View.VISIBLE
                    mBinding.btnStartLive.visibility = View.GONE
                    mBinding.layoutGuide.visibility = View.GONE
                }
            }

            // The title bars are left as they are, so only the bottom controls fade.
            MSG_HIDE_UI -> {
                mBinding.liveGradientBottomBg.visibility = View.GONE
                mBinding.llGlassCameraBtn.visibility = View.GONE
                mBinding.llPhoneCameraBtn.visibility = View.GONE
                mBinding.btnStartLive.visibility = View.GONE
                mBinding.layoutGuide.visibility = View.GONE
            }
        }
        // Returning true marks every message as handled.
        return@Handler true
    }
    /**
     * Registered in registerGlassVideo and removed in unRegisterGlassVideo.
     */
    private val p2pCallback = object : DevP2PMgr.OnP2PCallback{
        override fun onConnectFail() {
            LogUtils.i(TAG,"p2pCallback onConnectFail")
            // Clearing the flag lets the user retry from the glasses button.
            isConnectingGlassVideo = false
            hideGlassVideoLoading()
            stopGlassVideo()
            // Opens the shared glasses dialog route with type 5 here and 6 on success; the dialog
            // screen defines what each type means.
            Navigator.start(context,"/glasses/dialog", bundleOf("type" to 5))
        }

        override fun onConnectSuccess(ads: String) {
            LogUtils.i(TAG,"p2pCallback onConnectSuccess ads $ads")
            videoConnected()
            hideGlassVideoLoading()
            // The view is made visible before the URL is set and playback begins.
            showGlassVideo()
            mBinding.rtspView.setRtspUrl(ads)
            mBinding.rtspView.startPlay()
            Navigator.start(context,"/glasses/dialog", bundleOf("type" to 6))
        }

        override fun onDisconnect() {
            LogUtils.i(TAG,"p2pCallback onDisconnect")
            videoDisConnected()
        }

    }
    private val deviceCallback = object :OnEventListener{
        override fun onEvent(
            type: EventType,
            code: Int,
            data: Any?
        ) {
            LogUtils.i(TAG,"deviceCallback $type $code $data")
            when (type) {
                EventType.TYPE_DEVICE_BATTERY ->{
                    updateBattery()
                }

                EventType.TYPE_DEVICE_BT_STATUS -> {
                    // Any status other than connected stops the glasses stream
                    if (code != 1) {
                        CustomToastUtil.show(context,getString(R.string.glasses2_live_bt_tip2))
                        // Unregisters as well as stopping, so no further P2P callbacks reach this
                        // screen.
                        stopAndUnRegisterGlassVideo()
                    }
                }
                else -> {}
            }
        }
    }
    private fun updateBattery(){
        // A missing key reads as 0, so an unknown level counts as low and blocks the glasses
        // video.
        val battery = CacheManager.getInt("battery_$mac",0) ?: 0
        LogUtils.i(TAG,"battery_$mac : $battery")
        // The first matching test wins: 20 takes this branch, 45 shows the 40 icon, and 100 or
        // more shows the 100 icon.
        if (battery <= 20){
            batteryLow()
            mBinding.ivBattery.setImageResource(GlassesR.drawable.ic_phancy_device_battery_19)
        }else if (battery in 20..<40){
            mBinding.ivBattery.setImageResource(GlassesR.drawable.ic_phancy_device_battery_20)
        }else if (battery in 40..<60){
            mBinding.ivBattery.setImageResource(GlassesR.drawable.ic_phancy_device_battery_40)
        }else if (battery in 60..<80){
            mBinding.ivBattery.setImageResource(GlassesR.drawable.ic_phancy_device_battery_60)
        }else if (battery in 80..<100){
            mBinding.ivBattery.setImageResource(GlassesR.drawable.ic_phancy_device_battery_80)
        }else{
            mBinding.ivBattery.setImageResource(GlassesR.drawable.ic_phancy_device_battery_100)
        }

    }
    /**
     * Puts the screen into a battery-low state that lasts until it closes: the stream is stopped
     * and unregistered, both video views are hidden and the warning text is shown.
     */
    private fun batteryLow(){
        LogUtils.i(TAG,"batteryLow")
        tempBatteryLow = true
        hideGlassVideoLoading()
        stopAndUnRegisterGlassVideo()
        mBinding.tvBatteryNew.visibility = View.VISIBLE
        mBinding.titleBar.visibility = View.VISIBLE
        mBinding.titleBarLive.visibility = View.GONE
        mBinding.rtspView.visibility = View.GONE
        mBinding.previewView.visibility = View.GONE
    }
    private fun videoConnectTimeout(){
        // Clearing the flag allows a retry; the toast shows only if tips are still enabled.
        isConnectingGlassVideo = false
        hideGlassVideoLoading()
        if (isShowGlassUITips) {
            ToastUtils.showToast(getString(R.string.glasses_common_tip13))
        }
    }
    private fun videoConnected(){
        // Marks the stream as up, so a glasses-button tap will not reconnect.
        isVideoStreamDisConnect = false
        handler.post {
            mBinding.llGlassCameraBtn.visibility = View.VISIBLE
            mBinding.llPhoneCameraBtn.visibility = View.VISIBLE
            if (mBinding.btnStartLive.isEnabled) {
                mBinding.btnStartLive.visibility = View.VISIBLE
                mBinding.layoutGuide.visibility = View.VISIBLE
            }
            mBinding.ivBattery.visibility = View.VISIBLE
            mBinding.ivVideoDisconnect.visibility = View.GONE
            // Once connected, a tap on the preview area brings the auto-hiding controls back.
            mBinding.clPreview.setOnClickListener{
                showShadowUI()
            }
            showShadowUI()
        }
    }
    private fun videoDisConnected(){
        // Clears both flags, so the next glasses-button tap starts a fresh connection.
        isConnectingGlassVideo = false
        isVideoStreamDisConnect = true
        handler.post {
            // Swaps the battery icon for the disconnect icon until videoConnected restores them.
            mBinding.ivBattery.visibility = View.GONE
            mBinding.ivVideoDisconnect.setImageResource(GlassesR.drawable.ic_video_disconnect2)
            mBinding.ivVideoDisconnect.visibility = View.VISIBLE
        }
        hideGlassVideoLoading()
        if (isShowGlassUITips) {
            CustomToastUtil.show(context,getString(R.string.phancy_glasses_video_disconnect))
        }
    }
    /**
     * Restarts the 8-second hide timer on each call; for example, shown at 0 s and tapped at 5 s,
     * the controls hide at 13 s instead of 8 s.
     */
    private fun showShadowUI(){
        if (tempBatteryLow) return
        handler.removeMessages(MSG_HIDE_UI)
        handler.sendEmptyMessage(MSG_SHOW_UI)
        handler.sendEmptyMessageDelayed(MSG_HIDE_UI,8000)
    }
    /**
     * Registers before starting so that callbacks from the start reach p2pCallback.
     */
    private fun startAndRegisterGlassVideo(){
        registerGlassVideo()
        startGlassVideo()
    }
    /**
     * Stops the stream before dropping the callback.
     */
    private fun stopAndUnRegisterGlassVideo(){
        stopGlassVideo()
        unRegisterGlassVideo()
    }
    private fun registerGlassVideo(){
        DevP2PMgr.registerCallback(this,p2pCallback)
    }
    private fun unRegisterGlassVideo(){
        DevP2PMgr.unregister(this)
    }
    private fun startGlassVideo(){
        DevP2PMgr.start()
    }
    private fun stopGlassVideo(){
        DevP2PMgr.stopShow()
    }
    /**
     * The RTSP player follows the visible lifecycle, resuming in onStart and pausing in onStop.
     */
    override fun onStart() {
        super.onStart()
        mBinding.rtspView.onResume()
    }
    override fun onStop() {
        super.onStop()
        mBinding.rtspView.onPause()
    }
    override fun onDestroy() {
        // The stream stops first, then pending handler messages are cleared so no queued message
        // touches views after destroy; the camera, dialog, player and device listener are released
        // before super.
        stopAndUnRegisterGlassVideo()
        handler.removeCallbacksAndMessages(null)
        cameraProvider?.unbindAll()
        LoadingDialog.dismissLoading()
        mBinding.rtspView.releasePlayer()
        ServiceManager.getDeviceService().unregisterListener(deviceCallback)

        super.onDestroy()
    }
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back navigation suppresses the disconnect toast, the same as the close buttons do.
        isShowGlassUITips = false
        super.onBackPressed()
    }
    private fun startCamera(lensFacing: Int) {
        // getInstance resolves asynchronously; the listener runs on the main executor, so
        // bindPreview touches views on the main thread.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindPreview(cameraProvider,lensFacing)
        }, ContextCompat.getMainExecutor(this))
    }
    private fun requestPermissionByOpenCamera(lensFacing: Int){
        // The camera opens only after the permission is granted; on denial a tip dialog appears
        // and the preview stays empty.
        PermissionsManager.queryPermission(object : PermissionsManager.Callback(){
            override fun onDenied() {
                CommonTipDialog.showPermissionsTip(context,null)
            }

            override fun onGranted() {
                startCamera(lensFacing)
            }

        },*PermissionGroup.MultipleBuild().append(PermissionGroup.CAMERA_PERMISSIONS).build())
    }
    private fun bindPreview(cameraProvider: ProcessCameraProvider?,lensFacing: Int) {
        // Unbinding first lets a lens switch replace the old preview, not add a second one.
        cameraProvider?.unbindAll()
        val preview = Preview.Builder()
            .build()

        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(lensFacing)
            .build()

        preview.setSurfaceProvider(findViewById<PreviewView>(GlassesR.id.previewView)!!.surfaceProvider)

        try {
            // Binding to this activity's lifecycle lets CameraX stop the camera with the screen; a
            // failed bind, such as one for a lens the device lacks, is only logged.
            cameraProvider?.bindToLifecycle(this, cameraSelector, preview)
        } catch (e: Exception) {
            LogUtils.e(TAG,"绑定失败: ${e.message}")
        }
    }

    private fun hideGlassVideoLoading(){
        LoadingDialog.dismissLoading()
    }

    fun showGlassVideo(){
        // The post is skipped when the view is already visible; isStartLiveTips is set only once.
        if (mBinding.rtspView.visibility != View.VISIBLE){
            handler.post{
                mBinding.rtspView.visibility = View.VISIBLE
            }
        }
        if (!isStartLiveTips) {
            isStartLiveTips = true
        }
    }

    companion object {
        /**
         * The guide URL depends on the environment; 1280x720 gives the player's aspect ratio, and
         * the MSG constants are the handler's message codes.
         */
        private val URL_GUIDE = if (EvnMgr.isTest()) "https://test.help-center.example/h5/faqLive"
        else "https://help-center.example/h5/faqLive"
        private const val VIDEO_WIDTH = 1280
        private const val VIDEO_HEIGHT = 720
        private const val REQUEST_CODE = 1
        private const val MSG_SHOW_UI = 1
        private const val MSG_HIDE_UI = 2
        private const val MSG_STOP_GLASS = 3
    }


}
