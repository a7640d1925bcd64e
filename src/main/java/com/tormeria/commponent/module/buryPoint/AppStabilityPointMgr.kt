/*
 * Measures each link session keyed by its url and reports it once the session ends. startPoint
 * creates the record and stamps the request time and device details, connectSuccessPoint adds the
 * connect time and duration, receiveFirstPoint adds the first-packet timing once, and
 * disconnectPoint sets the end time and reason, posts the event and drops the record. Only
 * startPoint creates records, so the other three calls do nothing for a url that has no open
 * session. All state lives in one plain mutable map shared by these calls.
 */
package com.tormeria.commponent.module.buryPoint

import com.tormeria.common.burypoint.BuryPointManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.hjq.gson.factory.GsonFactory as GsonProvider
import kotlin.math.abs

/**
 * APP稳定性指标埋点工具类，按链路url缓存统计数据，断开时上报
 */
object AppStabilityPointMgr {


    /**
     * Holds one open record per url, so a fresh startPoint for the same url replaces an unfinished
     * record without reporting it.
     */
    private val cacheMap = mutableMapOf<String, AppStabilityEntity>()

    private const val TAG = "AppStabilityPointMgr"


    /**
     * 上报链路稳定性埋点事件
     */
    private fun postPointEvent(entity: AppStabilityEntity) {
        val type = entity.type

        /**
         * 连接的url
         */
        val url = entity.url

        /**
         * 连接的时间
         */
        val reqTime = entity.reqTime

        /**
         * 这次连接是否成功
         * 1或2表示
         */
        val connCode = entity.connectCode

        /**
         * 链路连接耗时
         */
        val connDuration = entity.connectDuration

        /**
         * 第一包响应耗时
         */
        val firPackDuration = entity.firstPackDuration

        /**
         * 链路持续请求时长
         */
        val totalDuration = entity.totalDuration

        // Serialized to JSON as the event content; launchId and sessionId are read at report time,
        // not when the session started.
        val properties = mapOf(
            "type" to type,
            "url" to url,
            "reqTime" to reqTime,
            "connCode" to connCode,
            "connDuration" to connDuration,
            "firPackDuration" to firPackDuration,
            "totalDuration" to totalDuration,
            "disConnCode" to entity.disConnCode,
            "sn" to entity.sn,
            "code" to entity.code,
            "productId" to entity.productId,
            "launchId" to BuryPointManager.launchId,
            "sessionId" to BuryPointManager.sessionId,
        )
        val pid = BuryPointManager.sourcePageId
        val duration = System.currentTimeMillis()
        val name = "request"
        val typeName = "app_stability"
        val eventName = "fw_stability"
        val content = GsonProvider.gson().toJson(properties)
        BuryPointManager.postEvent(
            typeName,
            eventName,
            name,
            pid,
            duration,
            content,
        )
    }
    fun connectSuccessPoint(stabilityType: AppStabilityType) {
        if (cacheMap.containsKey(stabilityType.url)) {
            val entity = cacheMap[stabilityType.url]
            if (entity != null) {
                val now = System.currentTimeMillis()
                entity.connectTime = now
                // Elapsed time since the request: reqTime 1000 and now 1350 give 350, and abs
                // keeps the result non-negative.
                entity.connectDuration = abs(now - entity.reqTime)
                // Marks success with 1; without this call the default 2 is reported.
                entity.connectCode = 1
                LogUtils.d(TAG, "connectSuccessPoint: $entity")
            }
        }
    }

    /**
     * 链接断开的点位
     */
    fun disconnectPoint(stabilityType: AppStabilityType, disConnCode: AppStabilityDisConnCode = AppStabilityDisConnCode.NORMAL_DISCONNECT) {
        if (cacheMap.containsKey(stabilityType.url)) {
            val entity = cacheMap[stabilityType.url]
            if (entity != null) {
                val now = System.currentTimeMillis()
                entity.endTime = now
                // Measured from the request, not from the connect: reqTime 1000 and now 61000 give
                // 60000.
                entity.totalDuration = abs(now - entity.reqTime)
                entity.disConnCode = disConnCode.code
                LogUtils.d(TAG, "disconnectPoint: $entity")
                postPointEvent(entity)
                // Removed after posting, so later calls for this url do nothing until startPoint
                // runs again.
                cacheMap.remove(stabilityType.url)
            }
        }
    }

    /**
     * 收到第一包的点位
     */
    fun receiveFirstPoint(stabilityType: AppStabilityType) {
        if (cacheMap.containsKey(stabilityType.url)) {
            val entity = cacheMap[stabilityType.url]
            if (entity != null) {
                // Only the first packet counts, since later calls return early once both values
                // are set.
                if (entity.firstPackDuration >0 && entity.firstPackTime > 0) {
                    return
                }
                val now = System.currentTimeMillis()
                entity.firstPackTime = now
                entity.firstPackDuration = abs(now - entity.connectTime)
                LogUtils.d(TAG, "receiveFirstPoint: $entity")
            }
        }
    }

    /**
     * 发起请求的点位
     */
    fun startPoint(stabilityType: AppStabilityType) {
        if (cacheMap.containsKey(stabilityType.url)) {
            cacheMap.remove(stabilityType.url)
        }

        val entity = AppStabilityEntity()
        cacheMap[stabilityType.url] = entity

        entity.type = stabilityType.type
        entity.url = stabilityType.url
        // Device details come from the last used device: sn is read from the cache key built from
        // its mac, and code and productId fall back to an empty string and 0 when no device is
        // found.
        val currentMac = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(currentMac)
        val now = System.currentTimeMillis()
        val sn = CacheManager.getString("device_sn_$currentMac")
        entity.reqTime = now
        entity.sn = sn
        entity.code = device?.code ?: ""
        entity.productId = device?.productId ?: 0
        LogUtils.d(TAG, "startPoint: $entity")
    }
}
