/*
 * Draws a route on a Baidu map: start and end markers, one polyline through every step's way
 * points, and a camera move that fits those points. addMapOverlay first calls removeFromMap. It
 * then fills shared lists of options, points and added overlays, which removeFromMap empties
 * again. Because of this, only the latest route's overlays stay tracked.
 */
package com.tormeria.commponent.module.device.work

import android.graphics.Color
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.baidu.mapapi.search.core.RouteLine
import com.tormeria.commonui.R

/**
 * 这是一个设置地图覆盖物的类
 */
object OverlayManager {
    /**
     * Options built for the current route; they are cleared on every removal.
     */
    private val mOverlayOptionList: MutableList<OverlayOptions> = ArrayList()
    /**
     * Way points of the current route in step order. They feed both the polyline and the map
     * bounds.
     */
    private val mLatLngList: MutableList<LatLng> = ArrayList()
    /**
     * Overlays the map actually returned, kept so they can be removed individually later.
     */
    private val mOverlayList: MutableList<Overlay> = ArrayList()

    /**
     * 在地图上添加路线覆盖物
     */
    fun addMapOverlay(
        mBaiduMap: BaiduMap?,
        mRouteLine: RouteLine<*>,
        paddingLeft: Int,
        paddingTop: Int,
        paddingRight: Int,
        paddingBottom: Int
    ) {
        //删除上一个
        removeFromMap(mBaiduMap)

        //添加起始点覆盖物
        if (mRouteLine.starting != null) {
            // Start and end markers get a zIndex of 10, so they sit above overlays with a lower
            // zIndex.
            mOverlayOptionList.add(
                MarkerOptions().position(mRouteLine.starting.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_sport_s))
                    .zIndex(10)
            )
        }

        //添加终点覆盖物
        if (mRouteLine.terminal != null) {
            mOverlayOptionList.add(
                MarkerOptions().position(mRouteLine.terminal.location)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_sport_e))
                    .zIndex(10)
            )
        }

        //添加路线覆盖物
        if (mRouteLine.allStep != null && mRouteLine.allStep.size > 0) {
            // Steps are flattened in order, so the polyline joins the last point of one step to
            // the first point of the next. Steps with null or empty way point lists are skipped.
            for (step in mRouteLine.allStep) {
                if (step.wayPoints != null && step.wayPoints.size > 0) {
                    mLatLngList.addAll(step.wayPoints)
                }
            }
            mOverlayOptionList.add(
                PolylineOptions()
                    .points(mLatLngList)
                    .width(15)
                    .lineJoinType(PolylineOptions.LineJoinType.LineJoinRound) //折点处的绘制样式，圆角
                    .color(Color.parseColor("#60B1FF"))
            )
        }

        //将覆盖物添加至地图中
        for (options in mOverlayOptionList) {
            // With a null map nothing is drawn and mOverlayList stays empty. The options are still
            // built and kept until the next removal.
            if (mBaiduMap != null) {
                val `object` = mBaiduMap.addOverlay(options)
                if (`object` != null) {
                    mOverlayList.add(`object`)
                }
            }
        }

        //基于运动的经纬度，缩放合适合适的地图级别
        val builder = LatLngBounds.Builder()
        // Only way points feed the bounds. The start and end locations count only if they also
        // appear among the way points.
        if (mLatLngList.size > 0) {
            builder.include(mLatLngList)
        }
        // The four padding values are passed through unchanged and leave room at the map edges
        // around the fitted route.
        mBaiduMap?.setMapStatus(
            MapStatusUpdateFactory.newLatLngBounds(
                builder.build(),
                paddingLeft,
                paddingTop,
                paddingRight,
                paddingBottom
            )
        )
    }

    /**
     * 从地图上移除覆盖物
     */
    fun removeFromMap(baiduMap: BaiduMap?) {
        // BaiduMap.clear removes all overlays on that map, not only those added here. The tracked
        // overlays are also removed one by one, which still happens when the map is null.
        if (baiduMap != null) {
            baiduMap.clear()
        }
        for (overlay in mOverlayList) {
            overlay.remove()
        }
        // Emptying the lists makes each route start fresh. Without this, points from the previous
        // route would be appended to the new polyline and bounds.
        mOverlayOptionList.clear()
        mOverlayList.clear()
        mLatLngList.clear()
    }
}
