package com.tormeria.module.glasses.viewmodel

import androidx.lifecycle.MutableLiveData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
import com.baidu.mapapi.search.poi.PoiCitySearchOption
import com.baidu.mapapi.search.poi.PoiDetailResult
import com.baidu.mapapi.search.poi.PoiDetailSearchResult
import com.baidu.mapapi.search.poi.PoiIndoorResult
import com.baidu.mapapi.search.poi.PoiResult
import com.baidu.mapapi.search.poi.PoiSearch
import com.baidu.mapapi.search.route.BikingRoutePlanOption
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.commponent.module.device.work.NaviSearchBean
import com.tormeria.module.glasses.activity.nav.GlassesNavConstant
import com.tormeria.module.glasses.activity.nav.MyRoutePlanResultListener

/**
 * 导航路径规划：路线搜索、地点联想和搜索历史
 */
class GlassesNavViewModel : BaseViewModel() {

    companion object {
        private const val KEY_NAVI_SEARCH_HISTORY = "glasses_navi_search_history"
    }

    /**
     * A route search answer: code -1 when no route came back, otherwise 0 with the route lines as
     * its data.
     */
    class RouteResult(val code: Int, private val data: Any?) {
        @Suppress("UNCHECKED_CAST")
        fun <T> getData(): T? = data as T?
    }

    val routerResult = MutableLiveData<RouteResult>()

    val searchPoiResultLiveData = MutableLiveData<List<NaviSearchBean>>()

    val planNodeHistoryLiveData = MutableLiveData<List<NaviSearchBean>>()

    private var routePlanSearch: RoutePlanSearch? = null
    private var poiSearch: PoiSearch? = null

    private val routePlanListener = object : MyRoutePlanResultListener() {
        override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
            postRoutes(result?.routeLines)
        }

        override fun onGetBikingRouteResult(result: BikingRouteResult?) {
            postRoutes(result?.routeLines)
        }
    }

    private val poiListener = object : OnGetPoiSearchResultListener {
        override fun onGetPoiResult(result: PoiResult?) {
            // Places without a location cannot be routed to, so they are left out.
            val list = result?.allPoi.orEmpty().filter { it.location != null }.map {
                NaviSearchBean(it.location, it.name ?: "", it.address ?: "", it.uid ?: "")
            }
            searchPoiResultLiveData.postValue(list)
        }

        override fun onGetPoiDetailResult(result: PoiDetailResult?) {}
        override fun onGetPoiDetailResult(result: PoiDetailSearchResult?) {}
        override fun onGetPoiIndoorResult(result: PoiIndoorResult?) {}
    }

    private fun postRoutes(lines: List<*>?) {
        LogUtils.i(TAG, "route result size: ${lines?.size}")
        if (lines.isNullOrEmpty()) {
            routerResult.postValue(RouteResult(-1, null))
        } else {
            routerResult.postValue(RouteResult(0, lines))
        }
    }

    fun initComponent() {
        routePlanSearch = RoutePlanSearch.newInstance().also {
            it.setOnGetRoutePlanResultListener(routePlanListener)
        }
        poiSearch = PoiSearch.newInstance().also {
            it.setOnGetPoiSearchResultListener(poiListener)
        }
    }

    fun destroyComponent() {
        routePlanSearch?.destroy()
        routePlanSearch = null
        poiSearch?.destroy()
        poiSearch = null
    }

    /**
     * Walk uses the walking search. Both ride types use the riding search, the electric vehicle as
     * riding type 1 and the bicycle as 0, as RoutePlanHelper does for navigation.
     */
    fun startRouteSearch(routeType: Int, startLatLng: LatLng, endLatLng: LatLng) {
        val from = PlanNode.withLocation(startLatLng)
        val to = PlanNode.withLocation(endLatLng)
        if (routeType == GlassesNavConstant.ROUTE_TYPE_WALK) {
            routePlanSearch?.walkingSearch(WalkingRoutePlanOption().from(from).to(to))
        } else {
            val ridingType = if (routeType == GlassesNavConstant.ROUTE_TYPE_ELECTRIC_RIDE) 1 else 0
            routePlanSearch?.bikingSearch(BikingRoutePlanOption().from(from).to(to).ridingType(ridingType))
        }
    }

    /**
     * Places matching the keyword, searched in the city but not limited to it. An empty keyword
     * searches nothing.
     */
    fun requestSuggestion(keyWord: String, city: String) {
        if (keyWord.isBlank()) return
        poiSearch?.searchInCity(
            PoiCitySearchOption().city(city).cityLimit(false).keyword(keyWord).pageNum(0)
        )
    }

    private fun readHistory(): List<NaviSearchBean> {
        return CacheManager.getData(KEY_NAVI_SEARCH_HISTORY, Array<NaviSearchBean>::class.java)
            ?.toList().orEmpty()
    }

    fun getSuggestionInfoList() {
        planNodeHistoryLiveData.postValue(readHistory())
    }

    /**
     * The chosen place goes to the top of the history; choosing it again moves it up rather than
     * listing it twice.
     */
    fun saveSuggestionInfoHistory(bean: NaviSearchBean) {
        val history = arrayListOf(bean)
        readHistory().filterTo(history) { it != bean }
        CacheManager.saveData(KEY_NAVI_SEARCH_HISTORY, history)
    }

    fun clearSuggestionInfoList() {
        CacheManager.remove(KEY_NAVI_SEARCH_HISTORY)
        planNodeHistoryLiveData.postValue(emptyList())
    }
}
