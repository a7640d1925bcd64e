/*
 * Shows a map where the user picks a destination, compares up to three planned routes and then
 * hands off to turn-by-turn navigation. Location fixes set the start point and the search city.
 * Typing in the destination field sends suggestion requests to the view model, and tapping a
 * result sets the end point and requests routes for the selected tab's route type. The view
 * model's LiveData feeds the suggestion list, the saved history with its clear footer, and the
 * route results, which fill the route cards and draw one route on the map. Navigation starts only
 * once both endpoints exist.
 */
package com.tormeria.module.glasses.activity.nav

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapLanguage
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.RouteLine
import com.blankj.utilcode.util.AppUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.blankj.utilcode.util.KeyboardUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.location.ILocationListener
import com.tormeria.common.location.LocationManager
import com.tormeria.common.location.LocationUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.utils.SystemUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.bean.TabEntity
import com.tormeria.commonui.databinding.ItemBaiduNaviFooterViewBinding
import com.tormeria.commonui.dialog.CommonBottomTipDialog
import com.tormeria.commonui.utils.StringUtils
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.module.baidu.BaiduMapToolManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.device.work.NaviSearchBean
import com.tormeria.commponent.module.device.work.OverlayManager
import com.tormeria.module.glasses.adapter.NaviResultAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesRoutePlanBinding
import com.tormeria.module.glasses.viewmodel.GlassesNavViewModel
import kotlin.math.min

/**
 * 导航路径规划页面
 */
@Route(path = "/glasses/navplan")
class GlassesRoutePlanActivity : BaseActivity<GlassesNavViewModel, ActivityGlassesRoutePlanBinding>() {

    /**
     * Created in initData's permission callback, which runs on success and on failure; its
     * listener is removed and location is destroyed in onDestroy.
     */
    private var mLocationManager: LocationManager? = null
    private var mBaiduMap: BaiduMap? = null
    /**
     * Set only from the first non-null location fix and never replaced afterwards; route planning
     * and navigation do nothing until it exists.
     */
    private var startLatLng: LatLng? = null
    /**
     * Set only when a search or history entry is tapped; closeSearch checks it to decide whether
     * the route cards stay visible.
     */
    private var endLatLng: LatLng? = null

    private val mAdapter = NaviResultAdapter()

    /**
     * Once a tab is tapped, this holds the tab position (0 electric vehicle, 1 bicycle, 2 walking,
     * in initTab's order). It goes unchanged into the route search and the navigation bundle.
     */
    private var routeType = GlassesNavConstant.defRouteType
    /**
     * Sent with every suggestion request; each location fix overwrites it and falls back to this
     * same default when the fix has no city.
     */
    private var searchCity = "北京"

    /**
     * The map SDK is initialized before super.onCreate, so it comes before anything the base class
     * sets up there. The later lifecycle methods check isInitialized again before touching the map
     * view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //for top-level initialize
        if (!SDKInitializer.isInitialized()) {
            BaiduMapToolManager.initBuiDuMapAndNav()
        }
        super.onCreate(savedInstanceState)
    }

    override fun initViews() {
        super.initViews()

        // While the search panel is open, back only closes it; the activity finishes only when no
        // search is showing. onBackPressed follows the same rule.
        mBinding.back.setOnClickListener {
            if (mBinding.recyclerViewLayout.visibility == View.VISIBLE) {
                closeSearch()
            } else {
                finish()
            }
        }
        initMapView()
        initTab()
        initPoiSearch()

        mBinding.startNavi.setOnClickListener {
            startNav()
        }
        DeviceBuryPointMgr.sendNavigationPageExposure()
    }

    /**
     * Hands savedInstanceState to the map view's own onCreate; the onResume, onPause and onDestroy
     * forwards below depend on it.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mBinding.mapView.onCreate(this, savedInstanceState)
    }

    override fun initData() {
        super.initData()

        // Location starts in continuous (not once-only) mode even when the check fails; a false
        // result only adds a toast.
        checkGpsAndLocationPermission(object : BaseCallback<Boolean>() {
            override fun callback(code: Int, t: Boolean?) {
                if (t == false) {
                    ToastUtils.showToast(getString(R.string.glasses_native_n_p))
                }
                val builder = LocationManager.Builder()
                builder.onceLocation = false
                builder.isBaiduLocation = true
                mLocationManager = builder.build()
                mLocationManager?.startLocation(locationListener)
            }
        })

        mViewModel.initComponent()
    }

    /**
     * Checks run in order: GPS, network, foreground location, then background location. The first
     * failure reports false and stops. For example, with GPS off the settings dialog opens and
     * callback(0, false) fires at once, without waiting for the dialog. Only
     * checkBackgroundLocationPermission can report true.
     */
    private fun checkGpsAndLocationPermission(callback: BaseCallback<Boolean>) {
        val gpsEnabled = LocationUtils.isGpsEnabled()
        if (!gpsEnabled) {
            val dialog = CommonBottomTipDialog(
                this@GlassesRoutePlanActivity,
                getString(R.string.tip32),
                getString(R.string.tip31),
                arrayOf(getString(R.string.tip40), getString(R.string.tip33))
            )
            dialog.setCallBack {
                LocationUtils.openGpsSettings()
            }
            dialog.show()
            callback.callback(0, false)
            return
        }

        val hasNetwork = SystemUtils.hasNetwork()
        if (!hasNetwork) {
            Toast.makeText(
                this@GlassesRoutePlanActivity,
                getString(R.string.navi_network_tip),
                Toast.LENGTH_SHORT
            ).show()
            callback.callback(0, false)
            return
        }

        val permissions = arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
        // The request is skipped only when both coarse and fine location are already held.
        if (PermissionsManager.checkPermission(*permissions)) {
            checkBackgroundLocationPermission(callback)
        } else {
            PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                override fun onGranted() {
                    checkBackgroundLocationPermission(callback)
                }

                override fun onDenied() {
                    val tipText = getString(R.string.navi_permission_tip)
                    showPermissionTip(tipText)
                    callback.callback(0, false)
                }

            }, *permissions)
        }
    }

    /**
     * Background location is a separate permission only from API 29 on, so older systems pass
     * straight through with true.
     */
    private fun checkBackgroundLocationPermission(callback: BaseCallback<Boolean>) {
        if (Build.VERSION.SDK_INT >= 29 &&
            !PermissionsManager.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        ) {
            PermissionsManager.queryPermission(
                object : PermissionsManager.Callback() {
                    override fun onGranted() {
                        callback.callback(0, true)
                    }

                    override fun onDenied() {
                        val tipText = getString(R.string.permission_tip_01)
                        showPermissionTip(tipText)
                        callback.callback(0, false)
                    }
                },
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else {
            callback.callback(0, true)
        }
    }

    /**
     * The confirm action opens this app's system settings page so the user can grant a denied
     * permission there.
     */
    private fun showPermissionTip(text: String) {
        val dialog = CommonBottomTipDialog(
            this@GlassesRoutePlanActivity,
            getString(R.string.tip144),
            text,
            arrayOf(getString(R.string.navi_permission_tip_cancel), getString(R.string.btn_setting))
        )
        dialog.setCallBack { AppUtils.launchAppDetailsSettings() }
        dialog.show()
    }

    private fun initMapView() {
        mBaiduMap = mBinding.mapView.map

        // Moves the route panel below the status bar plus 12 dp. showRouteOverlay later uses this
        // panel's measured height when fitting the route.
        val layoutParams = mBinding.routeLayout.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = UIHelper.getStatusBarHeight() + UIHelper.dp2px(12f)

        mBaiduMap?.let {
            val language = SystemUtils.getLanguage()
            // Any locale whose language code contains "zh" gets Chinese map labels; every other
            // locale gets English.
            val mapLanguage = if (language.language.contains("zh")) {
                MapLanguage.CHINESE
            } else {
                MapLanguage.ENGLISH
            }
            it.mapLanguage = mapLanguage
        }
    }

    private fun initTab() {
        val mRouteTypes = arrayListOf<CustomTabEntity>()
        mRouteTypes.add(
            TabEntity(
                getString(R.string.navi_electric_vehicle),
                R.drawable.ic_map_tab_electric_ride_sel,
                R.drawable.ic_map_tab_electric_ride_normal
            )
        )
        mRouteTypes.add(
            TabEntity(
                getString(R.string.navi_bicycle),
                R.drawable.ic_map_tab_ride_sel,
                R.drawable.ic_map_tab_ride_normal
            )
        )
        mRouteTypes.add(
            TabEntity(
                getString(R.string.sport_buxing),
                R.drawable.ic_map_tab_walk_sel,
                R.drawable.ic_map_tab_walk_normal
            )
        )
        mBinding.tabLayout.setTabData(mRouteTypes)
        // Only the visible tab is set here. routeType keeps its default until the user selects a
        // tab.
        mBinding.tabLayout.currentTab = 1
        mBinding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // Changing the mode replans at once; startRouterPlan quietly returns while either
            // endpoint is missing.
            override fun onTabSelect(position: Int) {
                routeType = position
                startRouterPlan()
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    private fun initPoiSearch() {

        mBinding.recyclerView.adapter = mAdapter

        // Every time the destination field gains focus, the whole permission chain runs again.
        // Success opens the search panel and keyboard; failure hides the keyboard.
        mBinding.etRouteEnd.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                checkGpsAndLocationPermission(object : BaseCallback<Boolean>() {
                    override fun callback(code: Int, t: Boolean?) {
                        if (t == true) {
                            val et = mBinding.etRouteEnd
                            openSoftKeyboard(et)
                        } else {
                            closeSoftKeyboard(context)
                        }
                    }

                })
            }
        }

        mBinding.etRouteEnd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each text change sends a request with the full current text, so typing "abc" sends
            // three requests.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                startPoiSearch(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mAdapter.setOnItemClickListener(RoutePlanItemClickListener(this))
    }

    /**
     * Fills the field with the chosen name and sets the destination. It then plans routes, which
     * also closes the search panel, and saves the entry to history.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val bean: NaviSearchBean = mAdapter.data[position]
            mBinding.etRouteEnd.setText(bean.name)
            endLatLng = bean.latLng
            startRouterPlan()
            mViewModel.saveSuggestionInfoHistory(bean)
    }

    override fun addObserve() {
        super.addObserve()

        // A code of -1 is ignored. Any other result must carry a non-null route list, or the !!
        // throws.
        mViewModel.routerResult.observe(this) {
            if (it.code == -1) {
                return@observe
            }

            handlerRouteResult(it.getData<List<RouteLine<*>>>()!!)
        }

        // Live suggestions drop the history footer before replacing the list, since clearing
        // applies only to the history view.
        mViewModel.searchPoiResultLiveData.observe(this) {
            if (mAdapter.footerLayoutCount > 0) {
                mAdapter.removeAllFooterView()
            }
            mAdapter.setList(it)
        }

        // The clear footer is added only once and only for non-empty history; an empty history
        // removes it. Either way the list shows the history entries.
        mViewModel.planNodeHistoryLiveData.observe(this) {
            if (!mAdapter.hasFooterLayout() && it.size > 0) {
                val footerLayout = ItemBaiduNaviFooterViewBinding.inflate(
                    LayoutInflater.from(context)
                )

                mAdapter.addFooterView(footerLayout.root)
                footerLayout.clear.setOnClickListener {
                    mViewModel.clearSuggestionInfoList()
                }
            } else if (it.size <= 0) {
                mAdapter.removeAllFooterView()
            }

            mAdapter.setList(it)
        }
    }

    override fun onBackPressed() {
        if (mBinding.recyclerViewLayout.visibility == View.VISIBLE) {
            closeSearch()
            return
        }
        super.onBackPressed()
    }

    /**
     * Hides the keyboard and panel and brings the tabs back. With no destination chosen yet, the
     * route list and all three cards are hidden too.
     */
    private fun closeSearch() {
        closeSoftKeyboard(this@GlassesRoutePlanActivity)
        mBinding.etRouteEnd.clearFocus()

        mBinding.recyclerViewLayout.visibility = View.GONE
        mBinding.grayBg.visibility = View.GONE
        mBinding.tabLayout.visibility = View.VISIBLE

        if (endLatLng == null) {
            mBinding.routeListLayout.visibility = View.GONE
            mBinding.routeTabLayout1.container.visibility = View.GONE
            mBinding.routeTabLayout2.container.visibility = View.GONE
            mBinding.routeTabLayout3.container.visibility = View.GONE
        }
    }

    /**
     * The local copy lets the null check smart-cast startLatLng. This screen finishes right after
     * handing the endpoints and routeType to GlassesNavActivity.
     */
    private fun startNav() {
        val startLatLng = startLatLng
        if (startLatLng != null && endLatLng != null) {
            val bundle = bundleOf(
                "startLatLng" to startLatLng,
                "endLatLng" to endLatLng,
                "routeType" to routeType
            )
            Navigator.start(context, GlassesNavActivity::class.java, bundle)
            finish()
            DeviceBuryPointMgr.sendNavigationStartClick(routeType)
        }
    }

    /**
     * All three cards are hidden before results arrive. handlerRouteResult then shows only as many
     * as came back, so cards from an earlier, longer result do not linger.
     */
    private fun startRouterPlan() {
        if (startLatLng == null || endLatLng == null) return
        mViewModel.startRouteSearch(
            routeType,
            startLatLng!!,
            endLatLng!!
        )

        closeSearch()
        mBinding.routeTabLayout1.container.visibility = View.GONE
        mBinding.routeTabLayout2.container.visibility = View.GONE
        mBinding.routeTabLayout3.container.visibility = View.GONE
    }

    /**
     * Empties the list at once so stale entries vanish while the request runs; results arrive
     * through searchPoiResultLiveData.
     */
    private fun startPoiSearch(keyWord: String) {
        mViewModel.requestSuggestion(keyWord, searchCity)
        mAdapter.setList(arrayListOf())
    }

    //处理路由结果，显示前三条
    private fun handlerRouteResult(result: List<RouteLine<*>>) {
        var routeLine: RouteLine<*>

        // Caps the cards at three. For example, 5 routes fill cards 0 to 2, while 2 routes fill
        // only cards 0 and 1.
        val size = min(result.size, 3)
        for (i in 0 until size) {
            routeLine = result[i]
            showRouteView(i, routeLine)
        }
    }

    /**
     * Only card 0 is highlighted and drawn right away; cards 1 and 2 draw their route only when
     * tapped. Each card's click listener holds its own routeLine and sets its card white and the
     * other two transparent (0).
     */
    private fun showRouteView(linePosition: Int, routeLine: RouteLine<*>) {
        mBinding.routeListLayout.visibility = View.VISIBLE

        when (linePosition) {
            0 -> {
                mBinding.routeTabLayout1.container.visibility = View.VISIBLE
                mBinding.routeTabLayout1.container.setBackgroundColor(Color.WHITE)
                mBinding.routeTabLayout2.container.setBackgroundColor(0)
                mBinding.routeTabLayout3.container.setBackgroundColor(0)
                showRouteDetailView(
                    mBinding.routeTabLayout1.detailTitle,
                    routeLine.title,
                    mBinding.routeTabLayout1.detailDuration,
                    routeLine.duration,
                    mBinding.routeTabLayout1.detailDistance,
                    routeLine.distance
                )
                showRouteOverlay(routeLine)
                val activity = this@GlassesRoutePlanActivity
                mBinding.routeTabLayout1.container.setOnClickListener {
                    mBinding.routeTabLayout1.container.setBackgroundColor(Color.WHITE)
                    mBinding.routeTabLayout2.container.setBackgroundColor(0)
                    mBinding.routeTabLayout3.container.setBackgroundColor(0)
                    activity.showRouteOverlay(routeLine)
                }
            }

            1 -> {
                mBinding.routeTabLayout2.container.visibility = View.VISIBLE
                showRouteDetailView(
                    mBinding.routeTabLayout2.detailTitle,
                    routeLine.title,
                    mBinding.routeTabLayout2.detailDuration,
                    routeLine.duration,
                    mBinding.routeTabLayout2.detailDistance,
                    routeLine.distance
                )
                val activity = this@GlassesRoutePlanActivity
                mBinding.routeTabLayout2.container.setOnClickListener {
                    mBinding.routeTabLayout2.container.setBackgroundColor(Color.WHITE)
                    mBinding.routeTabLayout1.container.setBackgroundColor(0)
                    mBinding.routeTabLayout3.container.setBackgroundColor(0)
                    activity.showRouteOverlay(routeLine)
                }
            }

            2 -> {
                mBinding.routeTabLayout3.container.visibility = View.VISIBLE
                showRouteDetailView(
                    mBinding.routeTabLayout3.detailTitle,
                    routeLine.title,
                    mBinding.routeTabLayout3.detailDuration,
                    routeLine.duration,
                    mBinding.routeTabLayout3.detailDistance,
                    routeLine.distance
                )
                val activity = this@GlassesRoutePlanActivity
                mBinding.routeTabLayout3.container.setOnClickListener {
                    mBinding.routeTabLayout3.container.setBackgroundColor(Color.WHITE)
                    mBinding.routeTabLayout1.container.setBackgroundColor(0)
                    mBinding.routeTabLayout2.container.setBackgroundColor(0)
                    activity.showRouteOverlay(routeLine)
                }
            }
        }
    }

    /**
     * Passes 50 dp twice, plus the measured heights of the top route panel and the bottom start
     * layout, as spacing values for drawing the route. This keeps the overlay clear of those
     * panels.
     */
    private fun showRouteOverlay(mRouteLine: RouteLine<*>) {
        OverlayManager.addMapOverlay(
            mBaiduMap,
            mRouteLine,
            UIHelper.dp2px(50f),
            mBinding.routeLayout.height,
            UIHelper.dp2px(50f),
            mBinding.startNaviLayout.height
        )
    }

    /**
     * A null title falls back to a fixed string resource. Duration and distance arrive as raw ints
     * and are formatted by StringUtils.
     */
    private fun showRouteDetailView(
        titleTextView: TextView,
        title: String?,
        durationTextView: TextView,
        duration: Int,
        distanceTextView: TextView,
        distance: Int
    ) {
        val tipTitle = title ?: getString(R.string.activity_tuijian)
        titleTextView.text = tipTitle
        durationTextView.text = StringUtils.time2String(duration, context)
        distanceTextView.text = StringUtils.meter2String(distance, context)
    }

    /**
     * Map teardown happens only if the SDK was initialized. The location listener is removed
     * before location is destroyed, and the view model's components are released last.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (SDKInitializer.isInitialized()) {
            mBinding.mapView.onDestroy()
            OverlayManager.removeFromMap(mBaiduMap)
            mBaiduMap?.clear()
            mBaiduMap = null
        }

        mLocationManager?.removeListener(locationListener)
        mLocationManager?.destroyLocation()

        mViewModel.destroyComponent()
    }

    /**
     * Forwards resume to the map view only when the SDK is initialized, matching onPause and
     * onDestroy.
     */
    override fun onResume() {
        super.onResume()
        if (SDKInitializer.isInitialized()) {
            mBinding.mapView.onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        if (SDKInitializer.isInitialized()) {
            mBinding.mapView.onPause()
        }
    }


    /**
     * Hides the keyboard only when the given context is an Activity that currently has a focused
     * view.
     */
    fun closeSoftKeyboard(context: Context?) {
        if (context != null && context is Activity) {
            val view = context.currentFocus
            if (view != null) {
                KeyboardUtils.hideSoftInput(this)
            }
        }
    }

    /**
     * Loads the saved history into the list, shows the keyboard, and swaps the tabs for the search
     * panel and gray backdrop.
     */
    fun openSoftKeyboard(et: EditText) {
        mViewModel.getSuggestionInfoList()
        KeyboardUtils.showSoftInput(et)
        mBinding.recyclerViewLayout.visibility = View.VISIBLE
        mBinding.grayBg.visibility = View.VISIBLE
        mBinding.tabLayout.visibility = View.GONE
    }


    /**
     * Null fixes are ignored, and the work runs on the UI thread because it touches the map and
     * fields. Only the first fix sets the start point, turns on the location layer and zooms the
     * camera to level 18 there. Every fix updates the city and resends location data built from
     * startLatLng, using the fix's accuracy and speed, or 0 when either is missing.
     */
    private val locationListener = ILocationListener { bean ->
        if (bean == null) return@ILocationListener

        runOnUiThread {
            searchCity = bean.city ?: "北京"
            if (startLatLng == null) {
                startLatLng = LatLng(
                    bean.lat,
                    bean.lon
                )

                mBaiduMap?.isMyLocationEnabled = true
                mBaiduMap?.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(startLatLng, 18f))
            }

            mBaiduMap?.setMyLocationData(
                MyLocationData.Builder()
                    .latitude(startLatLng?.latitude!!)
                    .longitude(startLatLng?.longitude!!)
                    .accuracy(bean.accuracy?.toFloat() ?: 0f)
                    .speed(bean.speed?.toFloat() ?: 0f)
                    .build()
            )
        }
    }

}
