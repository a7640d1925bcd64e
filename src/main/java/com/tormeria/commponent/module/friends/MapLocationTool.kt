/*
 * Decides whether a new location point should be uploaded, and uploads it. checkSendServer reads
 * the last sent point from preferences under the uid plus "lastPosition". It sends when that
 * record is missing or empty, when the new point is more than 300 m away, or when it is more than
 * ten minutes newer. Sending first overwrites that record with "lat,lon,time" and then posts the
 * point, so each comparison is made against the last point actually sent. One instance is shared
 * through getInstance.
 */
package com.tormeria.commponent.module.friends

import com.amap.api.maps.model.LatLng
import com.tormeria.common.PreferencesUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.NetworkScheduler
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.friend.LocationGps
import com.tormeria.common.network.entity.friend.LocationPoint
import com.tormeria.common.storage.UserDao

class MapLocationTool private constructor() {
    private val TAG = "MapLocationTool"

    companion object {
        private val instance: MapLocationTool = SingletonHolder.holder

        fun getInstance(): MapLocationTool {
            return instance
        }
    }

    private object SingletonHolder {
        val holder = MapLocationTool()
    }


    /**
     * 上传位置到服务器
     */
    private fun sendPositionToServer(commenPoint: LocationPoint) {
        LogUtils.i(
            TAG,
            "发送坐标，坐标地址" + commenPoint.address + "坐标经纬度:location" + commenPoint.latData + "," + commenPoint.lonData
        )
        // The record is written before the request is made, so it changes even when the post does
        // not succeed.
        PreferencesUtils.putString(
            UserDao.getUid() + "lastPosition",
            "${commenPoint.latData},${commenPoint.lonData},${commenPoint.time}"
        )
        // Time is sent in seconds, converted from the point's milliseconds.
        val gps = LocationGps(
            commenPoint.address,
            commenPoint.time / 1000,
            "${commenPoint.latData},${commenPoint.lonData}",
        )
        // The observer overrides nothing, so the response is not used here.
        RetrofitManager.getInstance().apiFriend.postLocationGps(gps).compose(
            NetworkScheduler.compose()
        )
            .subscribe(object : BaseObserver<Any>() {})
    }

    /**
     * 判断是否可以发送到服务器
     * 连续10分钟主动上传位置，或者间隔超过300米
     */
    fun checkSendServer(locationPoint: LocationPoint) {
        // Without a uid nothing is checked or sent.
        if (UserDao.getUid().isEmpty()) {
            return
        }
        val lastPosition = PreferencesUtils.getString(UserDao.getUid() + "lastPosition")
        if (lastPosition.isNullOrEmpty()) {
            sendPositionToServer(locationPoint)
            return
        }
        // The record must hold at least three comma-separated numbers; for example
        // "1.5,2.5,600000" gives lat 1.5, lon 2.5 and time 600000 ms.
        val array = lastPosition.split(",")
        val commenPoint = LocationPoint(0.0, 0.0, "", 0L)
        commenPoint.latData = array[0].toDouble()
        commenPoint.lonData = array[1].toDouble()
        commenPoint.time = array[2].toLong()

        if (commenPoint.isEmpty()) {
            sendPositionToServer(locationPoint)
            return
        }
        val lastLatLng = LatLng(commenPoint.latData, commenPoint.lonData)
        val currentLatLng = LatLng(locationPoint.latData, locationPoint.lonData)
        //大于三百米发送
        if (OtherTool.getDistance(lastLatLng, currentLatLng) > 300) {
            sendPositionToServer(locationPoint)
            return
        }
        //超过10分钟则上传数据
        if (locationPoint.time - commenPoint.time > 10 * 60 * 1000) {
            sendPositionToServer(locationPoint)
            return
        }

    }

}
