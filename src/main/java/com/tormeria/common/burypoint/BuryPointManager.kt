/*
 * Records analytics events along one of two paths chosen by isUserDbBuryPoint. The first keeps a
 * JSON list under one cache key and flushes it when it grows or ages. The second writes rows to a
 * database, and a single coroutine worker fed by a channel drains them in batches. Every public
 * entry point first posts onto one HandlerThread, so reads and writes of the cached list run one
 * at a time in post order; the database path then continues in uploadScope coroutines. Database
 * rows move through status 0 (pending), 1 (uploading), 2 (uploaded) and 3 (failed). The init block
 * runs on first access and sets up the ids, starts the upload and cleanup workers, resets rows
 * left in status 1 and flushes anything already cached.
 */
package com.tormeria.common.burypoint

import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tormeria.common.PreferencesUtils
import com.tormeria.common.ab.NorthStarABManager
import com.tormeria.common.apm.memory.MemoryMonitor
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.burypoint.database.BurryPointDbEntity
import com.tormeria.common.burypoint.database.BuryPointDatabase
import com.tormeria.common.burypoint.database.dao.BurryPointDao
import com.tormeria.common.burypoint.utils.EventTrackingIPKotlinUtil
import com.tormeria.common.common.config.AppIdConfig
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.NetWorkUtils
import com.tormeria.common.network.entity.BurryPointEntity
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.DeviceIdUtils
import com.hjq.gson.factory.GsonFactory as GsonProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlin.random.Random

/**
 * Kotlin runs an object's property initializers and init block in textual order on first access,
 * so handlerThread, uploadScope, uploadChannel and the mutex already exist when the init block
 * below uses them.
 */
object BuryPointManager {
    private const val TAG = "BuryPointManager"
    private const val TAG_DB = "BuryPointManagerDB"
    private const val TAG_MMKV = "BuryPointManagerMMKV"
    const val CACHE_KEY_BURY_POINT_CONFIG_SWITCH = "cacheKeyBuryPointConfigSwitch"
    private val gson = Gson()
    /**
     * Threshold shared by both paths: a cached list already holding 30 events makes the next
     * postEvent flush all 31, and checkAndTriggerUpload asks for an upload at 30 pending rows.
     */
    private var MAX_CACHE = 30
    /**
     * Gap in milliseconds (two minutes) between an event's currTime and the newest earlier event
     * that forces a flush; the comparison uses abs, so a gap caused by a clock moving backwards
     * counts too.
     */
    private var UPLOAD_INTERVAL = 120 * 1000
    var BURY_POINT_APPID = AppIdConfig.getBuryAppId()
    private const val BURY_POINT_CACHE_KEY = "burrypoint_cache_key"
    var launchId: String = "" //启动id（进程id）
    @JvmName("launchId") get
    private set
    /**
     * Set once in init and replaced only by updateSessionId.
     */
    var sessionId: String = "" //会话ID
    @JvmName("sessionId") get
    private set
    fun getLaunchId(): String = launchId
    fun getSessionId(): String = sessionId
    /**
     * Filled in init from DeviceIdUtils and copied into every CommonInfo built by
     * assembleCommonInfoData.
     */
    private var deviceId: String = "" //设备id
    /**
     * Read only through sourcePageId; nothing in this object assigns it.
     */
    private var pageId = ""

    /**
     * The HandlerThread starts as soon as the object initializes. Its single looper runs posted
     * blocks one at a time, which keeps the read, add and write of the cached list in one block
     * from interleaving with another block's.
     */
    private val handlerThread = HandlerThread("BURY_POINT_THREAD").apply { start() }
    private val handler = Handler(handlerThread.looper)

    // DB相关配置
    private const val CHECK_INTERVAL_MS = 100L
    /**
     * Caps how many pending rows one processUpload sends. For example, 250 pending rows drain as
     * 100, 100 and then 50 through the re-trigger after each success.
     */
    private const val MAX_BATCH_SIZE = 100
    /**
     * processUpload stops re-queuing once any row in the failed batch reaches this failCount.
     * resetTimeoutUploadingStatus deletes rows whose incremented count would exceed it, so a row
     * at 2 becomes 3 and is deleted.
     */
    private const val MAX_RETRY_COUNT = 2 // 最大重试次数
    private const val RETRY_DELAY_MS = 5000L
    /**
     * Serves as both the period of the cleanup loop and the minimum age of uploaded rows it
     * removes.
     */
    private const val CLEANUP_INTERVAL_MS = 24 * 60 * 60 * 1000L
    private const val UPLOAD_TIMEOUT_MS = 30000L // 上传超时时间30秒
    /**
     * Captured when the object initializes and passed to queryUploadingAndBefore as the cutoff for
     * rows left in the uploading state.
     */
    private val processStartTime = System.currentTimeMillis()
    
    // 埋点数据库 DAO
    private val dbDao: BurryPointDao by lazy { BuryPointDatabase.getInstance().getBurryPointDao() }
    
    // 上传协程作用域
    private val uploadScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Kept so that startCleanupWorker can cancel an earlier loop before starting another.
     */
    private var cleanupJob: Job? = null
    
    // Channel 用于触发上传
    private sealed class UploadRequest {
        /**
         * processUpload treats every request kind alike; the kind only affects the worker's log
         * line.
         */
        object Scheduled : UploadRequest()      // 定时任务触发
        object Immediate : UploadRequest()      // 立即触发（接口调用）
        object AppBackground : UploadRequest()  // 应用进入后台触发
    }
    /**
     * UNLIMITED capacity means send never suspends. Requests that arrive while a batch is
     * uploading wait in the queue and run one after another.
     */
    private val uploadChannel = Channel<UploadRequest>(Channel.UNLIMITED)
    /**
     * Set by processUpload's compareAndSet and cleared in its finally block, so it is true only
     * while a batch is in flight.
     */
    private val isUploading = AtomicBoolean(false)
    
    // 检查锁
    private val checkUploadMutex = Mutex()
    /**
     * Time of the last database check; checkAndTriggerUpload reads it without the lock and again
     * under checkUploadMutex before updating it.
     */
    private var lastCheckTime = 0L
    
    /**
     * 当前的一些配置是否属于从新的DB表查询
     */
    var isUserDbBuryPoint =
        NorthStarABManager.getABTestBoolean("superAppXPageConfig/maidianRefactor", false)
                || NorthStarABManager.getABTestBoolean("superAppAIPageConfig/maidianRefactor", false)

    //会话id生成规则：当前时间 + 4位随机数
    fun generateSessionId(): String {
        // Random.nextInt(9000) gives 0 to 8999, and adding 1000 always yields four digits. A clock
        // reading of 5000 ms and a draw of 3821 give "5000" + "4821" = "50004821".
        return System.currentTimeMillis().toString() + (Random.nextInt(9000) + 1000)
    }

    //事件id生成规则：时间戳 + 4位随机数
    fun actionIdByTime(timeMills: Long): String {
        // Uses the same four-digit suffix rule as generateSessionId, but applied to the caller's
        // timestamp instead of the current time.
        return timeMills.toString() + (Random.nextInt(9000) + 1000)
    }

    //曝光、事件埋点转map
    fun assembleMapData(
        itemId: String,
        actionTime: Long,
        action: String,
        actionValue: String,
        position: String,
        originPosition: String,
        sceneId: String,
        expIds: String,
        traceId: String
    ): HashMap<String, Any> {
        // A HashMap<String, Any> keeps actionTime as a Long instead of a string; keys come from
        // BuryPointConst.
        val map = HashMap<String, Any>()
        map[BuryPointConst.ATTRIBUTE_ITEMID] = itemId
        map[BuryPointConst.ATTRIBUTE_ACTIONTIME] = actionTime
        map[BuryPointConst.ATTRIBUTE_ACTION] = action
        map[BuryPointConst.ATTRIBUTE_ACTION_VALUE] = actionValue
        map[BuryPointConst.ATTRIBUTE_POSITION] = position
        map[BuryPointConst.ATTRIBUTE_ORIGINPOSITION] = originPosition
        map[BuryPointConst.ATTRIBUTE_SCENEID] = sceneId
        map[BuryPointConst.ATTRIBUTE_EXPIDS] = expIds
        map[BuryPointConst.ATTRIBUTE_TRACEID] = traceId
        return map
    }

    //公参构造
    fun assembleCommonInfoData(appId: String = BURY_POINT_APPID): CommonInfo {
        //版本名称
        val version = AppUtils.getAppVersionName()
        // countryName, cityCode and provinceCode are dereferenced with !! in the CommonInfo call,
        // so a missing stored value throws NullPointerException out of this method and aborts the
        // calling handler block.
        val countryNameS = PreferencesUtils.getString("countryName")
        val cityCode = PreferencesUtils.getString("cityCode")
        val provinceCode = PreferencesUtils.getString("provinceCode")
        val lng = PreferencesUtils.getString("longitude")
        val slg = PreferencesUtils.getString("latitude")
        val lngD = if (lng.isNullOrEmpty()) 0.0 else lng.toDouble()
        val slgD = if (slg.isNullOrEmpty()) 0.0 else slg.toDouble()
        val netWorkType: String = NetWorkUtils.getNetWorkType()
        val systemVersion = Build.VERSION.RELEASE

        val phoneBrand = Build.MODEL
        val memoryInfo = MemoryMonitor.getMemoryInfo()
        //最大内存（GB）
        val memoryMaxSize = MemoryMonitor.formatToTwoDecimalsFixed(memoryInfo.maxMemoryMB / 1024)
        Log.d(TAG, "memoryInfo " + memoryMaxSize)
        //已用内存（MB）
        val memoryUseMb = MemoryMonitor.formatToTwoDecimalsFixed(memoryInfo.usedMemoryMB)
        val uid = UserDao.getUid()
        // This IP value goes into CommonInfo; the callback registered in init only logs its
        // result.
        val ip = EventTrackingIPKotlinUtil.getIP()
        // Arguments are positional, so their order must match CommonInfo's constructor; the
        // literals "1", "Android", "mobile_app" and the empty strings are fixed for every event.
        return CommonInfo(
            uid,
            deviceId,
            version,
            "1",
            countryNameS!!,
            cityCode!!,
            provinceCode!!,
            lngD,
            slgD,
            ip,
            netWorkType,
            phoneBrand,
            "Android",
            systemVersion!!,
            "mobile_app",
            "",
            appId, "", memoryUseMb, memoryMaxSize
        )
    }

    /**
     * Everything here is inside one try block. A failure in any step, for example in
     * DeviceIdUtils, is logged and the later steps are skipped instead of failing the object's
     * initialization.
     */
    init {
        try {
            Log.i(TAG, "BuryPointManager init")

            // The process id changes with every process start, so launchId separates events from
            // different launches.
            launchId = android.os.Process.myPid().toString()
            sessionId = generateSessionId()

            deviceId = DeviceIdUtils.getUUIDWithTimestamp(BaseApplication.getContext())

            // The callback only logs the address it receives.
            EventTrackingIPKotlinUtil.getIpv4NetIP { result: String ->
                Log.i(
                    TAG,
                    "get ip address: $result"
                )
            }
            
            // 启动上传 worker
            startUploadWorker()
            // 启动清理 worker
            startCleanupWorker()
            // 重置超时的上传中状态数据
            resetTimeoutUploadingStatus()
            //如果初始化的时候，有缓存数据，发送去上传
            postCached()
        } catch (e: Exception) {
            Log.e(TAG_DB, "BuryPointManager AB test config error: ${e.message}", e)
        }
    }
    
    /**
     * 重置超时的上传中状态数据
     * 本次进程启动前遗留的上传中数据，将状态重置为未上传，并增加失败次数
     */
    private fun resetTimeoutUploadingStatus() {
        // Posting first orders this reset after earlier handler tasks. The launched coroutine
        // itself runs on the IO pool.
        handler.post {
            uploadScope.launch {
                try {
                    val currentTime = System.currentTimeMillis()
                    val timeoutThreshold = processStartTime
                    
                    // 查询超时的上传中数据
                    val timeoutEntities = dbDao.queryUploadingAndBefore(timeoutThreshold, 100)
                    
                    if (timeoutEntities.isEmpty()) {
                        Log.d(TAG_DB, "no timeout uploading entities found")
                        return@launch
                    }
                    
                    Log.d(TAG_DB, "found ${timeoutEntities.size} timeout uploading entities, resetting to pending")
                    
                    // 准备更新的数据
                    val toDelete = mutableListOf<BurryPointDbEntity>()
                    // A row whose failCount plus one exceeds MAX_RETRY_COUNT is copied into
                    // toDelete. Every row, including those, is then reset to pending with its
                    // count bumped: a row at 0 becomes status 0 with failCount 1.
                    timeoutEntities.forEach { entity ->
                        if (entity.failCount + 1 > MAX_RETRY_COUNT) {
                            // copy() makes a separate instance, so the in-place changes below do
                            // not alter what is passed to deleteAll.
                            toDelete.add(entity.copy(failCount = entity.failCount + 1))
                        }
                        // 0：待上传
                        entity.uploadStatus = 0
                        entity.failCount++
                        entity.lastUploadTime = currentTime
                    }
                    
                    // 删除超过最大重试次数的数据
                    if (toDelete.isNotEmpty()) {
                        Log.w(TAG_DB, "deleting ${toDelete.size} entities that exceeded max retry count")
                        dbDao.deleteAll(toDelete)
                    }

                    // 批量更新
                    dbDao.updateAll(timeoutEntities)
                    
                    Log.d(TAG_DB, "reset ${timeoutEntities.size} timeout uploading entities to pending status")
                    
                    // 重置后，如果有数据，触发上传（0：待上传，3：上传失败）
                    val pendingCount = dbDao.countPending(listOf(0, 3))
                    if (pendingCount > 0) {
                        triggerUpload(UploadRequest.Immediate)
                    }
                    
                } catch (e: Exception) {
                    Log.e(TAG_DB, "resetTimeoutUploadingStatus error: ${e.message}", e)
                }
            }
        }
    }

    /**
     * A missing or empty value yields a new empty list. Malformed JSON throws from Gson, and each
     * caller catches that, clears the key and starts with an empty list.
     */
    private fun getCacheList(): MutableList<BurryPointEntity> {
        val cacheString =
            CacheManager.getString(BURY_POINT_CACHE_KEY)
        if (TextUtils.isEmpty(cacheString)) {
            return ArrayList()
        }
        val cacheList = gson.fromJson<MutableList<BurryPointEntity>>(
            cacheString,
            object : TypeToken<MutableList<BurryPointEntity?>?>() {}.type
        )
        return cacheList
    }

    /**
     * Replaces the whole stored list with the serialized list; nothing is appended.
     */
    private fun saveCacheList(list: List<BurryPointEntity?>) {
        val jsonString = gson.toJson(list)
        CacheManager.saveString(
            BURY_POINT_CACHE_KEY,
            jsonString
        )
    }

    private fun clearCache() {
        CacheManager.remove(BURY_POINT_CACHE_KEY)
    }

    private fun handleUpload(
        cacheList: List<BurryPointEntity>,
        isNeedUpload: Boolean
    ) {
        // The cache is cleared before sending. If the upload fails, upload writes the sent events
        // back to the cache.
        if (isNeedUpload) {
            clearCache()
            upload(cacheList)
        } else {
            // Without a flush, the list, which already holds the new event, is written back as the
            // cache.
            saveCacheList(cacheList)
        }
    }

    private fun upload(cacheList: List<BurryPointEntity>) {
        // toList copies the batch, so the callback below works on exactly what was sent even if
        // the caller's list changes later.
        val uploadList: List<BurryPointEntity> = cacheList.toList()
        if (uploadList.isEmpty()) {
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            delay(10)
            // Nothing happens on success because handleUpload already cleared the cache before
            // sending.
            BuryPointRepository.uploadBuryPoint(uploadList, object : KNetCallback<Any> {
                override fun onSuccess(data: Any?) {
                }

                override fun onError(type: Int, error: String?) {
                    // The restore is posted to the handler so it is ordered with the other cache
                    // writes. The failed batch is inserted at index 0, ahead of events cached
                    // since: failed [A, B] with C cached gives [A, B, C].
                    handler.post {
                        var restoreList: MutableList<BurryPointEntity>
                        try {
                            restoreList = getCacheList()
                        } catch (e: Exception) {
                            clearCache()
                            restoreList = ArrayList()
                        }
                        restoreList.addAll(0, uploadList)
                        saveCacheList(restoreList)
                    }
                }
            })
        }
    }

    /**
     * Built anew on every read, so it always reflects the current launchId and sessionId.
     */
    val baseExtendInfo: BaseExtendInfo @JvmName("baseExtendInfo") get() = BaseExtendInfo(launchId, sessionId)
    fun getBaseExtendInfo(): BaseExtendInfo = baseExtendInfo

    /**
     * 上报在 handler 线程中串行执行
     */
    fun onAppBackground() {
        // Both stores are drained here whatever isUserDbBuryPoint says. Any non-empty cached list
        // is flushed at once, then an AppBackground request is queued for the database worker.
        handler.post {
            var cacheList: MutableList<BurryPointEntity>
            try {
                cacheList = getCacheList()
            } catch (e: Exception) {
                clearCache()
                cacheList = ArrayList()
            }
            Log.d(
                TAG_MMKV,
                "onAppBackground   new.cacheList.size=" + cacheList.size
            )
            if (cacheList.size > 0) {
                //当app 在后台的时候，立即上传
                handleUpload(cacheList, true)
            }
            
            // DB 版本：App 进入后台时触发上传
            uploadScope.launch {
                try {
                    triggerUpload(UploadRequest.AppBackground)
                    Log.d(TAG_DB, "triggered upload on app background")
                } catch (e: Exception) {
                    Log.e(TAG_DB, "onAppBackground trigger upload error: ${e.message}", e)
                }
            }
        }
    }

    /**
     * Runs from init and does the same as onAppBackground, except it queues a Scheduled request.
     * Events left in either store by an earlier process are therefore sent at startup.
     */
    fun postCached() {
        handler.post {
            var cacheList: MutableList<BurryPointEntity>
            try {
                cacheList = getCacheList()
            } catch (e: Exception) {
                clearCache()
                cacheList = ArrayList()
            }
            Log.d(
                TAG_MMKV,
                "postCached   new.cacheList.size=" + cacheList.size
            )
            if (cacheList.size > 0) {
                //有缓存数据时，立即上传
                handleUpload(cacheList, true)
            }
            
            // DB 版本：应用初始化时触发上传
            uploadScope.launch {
                try {
                    triggerUpload(UploadRequest.Scheduled)
                    Log.d(TAG_DB, "triggered upload on init")
                } catch (e: Exception) {
                    Log.e(TAG_DB, "postCached trigger upload error: ${e.message}", e)
                }
            }
        }
    }

    val sourcePageId: String
        @JvmName("sourcePageId") get() = this.pageId
    fun getSourcePageId(): String = sourcePageId

    /**
     * Re-reads the two AB flags; either one being true selects the database path. Only later calls
     * take the new path, and events already stored on the other path are still drained by
     * postCached and onAppBackground.
     */
    fun initAbBuryConfig() {
        isUserDbBuryPoint =
            NorthStarABManager.getABTestBoolean("superAppXPageConfig/maidianRefactor", false)
                    || NorthStarABManager.getABTestBoolean("superAppAIPageConfig/maidianRefactor", false)
    }

    //根据 AB 配置选择 DB 或 MMKV 方式上报
    @JvmOverloads
    fun postEvent(
        actionType: String,
        actionName: String,
        pageId: String,
        sourcePageId: String,
        currTime: Long,
        baseExtendInfo: String,
        appId: String = BURY_POINT_APPID
    ) {
        // The flag is read at call time, so each event goes to whichever path is active at that
        // moment.
        if (isUserDbBuryPoint) {
            postEventDB(actionType, actionName, pageId, sourcePageId, currTime, baseExtendInfo, appId)
        } else {
            postEventMMKV(actionType, actionName, pageId, sourcePageId, currTime, baseExtendInfo, appId)
        }
    }

    fun postEventDB(
        actionType: String,
        actionName: String,
        pageId: String,
        sourcePageId: String,
        currTime: Long,
        baseExtendInfo: String,
        appId: String
    ) {
        // The handler orders only the launches. The saves then run on the IO pool, where several
        // may overlap, so row insertion order is not guaranteed to follow call order.
        handler.post {
            uploadScope.launch {
                saveBuryPointToDb(actionType, actionName, pageId, sourcePageId, currTime, baseExtendInfo, appId)
            }
        }
    }

    fun postEventMMKV(
        actionType: String,
        actionName: String,
        pageId: String,
        sourcePageId: String,
        currTime: Long,
        baseExtendInfo: String,
        appId: String
    ) {
        handler.post {
            // Same id rule as actionIdByTime: currTime followed by a four-digit random suffix.
            val actionId =
                currTime.toString() + (Random.nextInt(9000) + 1000)
            //扩展字段和公参进行组合
            var extendJson: JsonObject?
            try {
                // An empty extend string or JSON that fails to parse both fall back to an empty
                // JsonObject, so the event is still recorded.
                if (TextUtils.isEmpty(baseExtendInfo)) {
                    extendJson = JsonObject()
                } else {
                    extendJson = GsonProvider.getGson().fromJson(baseExtendInfo, JsonObject::class.java)
                }
            } catch (e: Exception) {
                extendJson = JsonObject()
            }

            try {
                // A UUID string has 36 characters with four dashes, so the uuid stored here is 32
                // hex characters. A uuid already in the caller's JSON is kept.
                if (!extendJson.has("uuid")) {
                    extendJson.addProperty(
                        "uuid",
                        UUID.randomUUID().toString().replace("-", "") 
                    )
                }
            } catch (e: Exception) {
                LogUtils.e(
                    TAG_MMKV,
                    "postEvent add uuid error: " + e.message
                )
            }
            var cacheList: MutableList<BurryPointEntity>
            try {
                cacheList = getCacheList()
            } catch (e: Exception) {
                clearCache()
                cacheList = ArrayList()
            }
            val burryPointEntity = BurryPointEntity(
                actionId, actionType, actionName, pageId, sourcePageId, currTime, extendJson,
                assembleCommonInfoData(appId)
            )
            // The decision uses the list before the new event is added. With 30 cached events it
            // is true. With 5 cached, a tail at 1000 ms and a new event at 121000 ms, the gap of
            // 120000 is at least UPLOAD_INTERVAL, so it is also true. An empty list gives false,
            // so a first event is only cached.
            var isNeedUpload = false
            if (!cacheList.isEmpty()) {
                val tail = cacheList[cacheList.size - 1]
                isNeedUpload =
                    cacheList.size >= MAX_CACHE || abs(burryPointEntity.currTime - tail.currTime) >= UPLOAD_INTERVAL
            }
            // The event is added after the check, so a flush sends it together with the earlier
            // ones.
            cacheList.add(burryPointEntity)
            LogUtils.d(
                TAG_MMKV,
                "new added bean -> $burryPointEntity"
            )
            LogUtils.d(
                TAG_MMKV,
                "postEvent   new.cacheList.size=" + cacheList.size
            )
            handleUpload(cacheList, isNeedUpload)
        }
    }

    @JvmOverloads
    fun postImmediately(
        actionType: String,
        actionName: String,
        pageId: String,
        sourcePageId: String,
        currTime: Long,
        baseExtendInfo: String,
        appId: String = BURY_POINT_APPID
    ) {
        if (isUserDbBuryPoint) {
            postImmediatelyDB(actionType, actionName, pageId, sourcePageId, currTime, baseExtendInfo, appId)
        } else {
            postImmediatelyMMKV(actionType, actionName, pageId, sourcePageId, currTime, baseExtendInfo, appId)
        }
    }

    /**
     * Unlike postEventDB, this path queues an upload right after the save instead of waiting for
     * another trigger.
     */
    fun postImmediatelyDB(
        actionType: String,
        actionName: String,
        pageId: String,
        sourcePageId: String,
        currTime: Long,
        baseExtendInfo: String,
        appId: String
    ) {
        handler.post {
            uploadScope.launch {
                saveBuryPointToDb(actionType, actionName, pageId, sourcePageId, currTime, baseExtendInfo, appId)
                // This runs in the same coroutine after the save, so the row is inserted before
                // the Immediate request is queued. saveBuryPointToDb catches its own errors, so
                // the request is sent even if the insert failed.
                triggerUpload(UploadRequest.Immediate)
            }
        }
    }

    @JvmOverloads
    fun postImmediatelyMMKV(
        actionType: String,
        actionName: String,
        pageId: String,
        sourcePageId: String,
        currTime: Long,
        baseExtendInfo: String,
        appId: String
    ) {
        // Builds the event the same way as postEventMMKV but always flushes the whole cached list,
        // new event included, without checking size or age.
        handler.post {
            val actionId =
                currTime.toString() + (Random.nextInt(9000) + 1000)
            //扩展字段和公参进行组合
            var extendJson: JsonObject?
            try {
                if (TextUtils.isEmpty(baseExtendInfo)) {
                    extendJson = JsonObject()
                } else {
                    extendJson = GsonProvider.getGson().fromJson(baseExtendInfo, JsonObject::class.java)
                }
            } catch (e: Exception) {
                extendJson = JsonObject()
            }

            try {
                if (!extendJson.has("uuid")) {
                    extendJson.addProperty(
                        "uuid",
                        UUID.randomUUID().toString().replace("-", "") 
                    )
                }
            } catch (e: Exception) {
                LogUtils.e(
                    TAG_MMKV,
                    "postEvent add uuid error: " + e.message
                )
            }
            var cacheList: MutableList<BurryPointEntity>
            try {
                cacheList = getCacheList()
            } catch (e: Exception) {
                clearCache()
                cacheList = ArrayList()
            }
            val burryPointEntity = BurryPointEntity(
                actionId, actionType, actionName, pageId, sourcePageId, currTime, extendJson,
                assembleCommonInfoData(appId)
            )

            cacheList.add(burryPointEntity)
            LogUtils.d(
                TAG_MMKV,
                "postImmediately   new added bean -> $burryPointEntity"
            )
            LogUtils.d(
                TAG_MMKV,
                "postImmediately   new.cacheList.size=" + cacheList.size
            )
            handleUpload(cacheList, true)
        }
    }

    fun updateSessionId() {
        // Only events built after this call carry the new id, through baseExtendInfo or
        // getSessionId.
        sessionId = generateSessionId()
    }

    // ============ DB 上传相关私有方法 ============

    /**
     * 组装埋点数据并保存到数据库
     */
    private suspend fun saveBuryPointToDb(
        actionType: String,
        actionName: String,
        pageId: String,
        sourcePageId: String,
        currTime: Long,
        baseExtendInfo: String,
        appId: String
    ) {
        val actionId = currTime.toString() + (Random.nextInt(9000) + 1000)
        //扩展字段和公参进行组合
        var extendJson: JsonObject?
        try {
            // A null result from Gson, as for an empty string, also falls back to an empty
            // JsonObject.
            extendJson = GsonProvider.getGson().fromJson(baseExtendInfo, JsonObject::class.java) ?: JsonObject()
        } catch (e: Exception) {
            Log.e(TAG_DB, "parse baseExtendInfo error: ${e.message}", e)
            extendJson = JsonObject()
        }
        try {
            if (!extendJson.has("uuid")) {
                extendJson.addProperty(
                    "uuid",
                    UUID.randomUUID().toString().replace("-", "")
                )
            }
        } catch (e: Exception) {
            Log.e(TAG_DB, "postEvent add uuid error: ${e.message}", e)
        }
        val burryPointEntity = BurryPointEntity(
            actionId, actionType, actionName, pageId, sourcePageId, currTime, extendJson,
            assembleCommonInfoData(appId)
        )
        // 状态 0：待上传
        val dbEntity = BurryPointDbEntity(
            burryPointEntity.actionId,
            burryPointEntity.actionType,
            burryPointEntity.actionName,
            burryPointEntity.pageId,
            burryPointEntity.sourcePageId,
            burryPointEntity.currTime,
            burryPointEntity.extend,
            burryPointEntity.common,
            0,
            System.currentTimeMillis(),
            0L,
            0
        )
        try {
            // 保存到数据库
            withContext(Dispatchers.IO) {
                dbDao.insert(dbEntity)
            }
            LogUtils.d(TAG_DB, "saved bury point to db: $burryPointEntity")
        } catch (e: Exception) {
            LogUtils.e(TAG_DB, "save bury point to db error: ${e.message}", e)
        }
    }
    
    /**
     * 启动上传 worker
     */
    private fun startUploadWorker() {
        // The for loop suspends until a request arrives and handles one request at a time. It ends
        // only if the channel closes or uploadScope is cancelled.
        uploadScope.launch {
            for (request in uploadChannel) {
                val requestName = when(request) {
                    is UploadRequest.Scheduled -> "Scheduled"
                    is UploadRequest.Immediate -> "Immediate"
                    is UploadRequest.AppBackground -> "AppBackground"
                }
                Log.d(TAG_DB, "receive upload request: $requestName")
                
                processUpload(request)
            }
        }
    }
    
    /**
     * 触发上传
     * 通过 Channel 发送上传请求，由单一的上传 worker 处理
     */
    private suspend fun triggerUpload(request: UploadRequest) {
        try {
            // With an UNLIMITED channel this send does not suspend; any exception is logged and
            // the request is dropped.
            uploadChannel.send(request)
        } catch (e: Exception) {
            Log.e(TAG_DB, "triggerUpload error: ${e.message}", e)
        }
    }

    /**
     * 检查数据库中待上传的数据是否达到上传条件，出错时按需要上传处理
     */
    private suspend fun checkAndTriggerUpload(): Boolean {
        // Fast path without the lock; the same test is repeated under the mutex, because another
        // caller may have updated lastCheckTime while this one waited.
        if (System.currentTimeMillis() - lastCheckTime < CHECK_INTERVAL_MS) {
            return false
        }
        return checkUploadMutex.withLock {
            var isNeedUpload = false
            try {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastCheckTime < CHECK_INTERVAL_MS) {
                    return@withLock isNeedUpload
                }
                lastCheckTime = currentTime

                // 检查是否需要上传（0：待上传，3：上传失败）
                val pendingEntities = dbDao.queryPendingUpload(listOf(0, 3), MAX_BATCH_SIZE)
                // At least two pending rows are required. Thirty rows give true; two rows whose
                // last one is 150000 ms old also give true, since that exceeds UPLOAD_INTERVAL.
                if (pendingEntities.isNotEmpty() && pendingEntities.size > 1) {
                    val tail = pendingEntities[pendingEntities.size - 1]
                    val time = abs(System.currentTimeMillis() - tail.currTime)
                    isNeedUpload = pendingEntities.size >= MAX_CACHE || time >= UPLOAD_INTERVAL

                    Log.d(TAG_DB, "checkDBList size = ${pendingEntities.size}, time = $time, isNeedUpload = $isNeedUpload")
                } else {
                    Log.d(TAG_DB, "checkDBList: no pending entities")
                }
            } catch (e: Exception) {
                Log.e(TAG_DB, "checkAndTriggerUpload error: ${e.message}", e)
                // A failed query is reported as needing an upload rather than as nothing to do.
                isNeedUpload = true
            }
            isNeedUpload
        }
    }
    
    /**
     * 启动清理 worker
     */
    private fun startCleanupWorker() {
        cleanupJob?.cancel()
        cleanupJob = uploadScope.launch {
            while (isActive) {
                // The delay comes before the cleanup, so the first cleanup runs a full interval
                // after start; a process that lives less than a day never runs it.
                delay(CLEANUP_INTERVAL_MS)
                cleanupUploadedData()
            }
        }
    }
    
    /**
     * 清理已上传成功的数据
     */
    private suspend fun cleanupUploadedData() {
        try {
            // Rows in status 2 older than one interval are deleted.
            val beforeTime = System.currentTimeMillis() - CLEANUP_INTERVAL_MS
            // 2：已上传
            dbDao.deleteUploadedBefore(2, beforeTime)
            Log.d(TAG_DB, "cleaned up uploaded bury points before $beforeTime")
        } catch (e: Exception) {
            Log.e(TAG_DB, "cleanupUploadedData error: ${e.message}", e)
        }
    }
    
    /**
     * 处理上传任务
     * 注意：这个方法在单一的 worker 协程中执行，不会并发
     */
    private suspend fun processUpload(request: UploadRequest) {
        // 防止并发上传
        if (!isUploading.compareAndSet(false, true)) {
            Log.d(TAG_DB, "upload already in progress, skip request: $request")
            return
        }
        
        try {
            // 查询待上传数据（0：待上传，3：上传失败）
            val pendingEntities = dbDao.queryPendingUpload(listOf(0, 3), MAX_BATCH_SIZE)
            if (pendingEntities.isEmpty()) {
                Log.d(TAG_DB, "no pending bury points to upload")
                return
            }
            
            Log.d(TAG_DB, "start uploading ${pendingEntities.size} bury points")
            
            // 标记为上传中（1：上传中）
            val actionIds = pendingEntities.map { it.actionId }
            // This single timestamp is reused as lastUploadTime if the batch fails.
            val uploadingTime = System.currentTimeMillis()
            // Rows are marked 1 (uploading) before the network call. If the process dies
            // mid-upload they stay in 1, and resetTimeoutUploadingStatus returns them to pending
            // when the next process starts.
            dbDao.updateStatusByActionIds(actionIds, 1, uploadingTime)
            
            // 调用上传接口
            val entities = pendingEntities.map { entity ->
                BurryPointEntity(
                    actionId = entity.actionId,
                    actionType = entity.actionType,
                    actionName = entity.actionName,
                    pageId = entity.pageId,
                    sourcePageId = entity.sourcePageId,
                    currTime = entity.currTime,
                    extend = entity.extend,
                    common = entity.common
                )
            }
            
            // The timeout only stops the wait; no cancellation handler is registered, so the
            // network request itself keeps running. The isActive checks keep a callback arriving
            // after the timeout, or a second callback, from resuming the continuation again.
            val result = withTimeoutOrNull(UPLOAD_TIMEOUT_MS) {
                suspendCancellableCoroutine<UploadResult> { continuation ->
                    BuryPointRepository.uploadBuryPoint(entities, object : KNetCallback<Any> {
                        override fun onSuccess(data: Any?) {
                            if (continuation.isActive) {
                                continuation.resume(UploadResult.Success)
                            }
                        }

                        override fun onError(type: Int, error: String?) {
                            if (continuation.isActive) {
                                continuation.resume(UploadResult.Failed(error ?: ""))
                            }
                        }
                    })
                }
            } ?: UploadResult.Failed("upload timeout")
            
            when (result) {
                is UploadResult.Success -> {
                    // 上传成功，删除数据
                    dbDao.deleteByActionIds(actionIds)
                    Log.d(TAG_DB, "upload success, deleted ${actionIds.size} bury points")
                    
                    // 检查是否还有更多数据需要上传
                    delay(100) // 短暂延迟
                    val remainingCount = dbDao.countPending(listOf(0, 3))
                    if (remainingCount > 0) {
                        triggerUpload(UploadRequest.Scheduled)
                    }
                }
                is UploadResult.Failed -> {
                    // 上传失败，更新失败计数和状态（3：上传失败）
                    pendingEntities.forEach { entity ->
                        entity.uploadStatus = 3
                        entity.failCount++
                        entity.lastUploadTime = uploadingTime
                    }
                    dbDao.updateAll(pendingEntities)
                    
                    Log.e(TAG_DB, "upload failed: ${result.error}, failed count: ${pendingEntities.size}")
                    
                    // 检查是否达到最大重试次数
                    val maxFailCount = pendingEntities.maxOfOrNull { it.failCount } ?: 0
                    // Retries stop once any row in the batch reaches the limit: counts 0 and 1
                    // become 1 and 2 after a failure, and the maximum 2 stops the retry. The rows
                    // stay in status 3 and are sent again on the next trigger.
                    if (maxFailCount >= MAX_RETRY_COUNT) {
                        Log.w(TAG_DB, "Max retry count ($MAX_RETRY_COUNT) reached for ${pendingEntities.count { it.failCount >= MAX_RETRY_COUNT }} entities, stop retrying")
                        // 达到最大重试次数，不再重试
                        return
                    }

                    // 延迟后再次触发上传
                    delay(RETRY_DELAY_MS)
                    triggerUpload(UploadRequest.Scheduled)
                }
            }
            
        } catch (e: Exception) {
            Log.e(TAG_DB, "processUpload error: ${e.message}", e)
        } finally {
            // Runs on every exit, including the early returns above, so later requests are not
            // blocked by a stale flag.
            isUploading.set(false)
        }
    }
    
    /**
     * 上传结果封装
     */
    private sealed class UploadResult {
        object Success : UploadResult()
        data class Failed(val error: String) : UploadResult()
    }
}
