/*
 * Runs a walking or cycling navigation session for a destination given as intent coordinates or as
 * a search keyword, and reports progress to the connected device through
 * GlassesOrder.sendNavResult codes. If either coordinate is missing, the flow is permission check,
 * a one-shot location with a 15 second timeout, a city POI search for the keyword, and then engine
 * init; otherwise it goes straight to engine init. A successful engine init starts route planning,
 * and routePlanCallback then builds and attaches the navigation view. Teardown happens in clear,
 * which is called from onDestroy and from the quit dialog, and the isCleared flag makes it run at
 * most once.
 */
package com.tormeria.module.glasses.activity.nav

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.bikenavi.BikeNavigateHelper
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener
import com.baidu.mapapi.bikenavi.model.BikeNaviDisplayOption
import com.baidu.mapapi.map.MapLanguage
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.tts.WNTTSManager
import com.baidu.mapapi.walknavi.WalkNavigateHelper
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener
import com.baidu.mapapi.walknavi.model.WalkNaviDisplayOption
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.location.ILocationListener
import com.tormeria.common.location.LocationBean
import com.tormeria.common.location.LocationManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.utils.SystemUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.baidu.BaiduMapToolManager
import com.tormeria.commponent.module.baidu.RoutePlanHelper
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.module.glasses.databinding.ActivityGlassesNavBinding
import com.tormeria.module.glasses.order.GlassesOrder
import kotlin.math.abs

@Route(path = "/glasses/nav")
class GlassesNavActivity : BaseActivity<BaseViewModel, ActivityGlassesNavBinding>() {
    /**
     * Start point: taken from the intent, and overwritten by the device location whenever the
     * location path runs.
     */
    private var startLatLng: LatLng? = null
    private var endLatLng: LatLng? = null //终点经纬度
    /**
     * Set as soon as engine init is requested, not when it succeeds, so clear calls closeNav
     * whenever an engine was started, even one whose init failed.
     */
    private var isNavInit = false
    /**
     * Guards clear so its teardown and the end-of-navigation report happen only once.
     */
    private var isCleared = false
    private var mLocationManager: LocationManager? = null
    /**
     * Number of POI retries after an empty result: 0 allows exactly one retry, and at 1 the next
     * empty result fails.
     */
    private var tryCount: Int = 0
    /**
     * Start time in milliseconds, set in initViews; clear turns it into the reported session
     * length.
     */
    private var mTimeStamp: Long = 0

    /**
     * Main-looper handler used only to post and cancel locationTimeout.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var routeType: Int = GlassesNavConstant.defRouteType
    /**
     * POI search keyword, used only when a coordinate is missing from the intent.
     */
    private var target: String = ""

    /**
     * Lazy, and only read in walking branches, so the walk helper is fetched only for
     * ROUTE_TYPE_WALK; bikeNav is fetched only for the other types.
     */
    private val walkNav: WalkNavigateHelper by lazy {
        WalkNavigateHelper.getInstance()
    }
    private val bikeNav: BikeNavigateHelper by lazy {
        BikeNavigateHelper.getInstance()
    }
    /**
     * Created with the activity and destroyed in clear even if no search ever ran.
     */
    private val poiSearch = PoiSearch.newInstance()
    private val ttsMgr = WNTTSManager.getInstance()

    /**
     * Joins the bike and walk engine init listener types so that the single object in initNav can
     * be passed to either helper.
     */
    private interface MyNavInitListener : IBEngineInitListener, IWEngineInitListener

    private val locationListener = object : ILocationListener {
        override fun onLocationChanged(location: LocationBean?) {
            // A null update is ignored, and the timeout stays armed and can still end the
            // activity.
            if (location == null) return
            handler.removeCallbacks(locationTimeout)
            startLatLng = LatLng(location.lat, location.lon)
            LogUtils.i(TAG, "location success: $location")
            // Fixed fallback city when the location carries none.
            val city = location.city ?: "北京"
            searchPoi(city)
        }

        override fun onLocationError(errCode: Int?, errMsg: String?) {
            super.onLocationError(errCode, errMsg)
            LoadingDialog.dismissLoading()
            handler.removeCallbacks(locationTimeout)
            LogUtils.i(TAG, "location error")
            // Code 2 is sent for a location error, the same code the timeout sends.
            ServiceManager.getDeviceService().sendData(GlassesOrder.sendNavResult(2))
            finish()
        }

    }

    /**
     * Fires 15 seconds after getCurrentLocation if no location arrived; removing the listener
     * keeps a late fix from starting a search after finish.
     */
    private val locationTimeout: Runnable = Runnable {
        LogUtils.i(TAG, "location timeout")
        LoadingDialog.dismissLoading()
        mLocationManager?.removeListener(locationListener)
        ServiceManager.getDeviceService().sendData(GlassesOrder.sendNavResult(2))
        finish()
    }

    /**
     * Receives navigation speech text from WNTTSManager; playTTSText returns 0 at once, before the
     * asynchronous translation and playback complete.
     */
    private val ttsCallback = object : WNTTSManager.IWNOuterTTSPlayerCallback {
        override fun getTTSState(): Int {
            return 0
        }

        override fun playTTSText(speech: String?, p1: Int, p2: Int): Int {
            if (speech == null) return 0
            LogUtils.i(TAG, "playTTSText: $speech")
            BaiduMapToolManager.getTransText(speech, object : BaseCallback<String>() {
                override fun callback(code: Int, t: String) {
                    // Chosen per utterance: any system language containing zh plays as zh, all
                    // others as en, e.g. a zh_TW locale gives zh and fr gives en.
                    val language = if (SystemUtils.getLanguage().language.contains("zh")) "zh"
                    else "en"
                    BaiduMapToolManager.startTtsPlay(t, language)
                }
            })
            return 0
        }
    }

    /**
     * showNavView is reached only through onRoutePlanSuccess, so this callback must stay
     * registered from initData until clear unregisters it.
     */
    private val routePlanCallback = object : RoutePlanHelper.MyRoutePlanCallback {
        override fun onRoutePlanFail() {
            initFail(getString(R.string.glasses_native_fail))
        }

        override fun onRoutePlanSuccess() {
            showNavView()
        }
    }

    override fun initData() {
        super.initData()
        // The Baidu map and navigation SDK is set up here only if it is not already initialized.
        if (!SDKInitializer.isInitialized()) BaiduMapToolManager.initBuiDuMapAndNav()
        tryCount = 0
        // If either coordinate extra is absent, initViews takes the location and POI search path
        // and target becomes the search keyword.
        routeType = intent.getIntExtra("routeType", GlassesNavConstant.defRouteType)
        target = intent.getStringExtra("target") ?: ""
        intent.getParcelableExtra<LatLng>("startLatLng")?.also {
            startLatLng = it
        }
        intent.getParcelableExtra<LatLng>("endLatLng")?.also {
            endLatLng = it
        }

        RoutePlanHelper.registerCallback("GlassesNavActivity", routePlanCallback)

        LogUtils.i(TAG, "initData routeType: $routeType, target: $target")
    }

    override fun initViews() {
        super.initViews()
        UIHelper.setViewSize(
            mBinding.statusBarLayout.statusBar, -1,
            UIHelper.getStatusBarHeight()
        )
        ttsMgr.initTTS(ttsCallback)

        // Both coordinates are required to skip straight to initNav; otherwise the start comes
        // from the device location and the end from a POI search.
        if (startLatLng == null || endLatLng == null) checkPermission()
        else initNav()

        mBinding.ivBack.setOnClickListener {
            showQuitDialog()
        }
        mTimeStamp = System.currentTimeMillis()
        DeviceBuryPointMgr.sendFeatureUseRequestPoint(LicensePoint.BAIDU_MAP_NAVI)
    }

    private fun searchPoi(city: String) {
        LogUtils.i(TAG, "searchPoi start")
        // The listener is set again on every call, including the retry, replacing the previous
        // one.
        poiSearch.setOnGetPoiSearchResultListener(object : OnGetPoiSearchResultListener {
            override fun onGetPoiResult(poiResult: PoiResult?) {
                if (poiResult == null || CollectionUtils.isEmpty(poiResult.allPoi)) {
                    LogUtils.i(TAG, "searchPoi allPoi is empty")
                    // First empty result repeats the same search; a second one fails with device
                    // code 1.
                    if (tryCount == 0) {
                        tryCount = 1
                        searchPoi(city)
                    } else {
                        initFail(getString(R.string.glasses_native_n_l))
                        ServiceManager.getDeviceService()
                            .sendData(GlassesOrder.sendNavResult(1))
                    }
                    return
                }
                // Only the first POI of the result is used as the destination.
                val poiInfo = poiResult.allPoi[0]
                LogUtils.i(TAG, "searchPoi success: $poiInfo")

                endLatLng = poiInfo.location
                if (endLatLng == null) {
                    LogUtils.i(TAG, "searchPoi endLatLng is null")
                    initFail(getString(R.string.glasses_native_n_l))
                    ServiceManager.getDeviceService().sendData(
                        GlassesOrder.sendNavResult(1)
                    )
                    return
                }

                initNav()
            }

            override fun onGetPoiDetailResult(p0: PoiDetailSearchResult?) {}
            override fun onGetPoiDetailResult(p0: PoiDetailResult?) {}
            override fun onGetPoiIndoorResult(p0: PoiIndoorResult?) {}

        })
        // cityLimit(false) does not limit results to the located city, and only the first page is
        // requested.
        poiSearch.searchInCity(
            PoiCitySearchOption().city(city).cityLimit(false).keyword(target)
                .pageNum(0)
        )
    }


    @Suppress("DEPRECATION")
    private fun checkPermission() {
        LogUtils.i(TAG, "checkPermission")
        PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
            override fun onGranted() {
                LogUtils.i(TAG, "checkPermission onGranted")
                //获取定位信息，后续逻辑在定位回调中
                LoadingDialog.showLoading(context)
                getCurrentLocation()
            }

            override fun onDenied() {
                LogUtils.i(TAG, "checkPermission onDenied")
                // No device result code is sent on denial, unlike the location and search
                // failures.
                initFail(getString(R.string.glasses_native_n_p))
                finish()
            }
        }, *PermissionGroup.LOCATION_PERMISSIONS)
    }

    @SuppressLint("MissingPermission")
    private fun getCurrentLocation() {
        LogUtils.i(TAG, "start location")
        mLocationManager =
            LocationManager.Builder().apply {
                // One fix only, from the Baidu provider; locationListener continues the flow.
                onceLocation = true
                isBaiduLocation = true
            }.build()
        mLocationManager?.startLocation(locationListener)
        // Armed after starting the location, and cancelled by either locationListener callback or
        // by clear.
        handler.postDelayed(locationTimeout, 15 * 1000L)
    }

    /**
     * Common failure exit: dismisses the loading dialog, shows the message and finishes; callers
     * send a device result code themselves where one is needed.
     */
    private fun initFail(msg: String) {
        LoadingDialog.dismissLoading()
        ToastUtils.showToast(msg)
        finish()
    }

    private fun initNav() {
        LogUtils.i(TAG, "initNav")
        val initListener = object : MyNavInitListener {

            override fun engineInitSuccess() {
                LogUtils.i(TAG, "initNav Success")
                startNav()
            }

            override fun engineInitFail() {
                LogUtils.i(TAG, "initNav Fail")
                initFail(getString(R.string.glasses_native_init_fail))
                ServiceManager.getDeviceService().sendData(GlassesOrder.sendNavResult(1))
            }
        }
        // The engine is chosen by route type, and closeNav later makes the same choice.
        if (isWalk()) {
            walkNav.initNaviEngine(this, initListener)

        } else {
            bikeNav.initNaviEngine(this, initListener)
        }
        isNavInit = true
    }

    /**
     * Only ROUTE_TYPE_WALK means walking; both ride types, 0 and 1, use bike navigation.
     */
    private fun isWalk(): Boolean {
        return routeType == GlassesNavConstant.ROUTE_TYPE_WALK
    }


    private fun startNav() {
        LogUtils.i(TAG, "startNav")
        // Both points are non-null here: initNav is reached either with both from the intent, or
        // after the location set the start and the POI search a non-null end.
        RoutePlanHelper.startRoutePlan(routeType, startLatLng!!, endLatLng!!)
        // Code 0 is sent when planning is requested, without waiting for routePlanCallback.
        ServiceManager.getDeviceService().sendData(GlassesOrder.sendNavResult(0))
    }

    @Suppress("DEPRECATION")
    private fun showNavView() {
        LogUtils.i(TAG, "showNavView")
        if (isWalk()) {
            // The guide layouts, location image, AR image and calorie layout are turned off; only
            // the SDK dialogs stay enabled.
            val initWalkNavView = WalkNaviDisplayOption()
                .showImageToAr(false)
                .showDialogEnable(true)
                .showCalorieLayoutEnable(false)
                .showLocationImage(false)
                .showTopGuideLayout(false)
                .showBottomGuideLayout(false)
            walkNav.setWalkNaviDisplayOption(initWalkNavView)
            // A null view means the SDK could not create the navigation view, and the activity
            // exits.
            val view = walkNav.onCreate(this)
            if (view == null) {
                LogUtils.i(TAG, "showNavView view is null")
                initFail(getString(R.string.glasses_native_init_per_fail))
                return
            }
            mBinding.container.addView(view)
            val result = walkNav.startWalkNavi(this)
            LogUtils.i(TAG, "initNavView result : $result")
            // Map language is set to Chinese only once navigation has started.
            if (result) {
                walkNav.naviMap.map.setMapLanguage(MapLanguage.CHINESE)
            }
        } else {
            val initBikeNavView = BikeNaviDisplayOption()
                .showLocationImage(false)
                .showDialogEnable(true)
                .showSpeedLayout(false)
                .showTopGuideLayout(false)
                .showBottomGuideLayout(false)

            bikeNav.setBikeNaviDisplayOption(initBikeNavView)
            val view = bikeNav.onCreate(this)
            if (view == null) {
                LogUtils.i(TAG, "showNavView view is null")
                initFail(getString(R.string.glasses_native_init_per_fail))
                return
            }
            mBinding.container.addView(view)
            val result = bikeNav.startBikeNavi(this)
            LogUtils.i(TAG, "initNavView result : $result")
            if (result) {
                bikeNav.naviMap.map.setMapLanguage(MapLanguage.CHINESE)
            }
        }
        // Ends the loading dialog shown in checkPermission on the success path.
        LoadingDialog.dismissLoading()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // 返回键不处理，退出需经确认弹窗
    }

    private fun showQuitDialog() {
        val dialog = CommonTipDialog(
            this,
            getString(R.string.tip89),
            getString(R.string.navi_stop_tip),
            arrayListOf(
                getString(R.string.btn_cancel),
                getString(R.string.btn_confirm)
            ).toTypedArray()
        )
        // Confirm clears and finishes, and the later clear in onDestroy then does nothing.
        dialog.setCallBack {
            clear()
            finish()
        }
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits that skip the quit dialog, such as initFail and the location failures, all
        // of which finish the activity.
        clear()
        DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.BAIDU_MAP_NAVI)
    }

    /**
     * Releases the timeout, route callback, location, TTS listener, POI search and engine, then
     * reports the session length.
     */
    private fun clear() {
        if (isCleared) return
        isCleared = true
        handler.removeCallbacks(locationTimeout)
        RoutePlanHelper.unregisterCallback("GlassesNavActivity")
        mLocationManager?.removeListener(locationListener)
        mLocationManager?.destroyLocation()
        ttsMgr.removeOutTTSPlayerListener(ttsCallback)
        poiSearch.destroy()
        if (isNavInit) closeNav()
        DeviceBuryPointMgr.sendNavigationEndClick(
            routeType,
            abs(System.currentTimeMillis() - mTimeStamp).div(1000).toInt()
        )
    }

    private fun closeNav() {
        // quit runs before onDestroy(true), and any exception from either is ignored so clear
        // still sends its end report.
        try {
            if (isWalk()) {
                walkNav.quit()
                walkNav.onDestroy(true)
            } else {
                bikeNav.quit()
                bikeNav.onDestroy(true)
            }
        } catch (e: Exception) {
        }
    }
}
