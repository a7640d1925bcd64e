/*
 * Plans walking or bike routes through Baidu's navigation helpers, sending both kinds to one
 * shared listener. That listener reports every start, success or failure to all callbacks
 * registered by tag. Walk and bike failures end up in the same onRoutePlanFail, so callers cannot
 * tell which kind failed. Callers register before startRoutePlan so they receive the result, and
 * unregister with the same tag afterwards.
 */
package com.tormeria.commponent.module.baidu

import com.baidu.mapapi.bikenavi.BikeNavigateHelper
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.walknavi.WalkNavigateHelper
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo
import com.tormeria.common.log.LogUtils

/**
 * 路由规划帮助类
 */
object RoutePlanHelper {

    private const val TAG = "RoutePlanHelper"
    /**
     * Joins both listener interfaces so that one object can be passed to the walk helper and to
     * the bike helper.
     */
    interface MyRoutePlanListener : IWRoutePlanListener, IBRoutePlanListener
    interface MyRoutePlanCallback {
        fun onRoutePlanSuccess()
        fun onRoutePlanFail()
    }

    /**
     * Keyed by tag; registering again with an existing tag replaces the earlier callback.
     */
    private val callbacks = mutableMapOf<Any, MyRoutePlanCallback>()
    private val routerPlanListener = object : MyRoutePlanListener {

        override fun onRoutePlanFail(error: WalkRoutePlanError) {
            LogUtils.w(TAG, "onRoutePlanFail = ${error}")
            callbacks.forEach {
                it.value.onRoutePlanFail()
            }
        }

        override fun onRoutePlanStart() {
            LogUtils.i(TAG, "onRoutePlanStart")
        }

        // One method serves both interfaces, because they share this signature.
        override fun onRoutePlanSuccess() {
            LogUtils.i(TAG, "onRoutePlanSuccess")
            callbacks.forEach {
                it.value.onRoutePlanSuccess()
            }
        }

        override fun onRoutePlanFail(error: BikeRoutePlanError?) {
            LogUtils.w(TAG, "onRoutePlanFail = ${error}")
            callbacks.forEach {
                it.value.onRoutePlanFail()
            }
        }
    }


    /**
     * 开始路由规划，2 为步行，0 为骑行（电动车），其余为骑行（自行车）
     */
    fun startRoutePlan(routeType: Int, startLatLng: LatLng, endLatLng: LatLng) {
        // Any value other than 2 goes to bike planning.
        if (routeType == 2) {
            val para =
                WalkNaviLaunchParam()
                    .startNodeInfo(WalkRouteNodeInfo().apply {
                        location = startLatLng
                    })
                    .endNodeInfo(WalkRouteNodeInfo().apply {
                        location = endLatLng
                    })
            WalkNavigateHelper.getInstance()
                .routePlanWithRouteNode(para, routerPlanListener)
        } else {
            val para = BikeNaviLaunchParam()
                .startNodeInfo(BikeRouteNodeInfo().apply {
                    location = startLatLng
                })
                .endNodeInfo(BikeRouteNodeInfo().apply {
                    location = endLatLng
                })
                .vehicle(if (routeType == 0) 1 else 0)
            BikeNavigateHelper.getInstance()
                .routePlanWithRouteNode(para, routerPlanListener)
        }
    }


    fun registerCallback(tag: Any, callback: MyRoutePlanCallback) {
        callbacks[tag] = callback
    }

    fun unregisterCallback(tag: Any) {
        callbacks.remove(tag)
    }
}
