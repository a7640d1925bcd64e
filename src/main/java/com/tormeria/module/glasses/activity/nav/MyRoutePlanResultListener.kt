/*
 * Gives empty bodies to the driving, indoor, mass transit and transit callbacks of
 * OnGetRoutePlanResultListener, leaving the interface's other callbacks abstract for subclasses to
 * implement.
 */
package com.tormeria.module.glasses.activity.nav

import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.TransitRouteResult

abstract class MyRoutePlanResultListener : OnGetRoutePlanResultListener {
    override fun onGetDrivingRouteResult(p0: DrivingRouteResult?) {}

    override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {}

    override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {}

    override fun onGetTransitRouteResult(p0: TransitRouteResult?) {}
}
