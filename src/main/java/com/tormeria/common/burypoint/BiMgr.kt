/*
 * Turns app events (video plays, exposures, clicks, page views, searches) into BiPost records,
 * batches them as one JSON list under BI_CACHE_KEY in CacheManager, and uploads batches through
 * the Retrofit video API. Each public entry point builds its record under lock, reads the cached
 * list, appends, and hands it to handleUpload. handleUpload either saves the list back or clears
 * the cache and posts it from an IO coroutine. A failed upload is put back at the front by
 * requeue. In-memory cacheIds and myDatalist suppress repeated show and play events, and video
 * actions are also passed to VideoActionData.
 */
package com.tormeria.common.burypoint

import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tormeria.common.PreferencesUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.AiSearchHotInfoBean
import com.tormeria.common.network.entity.video.BiPost
import com.tormeria.common.network.entity.video.VideoEntity
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.common.temp.VideoActionBean
import com.tormeria.common.temp.VideoActionData
import com.tormeria.common.utils.DeviceIdUtils
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.reflect.Type
import java.util.UUID
import kotlin.math.abs

/**
 * As a singleton, the persisted batch, cacheIds and myDatalist are shared process-wide, so every
 * caller on any thread feeds one batch and one dedup state.
 */
object BiMgr : BaseBuryPoint() {

    private const val TAG = "BiMgr"

    /**
     * Used only to read and write the persisted cache list; the event builders below create a new
     * Gson for each categoryExtendStr parse.
     */
    private val gson = Gson()

    /**
     * 缓存数据
     */
    private const val BI_CACHE_KEY = "BI_CACHE_KEY"

    /**
     * 缓存最大数量 >= 10 则直接提交服务器
     */
    private const val MAX_CACHE = 10

    /**
     * 同步锁 避免插入、移除出现问题
     */
    private val lock = Any()

    /**
     * 曝光缓存列表
     */
    private val cacheIds = ArrayList<String>()

    /**
     * Holds one entry per item id seen in a playStart or playOver from postAction or
     * postDramaAction. It lives only in memory, and nothing in this object removes entries, so it
     * grows for the life of the process.
     */
    private val myDatalist = ArrayList<MyData>()

    /**
     * state is a var so the one entry per item flips between its two values, rather than a new
     * entry being added for each event.
     */
    private class MyData(val id: String, var state: Int) {
        //0 开始， 1结束
    }

    /**
     * 购物卡片的曝光和点击需附带原始 extend
     */
    private fun attachRawExtendIfNeeded(categoryExtend: JsonObject, entity: VideoEntity, action: String) {
        // Any other action leaves categoryExtend unchanged. In this object only postAction and the
        // VideoEntity branch of postClickAction call this, so drama and exposure records never
        // carry the raw extend.
        if (action != "shoppingCardExposure" && action != "shoppingCardClick") {
            return
        }
        val extend = entity.extend
        // A null, empty or whitespace-only extend adds nothing, so the key is absent rather than
        // blank.
        if (!extend.isNullOrBlank()) {
            categoryExtend.addProperty("extend", extend)
        }
    }

    /**
     * 清除缓存
     */
    internal fun clearCache() {
        // handleUpload and the no-argument postAction call this only after the list is already in
        // memory, so the batch they clear is the one they go on to post.
        CacheManager.remove(BI_CACHE_KEY)
    }

    /**
     * 获取cache缓存
     */
    private fun getCacheList(): MutableList<BiPost> {
        val json = CacheManager.getString(BI_CACHE_KEY)
        // With no stored string (first run, or after clearCache), this returns a new empty mutable
        // list, so callers can always append.
        if (TextUtils.isEmpty(json)) {
            return java.util.ArrayList()
        }
        val type: Type = object : TypeToken<List<BiPost?>?>() {}.type
        // Gson builds an ArrayList for this List type token; callers mutate that list and write it
        // back.
        return gson.fromJson(json, type)
    }

    /**
     * 缓存 2分钟 已经满10个直接提交服务器
     */
    private fun handleUpload(cacheList: MutableList<BiPost>, isNeedUpload: Boolean) {
        // Flushes when 10 or more entries are held, or when the caller saw a gap of 2 minutes or
        // more. The cache is cleared before the request starts, so from here on the batch lives
        // only in the upload coroutine, which puts it back if the request throws.
        if (cacheList.size >= MAX_CACHE || isNeedUpload) {
            LogUtils.d(TAG, "cacheIds.size = ${cacheIds.size},,cacheIds=$cacheIds")
            LogUtils.d(TAG, cacheList.toString())
            // Example: the cache held 9 records and the caller appended one, so size 10 >=
            // MAX_CACHE; the key is removed and all 10 go to post.
            clearCache()
            // Each call reads a fresh copy from CacheManager, so no later caller shares the list
            // object handed to post.
            post(cacheList)
        } else {
            // Below both thresholds, the whole list, new record included, is serialized back under
            // BI_CACHE_KEY and replaces the previous string.
            saveCacheList(cacheList)
        }
    }

    /**
     * 保存缓存数据
     */
    private fun saveCacheList(cacheList: List<BiPost>) {
        val json = gson.toJson(cacheList)
        // This overwrites rather than appends, so the stored string must always hold the complete
        // list.
        CacheManager.saveString(BI_CACHE_KEY, json)
    }

    /**
     * 未提交成功的数据放回缓存前部
     */
    private fun requeue(list: List<BiPost>) {
        // Takes lock because it runs on an IO coroutine while entry points may be reading or
        // rewriting the same key.
        synchronized(lock) {
            val cacheList = getCacheList()
            // Failed records go before those cached in the meantime. Example: failed batch [a, b]
            // and cache now [c] are saved as [a, b, c]. The next gap check then compares against
            // c, the last element.
            cacheList.addAll(0, list)
            saveCacheList(cacheList)
        }
    }

    /**
     * 提交到服务器
     */
    private fun post(list: List<BiPost>) {
        // Runs on the IO dispatcher. On an exception the batch is put back in the cache; the
        // result is not checked.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                RetrofitManager.instance.apiVideo.postAction(list)
            } catch (e: Exception) {
                requeue(list)
            }
        }
    }

    /**
     * 视频相关提交
     */
    fun postAction(
        entity: VideoEntity,
        action: String,
        actionValue: String = "",
        position: String = "",
        originPosition: String = ""
    ) {
        // A show for an item id already in cacheIds is dropped before any record is built.
        // postClickAction and postExposureAction also fill cacheIds, so an item clicked or exposed
        // there is later suppressed here too, until resetCacheIds runs.
        if ("show" == action) {
            if (cacheIds.contains(entity.itemId)) {
                return
            } else {
                // A null itemId is stored as an empty string, so contains(null) above never
                // matches it, and shows for items without an id are not suppressed.
                cacheIds.add(entity.itemId ?: "")
            }
        }
        if (action == "playStart") {
            Log.e(TAG, "playStart:sceneId = ${entity.sceneId},traceId = ${entity.traceId}")
        }
        if (action == "playOver") {
            Log.e(
                TAG,
                "playOver: 播放时长=${actionValue}s sceneId = ${entity.sceneId},traceId = ${entity.traceId}"
            )
        }
        if (action == "detailPageShow") {
            Log.e(TAG, "detailPageShow:sceneId = ${entity.sceneId},traceId = ${entity.traceId}")
        }
        //处理重复的开始播放和结束播放
        if (action == "playStart" || action == "playOver") {
            // Per-item play state: 0 after a start, 1 after an over. A repeated playStart while in
            // 0, or a repeated playOver while in 1, is dropped. The first event seen for an item
            // records the state that event leaves. This check runs before the lock is taken.
            val myData = myDatalist.find { it.id == entity.itemId }
            if (myData != null) {
                // Example for one item, playStart, playStart, playOver: the first records state 0
                // and is sent, the second is dropped here, and the third sets 1 and is sent.
                if (myData.state == 0) {
                    if (action == "playStart") {
                        return
                    } else if (action == "playOver") {
                        myData.state = 1
                    }
                } else if (myData.state == 1) {
                    if (action == "playOver") {
                        return
                    } else if (action == "playStart") {
                        myData.state = 0
                    }
                }
            } else {
                myDatalist.add(MyData(entity.itemId ?: "", if (action == "playOver") 1 else 0))
            }
        }
        // Building the record, reading the cache and saving or flushing all happen under lock, so
        // two callers cannot read the same list and overwrite each other's append.
        synchronized(lock) {
            // A null sceneId is replaced by the fixed default string; a null expIds or traceId
            // becomes an empty string.
            val sceneId = entity.sceneId ?: "8888"
            val expIds = entity.expIds ?: ""
            val traceId = entity.traceId ?: ""
            var categoryExtend = JsonObject()
            //原数据中包含原分类数据，需和uuid一起分装到categoryExtend中
            try {
                if (!TextUtils.isEmpty(entity.categoryExtendStr)) {
                    // If categoryExtendStr is not a valid JSON object, fromJson throws and the
                    // empty catch swallows it. categoryExtend then stays an empty object with
                    // neither uuid nor extend, because both are added later in the same try.
                    categoryExtend = Gson().fromJson(
                        entity.categoryExtendStr, JsonObject::class.java
                    )
                }
                // Adds a random UUID with its hyphens removed (32 hex characters) to each record,
                // replacing any uuid key that came from the parsed data.
                categoryExtend.addProperty(
                    "uuid", UUID.randomUUID().toString().replace("-", "")
                )
                // Runs after the parse, so the entity's extend replaces any extend key that
                // categoryExtendStr already held.
                attachRawExtendIfNeeded(categoryExtend, entity, action)
            } catch (e: Exception) {
            }
            // All values are positional, so the argument order must match the BiPost constructor.
            // Location and country are read from PreferencesUtils, and the device id from
            // DeviceIdUtils, on every call.
            val biPost = BiPost(
                categoryExtend,
                UserDao.getUid(),
                entity.itemId ?: "",
                action,
                System.currentTimeMillis(),
                actionValue,
                position,
                originPosition,
                sceneId,
                expIds,
                traceId,
                DeviceIdUtils.getUUID(BaseApplication.getContext()),
                (PreferencesUtils.getString("latitude")),
                (PreferencesUtils.getString("longitude")),
                Build.MODEL,
                Build.VERSION.SDK_INT.toString(),
                (PreferencesUtils.getString("countryName"))
            )
            //获取缓存
            val cacheList = getCacheList()
            LogUtils.d(TAG, "postAction cacheList = ${cacheList.size}")
            var isNeedUpload = false
            if (cacheList.isNotEmpty()) {
                //最后一次的提交时间
                val lastPost = cacheList[cacheList.size - 1]
                // Measures against the last cached record. Example: last actionTime 1,000,000 and
                // new 1,130,000 give a gap of 130,000 >= 120,000, so the whole cache, this record
                // included, is flushed. abs makes a backwards clock jump count as well.
                val gap = abs(biPost.actionTime - lastPost.actionTime)
                //判断是否需要上传 2min
                if (gap >= 120000) {
                    isNeedUpload = true
                }
            }
            // Appended before handleUpload, so the new record goes into whichever branch runs,
            // flush or save.
            cacheList.add(biPost)
            handleUpload(cacheList, isNeedUpload)
            // Runs after the cache decision and still under lock; VideoActionData gets the event
            // even if the upload later fails.
            handleVideoAction(biPost)
        }
    }

    /**
     * 用于点击事件的上报
     */
    fun <T> postClickAction(
        entity: T,
        action: String,
        actionValue: String = "",
        position: String = "",
        originPosition: String = ""
    ) {
        // Unlike postAction, this path has no show or play deduplication; each call adds at most
        // one record.
        synchronized(lock) {
            var isNeedUpload = false
            //获取缓存
            val cacheList = getCacheList()
            LogUtils.d(TAG, "postClickAction cacheList = ${cacheList.size}")
            var biPost: BiPost? = null
            var itemId = ""
            // Only VideoEntity and AiSearchHotInfoBean produce a record. For any other type,
            // biPost stays null and itemId stays empty, but the cache is still read and passed to
            // handleUpload, which may flush it or rewrite it unchanged.
            if (entity is VideoEntity) {
                val entity = entity as VideoEntity
                itemId = entity.itemId ?: ""
                val sceneId = entity.sceneId ?: "8888"
                val expIds = entity.expIds ?: ""
                val traceId = entity.traceId ?: ""
                var categoryExtend = JsonObject()
                //原数据中包含原分类数据，需和uuid一起分装到categoryExtend中
                try {
                    if (!TextUtils.isEmpty(entity.categoryExtendStr)) {
                        categoryExtend = Gson().fromJson(
                            entity.categoryExtendStr, JsonObject::class.java
                        )
                    }
                    categoryExtend.addProperty(
                        "uuid", UUID.randomUUID().toString().replace("-", "")
                    )
                    attachRawExtendIfNeeded(categoryExtend, entity, action)
                } catch (e: Exception) {
                }
                biPost = BiPost(
                    categoryExtend,
                    UserDao.getUid(),
                    itemId,
                    action,
                    System.currentTimeMillis(),
                    actionValue,
                    position,
                    originPosition,
                    sceneId,
                    expIds,
                    traceId,
                    DeviceIdUtils.getUUID(BaseApplication.getContext()),
                    (PreferencesUtils.getString("latitude")),
                    (PreferencesUtils.getString("longitude")),
                    Build.MODEL,
                    Build.VERSION.SDK_INT.toString(),
                    (PreferencesUtils.getString("countryName"))
                )
            } else if (entity is AiSearchHotInfoBean) {
                // Search hot items get only a uuid in categoryExtend; no categoryExtendStr is
                // parsed and no extend is attached.
                val entity = entity as AiSearchHotInfoBean
                itemId = entity.itemId ?: ""
                val sceneId = entity.sceneId ?: "8888"
                val expIds = entity.expIds ?: ""
                val traceId = entity.traceId ?: ""
                val categoryExtend = JsonObject()
                try {
                    categoryExtend.addProperty(
                        "uuid", UUID.randomUUID().toString().replace("-", "")
                    )
                } catch (e: Exception) {
                }
                biPost = BiPost(
                    categoryExtend,
                    UserDao.getUid(),
                    itemId,
                    action,
                    System.currentTimeMillis(),
                    actionValue,
                    position,
                    originPosition,
                    sceneId,
                    expIds,
                    traceId,
                    DeviceIdUtils.getUUID(BaseApplication.getContext()),
                    (PreferencesUtils.getString("latitude")),
                    (PreferencesUtils.getString("longitude")),
                    Build.MODEL,
                    Build.VERSION.SDK_INT.toString(),
                    (PreferencesUtils.getString("countryName"))
                )
            }
            // The four ad actions are kept out of cacheIds. Every other click adds the item id,
            // which also suppresses later show events for that item in postAction and
            // postExposureAction. For an unsupported entity type, an empty string is added.
            if (action == "adShow" || action == "adClick" || action == "adFail" || action == "adBid") {

            } else {
                cacheIds.add(itemId)
            }

            // The gap check is skipped when biPost is null, so an unsupported entity type can
            // cause a flush only through the size threshold.
            if (cacheList.isNotEmpty()) {
                //最后一次的提交时间
                val lastPost = cacheList[cacheList.size - 1]
                if (biPost != null) {
                    val gap = abs(biPost.actionTime - lastPost.actionTime)
                    //判断是否需要上传 2min
                    if (gap >= 120000) {
                        isNeedUpload = true
                    }
                }
            }
            if (biPost != null) {
                cacheList.add(biPost)
            }
            LogUtils.d(TAG, "postClickAction   cacheList.size=${cacheList.size}")
            handleUpload(cacheList, isNeedUpload)
            // Also runs for AiSearchHotInfoBean records, since the only check is that biPost is
            // not null.
            if (biPost != null) {
                handleVideoAction(biPost)
            }
        }
    }

    /**
     * 剧集上报
     */
    fun postDramaAction(
        entity: VideoEntity,
        action: String,
        actionValue: String = "",
        position: String = "",
        originPosition: String = ""
    ) {
        // Unlike postAction, this path has no show deduplication against cacheIds and no playOver
        // log, and attachRawExtendIfNeeded is not applied.
        if (action == "playStart") {
            Log.e(TAG, "playStart:sceneId = ${entity.sceneId},traceId = ${entity.traceId}")
        }
        if (action == "detailPageShow") {
            Log.e(TAG, "detailPageShow:sceneId = ${entity.sceneId},traceId = ${entity.traceId}")
        }
        //处理重复的开始播放和结束播放
        if (action == "playStart" || action == "playOver") {
            // Shares myDatalist with postAction, so a playStart sent through one entry point
            // suppresses a repeated playStart for the same item id sent through the other.
            val myData = myDatalist.find { it.id == entity.itemId }
            if (myData != null) {
                if (myData.state == 0) {
                    if (action == "playStart") {
                        return
                    } else if (action == "playOver") {
                        myData.state = 1
                    }
                } else if (myData.state == 1) {
                    if (action == "playOver") {
                        return
                    } else if (action == "playStart") {
                        myData.state = 0
                    }
                }
            } else {
                // The first event for an item records state 0 even when it is a playOver. A
                // playStart right after it is then dropped, and only a following playOver flips
                // the state to 1.
                myDatalist.add(MyData(entity.itemId ?: "", 0))
            }
        }

        synchronized(lock) {
            val sceneId = entity.sceneId ?: "8888"
            val expIds = entity.expIds ?: ""
            val traceId = entity.traceId ?: ""
            var categoryExtend = JsonObject()
            //原数据中包含原分类数据，需和uuid一起分装到categoryExtend中
            try {
                if (!TextUtils.isEmpty(entity.categoryExtendStr)) {
                    categoryExtend = Gson().fromJson(
                        entity.categoryExtendStr, JsonObject::class.java
                    )
                }
                categoryExtend.addProperty(
                    "uuid", UUID.randomUUID().toString().replace("-", "")
                )
            } catch (e: Exception) {
            }
            val biPost = BiPost(
                categoryExtend,
                UserDao.getUid(),
                entity.itemId ?: "",
                action,
                System.currentTimeMillis(),
                actionValue,
                position,
                originPosition,
                sceneId,
                expIds,
                traceId,
                DeviceIdUtils.getUUID(BaseApplication.getContext()),
                (PreferencesUtils.getString("latitude")),
                (PreferencesUtils.getString("longitude")),
                Build.MODEL,
                Build.VERSION.SDK_INT.toString(),
                (PreferencesUtils.getString("countryName"))
            )
            //获取缓存
            val cacheList = getCacheList()
            LogUtils.d(TAG, "postAction cacheList = ${cacheList.size}")
            var isNeedUpload = false
            if (cacheList.isNotEmpty()) {
                //最后一次的提交时间
                val lastPost = cacheList[cacheList.size - 1]
                val gap = abs(biPost.actionTime - lastPost.actionTime)
                //判断是否需要上传 2min
                if (gap >= 120000) {
                    isNeedUpload = true
                }
            }
            cacheList.add(biPost)
            handleUpload(cacheList, isNeedUpload)
            handleVideoAction(biPost)
        }
    }

    /**
     * 曝光到缓存数据
     * 列表 VideoEntity 或 AiSearchHotInfoBean
     */
    fun <T> postExposureAction(
        data: List<T>,
        action: String,
        actionValue: String = "",
        position: String = "",
        originPosition: String = ""
    ) {
        // Only these five actions are accepted; any other action returns without touching the
        // cache.
        if (action != "show" && action != "showPart" && action != "adVisit" && action != "adShow" && action != "adClick") {
            return
        }
        // An empty list returns before lock is taken, so an empty exposure triggers no flush.
        if (data.isNullOrEmpty()) {
            return
        }
        if (action == "showPart") {
            Log.e(TAG, "showPart:list = ${data}")
        }
        if (action == "adVisit") {
            Log.e(TAG, "adShow:list = ${data}")
        }
        synchronized(lock) {
            //获取缓存
            val cacheList = getCacheList()
            LogUtils.d(TAG, "postExposureAction cacheList = ${cacheList.size}")
            // postCount marks where this call's records start in cacheList; the gap check after
            // the loop reads it.
            val postCount = cacheList.size
            var isNeedUpload = false
            data.forEach { entity ->
                var biPost: BiPost? = null
                if (entity is VideoEntity) {
                    //统一block封装成BiPost
                    if (!cacheIds.contains(entity.itemId)) {
                        val itemId = entity.itemId ?: ""
                        cacheIds.add(itemId)
                        val sceneId = entity.sceneId ?: "8888"
                        val expIds = entity.expIds ?: ""
                        val traceId = entity.traceId ?: ""
                        var categoryExtend = JsonObject()
                        //原数据中包含原分类数据，需和uuid一起分装到categoryExtend中
                        try {
                            if (!TextUtils.isEmpty(entity.categoryExtendStr)) {
                                categoryExtend = Gson().fromJson(
                                    entity.categoryExtendStr, JsonObject::class.java
                                )
                            }
                            categoryExtend.addProperty(
                                "uuid", UUID.randomUUID().toString().replace("-", "")
                            )
                        } catch (e: Exception) {
                        }
                        biPost = BiPost(
                            categoryExtend,
                            UserDao.getUid(),
                            entity.itemId ?: "",
                            action,
                            System.currentTimeMillis(),
                            actionValue,
                            position,
                            originPosition,
                            sceneId,
                            expIds,
                            traceId,
                            DeviceIdUtils.getUUID(BaseApplication.getContext()),
                            (PreferencesUtils.getString("latitude")),
                            (PreferencesUtils.getString("longitude")),
                            Build.MODEL,
                            Build.VERSION.SDK_INT.toString(),
                            (PreferencesUtils.getString("countryName"))
                        )
                        cacheList.add(biPost)
                        // Only VideoEntity exposures reach handleVideoAction; the
                        // AiSearchHotInfoBean branch below only caches the record.
                        handleVideoAction(biPost)
                    }
                } else if (entity is AiSearchHotInfoBean) {
                    if (!cacheIds.contains(entity.itemId)) {
                        val itemId = entity.itemId ?: ""
                        val sceneId = entity.sceneId ?: "8888"
                        val expIds = entity.expIds ?: ""
                        val traceId = entity.traceId ?: ""
                        val categoryExtend = JsonObject()
                        try {
                            categoryExtend.addProperty(
                                "uuid", UUID.randomUUID().toString().replace("-", "")
                            )
                        } catch (e: Exception) {
                        }
                        biPost = BiPost(
                            categoryExtend,
                            UserDao.getUid(),
                            itemId,
                            action,
                            System.currentTimeMillis(),
                            actionValue,
                            position,
                            originPosition,
                            sceneId,
                            expIds,
                            traceId,
                            DeviceIdUtils.getUUID(BaseApplication.getContext()),
                            (PreferencesUtils.getString("latitude")),
                            (PreferencesUtils.getString("longitude")),
                            Build.MODEL,
                            Build.VERSION.SDK_INT.toString(),
                            (PreferencesUtils.getString("countryName"))
                        )
                        cacheIds.add(itemId)
                        cacheList.add(biPost)
                    }
                }
            }
            // Compares only the first record added by this call with the last one cached before
            // it. Example: 3 cached and 2 added gives postCount 3, so cacheList[3] is checked
            // against cacheList[2]. With an empty cache, postCount is 0; with nothing added,
            // postCount equals the size. Either way no gap flush happens.
            if (postCount > 0 && postCount < cacheList.size) {
                val lastCachedPost = cacheList[postCount - 1]
                val gap = abs(cacheList[postCount].actionTime - lastCachedPost.actionTime)
                //判断是否需要上传 2min
                if (gap >= 120000) {
                    isNeedUpload = true
                }
            }
            LogUtils.d(TAG, "postExposureAction   cacheList.size=${cacheList.size}")
            // Runs even when every item was skipped, so the cache may be rewritten unchanged or
            // flushed by size alone.
            handleUpload(cacheList, isNeedUpload)
        }
    }

    /**
     * Forwards a record to VideoActionData by its action. lastActionList is checked first, then
     * lastViewList, then a plain show, so an action in both lists takes the first branch; actions
     * matching none are ignored.
     */
    private fun handleVideoAction(biPost: BiPost) {
        if (VideoActionData.lastActionList.contains(biPost.action)) {
            VideoActionData.updateData(
                VideoActionBean(biPost.itemId, biPost.action, biPost.actionValue)
            )
        } else if (VideoActionData.lastViewList.contains(biPost.action)) {
            VideoActionData.updateData(
                VideoActionBean(biPost.itemId, biPost.action, biPost.actionValue), "lastView"
            )
        } else if ("show" == biPost.action) {//视频数据第一次曝光
            VideoActionData.updateData(
                VideoActionBean(biPost.itemId, biPost.action, biPost.actionValue), "lastShow"
            )
        }
    }


    /**
     * 页面曝光
     */
    fun postPageExposureAction(map: HashMap<String, Any>) = synchronized(lock) {
        // Like the other entry points, this path takes lock around its read, append and save of
        // the cache.
        initMapData(map)
        //获取缓存
        val cacheList = getCacheList()
        LogUtils.d(TAG, "postPageExposureAction cacheList = ${cacheList.size}")
        // These are new empty locals, so the record sends empty strings for them rather than the
        // values initMapData just read. Likewise, the record's time is the current time, not the
        // map's actionTime.
        val sceneId = ""
        val expIds = ""
        val traceId = ""
        val categoryExtend = JsonObject()
        try {
            categoryExtend.addProperty(
                "uuid", UUID.randomUUID().toString().replace("-", "")
            )
        } catch (e: Exception) {
        }
        // itemId, action, actionValue, position and originPosition come from the shared fields set
        // by initMapData. This is why both steps run inside one synchronized block.
        val biPost = BiPost(
            categoryExtend,
            UserDao.getUid(),
            itemId,
            action,
            System.currentTimeMillis(),
            actionValue,
            position,
            originPosition,
            sceneId,
            expIds,
            traceId,
            DeviceIdUtils.getUUID(BaseApplication.getContext()),
            (PreferencesUtils.getString("latitude")),
            (PreferencesUtils.getString("longitude")),
            Build.MODEL,
            Build.VERSION.SDK_INT.toString(),
            (PreferencesUtils.getString("countryName"))
        )
        var isNeedUpload = false
        if (cacheList.isNotEmpty()) {
            //最后一次的提交时间
            val lastPost = cacheList[cacheList.size - 1]
            val gap = abs(biPost.actionTime - lastPost.actionTime)
            //判断是否需要上传 2min
            if (gap >= 120000) {
                isNeedUpload = true
            }
        }
        cacheList.add(biPost)
        LogUtils.d(TAG, biPost.toString())
        LogUtils.d(TAG, "postPageExposureAction   cacheList.size=${cacheList.size}")
        // There is no handleVideoAction call here, so page exposures never update VideoActionData.
        handleUpload(cacheList, isNeedUpload)
    }

    /**
     * Copies map values into shared fields with toString(), so a missing key becomes the string
     * "null", not an empty string. actionTime uses a cast, so a missing key or a non-Long value
     * throws; fields assigned before it stay set and postPageExposureAction stops.
     */
    private fun initMapData(map: HashMap<String, Any>) {
        itemId = map[BuryPointConst.ATTRIBUTE_ITEMID].toString()
        actionTime = map[BuryPointConst.ATTRIBUTE_ACTIONTIME] as Long
        action = map[BuryPointConst.ATTRIBUTE_ACTION].toString()
        actionValue = map[BuryPointConst.ATTRIBUTE_ACTION_VALUE].toString()
        position = map[BuryPointConst.ATTRIBUTE_POSITION].toString()
        originPosition = map[BuryPointConst.ATTRIBUTE_ORIGINPOSITION].toString()
        sceneId = map[BuryPointConst.ATTRIBUTE_SCENEID].toString()
        expIds = map[BuryPointConst.ATTRIBUTE_EXPIDS].toString()
        traceId = map[BuryPointConst.ATTRIBUTE_TRACEID].toString()
    }



    /**
     * 提交本地缓存数据
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun postAction() {
        // Flushes the whole cache regardless of size or gap. With an empty cache, nothing is
        // cleared and no request is made.
        synchronized(lock) {
            //获取缓存
            val cacheList = getCacheList()
            LogUtils.d(TAG, "postAction list = ${cacheList.size}")
            if (cacheList.isNotEmpty()) {
                clearCache()
                // The coroutine keeps cacheList after lock is released. Events cached while the
                // request runs end up behind this batch if requeue puts it back.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val result = RetrofitManager.instance.apiVideo.postAction(cacheList)
                        LogUtils.d(TAG, "postAction result = ${result.isSuccess}")
                        // The batch is taken out of the cache before the request. On failure or an
                        // exception it is put back for the next call or the next flush.
                        if (!result.isSuccess) {
                            requeue(cacheList)
                        }
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "postAction error = ${e.message}")
                        requeue(cacheList)
                    }
                }
            }
        }
    }

    /**
     * Records a search event with an empty itemId, position and originPosition and the caller's
     * sceneId. It does not touch cacheIds, so searches never suppress show events.
     */
    fun postSearchAction(
        action: String,
        actionValue: String,
        sceneId: String,
    ) {
        synchronized(lock) {
            val expIds = ""
            val traceId = ""
            val categoryExtend = JsonObject()
            try {
                categoryExtend.addProperty(
                    "uuid", UUID.randomUUID().toString().replace("-", "")
                )
            } catch (e: Exception) {
            }
            val biPost = BiPost(
                categoryExtend,
                UserDao.getUid(),
                "",
                action,
                System.currentTimeMillis(),
                actionValue,
                "",
                "",
                sceneId,
                expIds,
                traceId,
                DeviceIdUtils.getUUID(BaseApplication.getContext()),
                (PreferencesUtils.getString("latitude")),
                (PreferencesUtils.getString("longitude")),
                Build.MODEL,
                Build.VERSION.SDK_INT.toString(),
                (PreferencesUtils.getString("countryName"))
            )
            //获取缓存
            val cacheList = getCacheList()
            LogUtils.d(TAG, "postAction cacheList = ${cacheList.size}")
            var isNeedUpload = false
            if (cacheList.isNotEmpty()) {
                //最后一次的提交时间
                val lastPost = cacheList[cacheList.size - 1]
                val gap = abs(biPost.actionTime - lastPost.actionTime)
                //判断是否需要上传 2min
                if (gap >= 120000) {
                    isNeedUpload = true
                }
            }
            cacheList.add(biPost)
            handleUpload(cacheList, isNeedUpload)
            // handleVideoAction acts only if this action is in one of VideoActionData's lists or
            // equals show.
            handleVideoAction(biPost)
        }
    }

    /**
     * Lets every item be reported as shown again. It does not take lock, and it leaves myDatalist
     * and the persisted cache as they are.
     */
    fun resetCacheIds(){
        cacheIds.clear()
    }
}
