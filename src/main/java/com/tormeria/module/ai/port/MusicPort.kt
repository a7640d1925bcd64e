/*
 * Runs text-to-music generation jobs and reports their progress to registered listeners on the
 * main thread. A job is submitted, its returned task entries are cached and joined into one id
 * string, and queryTask then polls until the tasks complete or fail. Finished tasks are given
 * fallback titles, saved, and matched to newly listed records to obtain their final ids. The cache
 * lets queryCache pick up unfinished tasks after a restart. The isCreating flag is shared state,
 * and each run notifies listeners in the order START, CREATING, then COMPLETE or ERR.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.ai.AICreateMusicBean
import com.tormeria.common.network.entity.ai.AIMusicListBean
import com.tormeria.common.network.entity.ai.CreateMusicBean
import com.tormeria.common.network.entity.ai.SaveMusicBean
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.commonui.R
import com.tormeria.commponent.module.ai.DeviceChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MusicPort {
    private val TAG = "MusicPort"
    /**
     * Poll interval used while any task is still streaming or queued (30 000 ms).
     */
    private val onceTime = 1000L * 30
    /**
     * Shorter poll interval used when the first task's status is not one of the known values (5
     * 000 ms).
     */
    private val streamingTime = 1000L * 5
    /**
     * Delay before the first poll, also reused when a poll returns code 100013 or no data (20 000
     * ms).
     */
    private val firstOnceTime = 1000L * 20
    private val CACHE_KEY = "create_music"
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Volatile because coroutines on the IO dispatcher write it; completeState reads it to decide
     * whether results still need finishing.
     */
    @Volatile
    var isCreating = false
        private set
    /**
     * Listeners are only iterated inside posts to the main looper, so every callback arrives on
     * the main thread.
     */
    private val listenerList: ArrayList<BaseCallback<List<AICreateMusicBean>>> = ArrayList()
    val cache: List<AICreateMusicBean>
        get() {
            // Gives an empty list when nothing is stored, so callers never see null; otherwise the
            // JSON saved by cacheMusicState or removeCache is parsed again.
            val cacheStr = CacheManager.getString(CACHE_KEY)
            if (TextUtils.isEmpty(cacheStr)) {
                return emptyList()
            }
            return Gson().fromJson(
                cacheStr,
                object : TypeToken<List<AICreateMusicBean>>() {}.type
            )
        }

    suspend fun queryCache() {
        // Waits one second before reading the cache, then marks a run as active even if the cache
        // turns out to be empty.
        delay(1000)
        isCreating = true
        val cache = cache
        if (CollectionUtils.isEmpty(cache)) {
            isCreating = false
            return
        }
        LogUtils.i(TAG, "查询上次未完成的任务 ${cache.size}")
        // Builds the same comma-joined id string that createMusic would use, so the stored tasks
        // are polled as one request.
        val strId = splicingId(cache)
        createStart()
        creating(cache)
        val (state, result) = queryTask(strId)
        // queryTask reports 1 for a failed task
        if (state == 1) {
            // On failure queryTask may return an empty list, and removeCache then clears the whole
            // cache key.
            removeCache(result)
            createErr()
            isCreating = false
            return
        }
        createComplete(
            completeState(result)
        )
    }

    private suspend fun completeState(result: List<AICreateMusicBean>): List<AICreateMusicBean> {
        // If no run is active, the raw result is passed back unchanged, with no saving, renaming
        // or id matching.
        if (!isCreating) {
            return result
        }
        // The finished tasks are taken out of the cache before saving, so a later queryCache will
        // not poll them again.
        removeCache(result)
        isCreating = false
        //        save failt filter ErrData
        val filterErrData = filterErr(result)
        //        DefaultName
        for (data in filterErrData) {
            // Title fallback chain: the existing title, then metadata.tags, then the user's
            // nickname, then a string resource, so every saved entry ends up with a non-empty
            // title.
            if (TextUtils.isEmpty(data.title)) {
                data.title = data.metadata.tags ?: ""
            }
            if (TextUtils.isEmpty(data.title)) {
                data.title = UserDao.getUser().nickname
            }
            if (TextUtils.isEmpty(data.title)) {
                data.title = BaseApplication.getContext()
                    .getString(R.string.ai_c_m_audio_name_err)
            }

        }
        // The save result is only logged, and the list continues even when saving failed and
        // returned an empty string.
        val res = saveMusicData(filterErrData)
        LogUtils.i(TAG, "save result $res")
        val size = filterErrData.size
        // Asks for page 1 with exactly as many records as were saved, and expects the newest
        // entries to be the ones just stored.
        val listData = getNewMusic(size)
        val records = listData?.records
        if (CollectionUtils.isEmpty(records)) {
            LogUtils.i(TAG, "listData.data.records isEmpty")
            return filterErrData
        }
        // Each listed record whose resultId equals a task id replaces that task's id with the
        // record's id; for example task "a" with record resultId "a" and id "42" becomes id "42".
        records?.forEach { new ->
            filterErrData.forEach { old ->
                if (old.id == new.resultId) {
                    old.id = new.id
                    LogUtils.i(TAG, "complete id ${old.id}")
                }
            }
        }
        return filterErrData
    }

    private fun createComplete(result: List<AICreateMusicBean>) {
        // Posted to the main looper, so listeners get the final list after any START or CREATING
        // posts already queued.
        mHandler.post {
            listenerList.forEach {
                it.callback(COMPLETE_CODE, result)
            }
        }
    }

    private fun createErr() {
        mHandler.post {
            listenerList.forEach {
                it.callback(ERR_CODE, null)
            }
        }
    }

    private suspend fun createMusic(des: String, uid: String): List<AICreateMusicBean>? {
        val creatDeatil = CreateMusicBean(des, uid)
        // Builds a fresh mutable copy of the device headers for each request.
        val headers = DeviceChannel.getHeads(14).toMutableMap()
        val ttmUrl = DeviceChannel.ttmUrl
        val result = try {
            RetrofitManager.getInstance().apiWkAiSign.getTextToMusic(
                ttmUrl,
                headers,
                creatDeatil
            )
        } catch (e: Exception) {
            null
        }
        val data = result?.data
        // A thrown exception, a null body and an empty data list all turn into null, which the
        // public createMusic reports as an error.
        if (CollectionUtils.isEmpty(data)) {
            return null
        }
        return data
    }

    private fun createStart() {
        mHandler.post {
            listenerList.forEach {
                it.callback(START_CODE, null)
            }
        }
    }

    private fun creating(result: List<AICreateMusicBean>) {
        mHandler.post {
            listenerList.forEach {
                it.callback(CREATING_CODE, result)
            }
        }
    }

    private fun filterErr(result: List<AICreateMusicBean>): MutableList<AICreateMusicBean> {
        val newResult = mutableListOf<AICreateMusicBean>()
        result.forEach {
            // Only entries whose status is exactly "complete" are kept for saving.
            if (it.status == "complete") {
                newResult.add(it)
            }
        }
        return newResult
    }

    private suspend fun getNewMusic(size: Int): AIMusicListBean? {
        val headers =
            DeviceChannel.getHeads(14).toMutableMap()
        val ttmListUrl = DeviceChannel.ttmListUrl
        return try {
            RetrofitManager.getInstance().apiWkAiSign.getMusicPiazza(
                ttmListUrl,
                headers,
                "1003",
                1,
                size,
                UserDao.getUser().uid.toString()
            ).data
        } catch (e: Exception) {
            LogUtils.i(TAG, "getNewMusic fail ${e.message}")
            null
        }
    }

    private fun removeCache(result: List<AICreateMusicBean>) {
        // An empty result clears the whole cache key instead of removing single entries.
        if (CollectionUtils.isEmpty(result)) {
            CacheManager.remove(CACHE_KEY)
        } else {
            val cache = cache.toMutableList()
            for (bean in result) {
                // Entries are matched by id against the current cache, and whatever remains is
                // written back as JSON.
                val find = cache.find { it.id == bean.id } ?: break
                val i = cache.indexOf(find)
                if (i == -1) {
                    break
                }
                cache.removeAt(i)
            }
            CacheManager.saveString(CACHE_KEY, GsonUtils.toJson(cache))
        }
    }

    /**
     * 保存音频数据，返回保存结果
     */
    private suspend fun saveMusicData(newData: List<AICreateMusicBean>): String {
        // The entries are sent as a JSON string together with the user's uid.
        val saveBean = SaveMusicBean(UserDao.getUser().uid.toString(), GsonUtils.toJson(newData))
        val headers = DeviceChannel.getHeads(14).toMutableMap()
        val saveTtmUrl = DeviceChannel.saveTtmUrl
        return try {
            RetrofitManager.getInstance().apiWkAiSign.saveTextToMusic(
                saveTtmUrl,
                headers,
                saveBean
            ).data
        } catch (e: Exception) {
            LogUtils.i(TAG, "saveMusicData fail ${e.message}")
            ""
        }
    }

    /*
    拼接字符串
     */
    private fun splicingId(
        result: List<AICreateMusicBean>,
    ): String {
        val build = StringBuilder()
        // Joins ids with commas and no trailing comma: ids a, b, c give "a,b,c", and an empty list
        // gives "".
        for (i in 0 until result.size) {
            build.append(result[i].id)
            if (i != result.size - 1) {
                build.append(",")
            }
        }
        return build.toString()
    }

    /*
    查询任务状态
     */
    // Returns 0 with the data when the task completed, 1 when it failed
    private suspend fun queryTask(
        id: String, time: Long = firstOnceTime
    ): Pair<Int, List<AICreateMusicBean>> {
        // The delay runs before every request, so the first poll waits 20 s and later polls wait
        // whatever interval the previous result chose.
        delay(time)
        LogUtils.i(TAG, "查询生成任务 $id")
        val headers = DeviceChannel.getHeads(14).toMutableMap()
        val ttmByIdUrl = DeviceChannel.ttmByIdUrl
        // An exception or a null response ends polling at once with state 1 and an empty list.
        val result = try {
            RetrofitManager.getInstance().apiWkAiSign.getTextToMusicById(
                ttmByIdUrl,
                headers,
                id
            )
        } catch (e: Exception) {
            LogUtils.i(TAG, "queryTask fail ${e.message}")
            null
        } ?: return Pair(1, emptyList())
        // This code does not end the task; it triggers another poll after the default 20 s delay.
        if (result.code == 100013) {
            return queryTask(id)
        }
        // Any other non-200 code counts as failure and returns an empty list.
        if (result.code != 200) {
            return Pair(1, emptyList())
        }
        // An empty data list also leads to another poll after 20 s.
        if (CollectionUtils.isEmpty(result.data)) {
            return queryTask(id)
        }

        var currStatus = result.data[0].status
//        只要作词rsp中有一个 is_streaming，就对所有任务进行轮训
        val isQueryState =
            result.data.filter { it.status == "streaming" || it.status == "queued" }
        // One streaming or queued entry overrides the first entry's status; for example statuses
        // [complete, queued] are treated as streaming and polled again after 30 s.
        if (!CollectionUtils.isEmpty(isQueryState)) {
            currStatus = "streaming"
        }
        LogUtils.i(TAG, " queryTask status $currStatus , id $id")
        // Apart from that override, only the first entry's status decides the outcome: error gives
        // state 1 with the data, complete gives state 0, and anything else polls again after 5 s.
        when (currStatus) {
            "error" -> {
                return Pair(1, result.data)
            }
            "streaming" -> {
                return queryTask(id, onceTime)
            }
            "complete" -> {
                return Pair(0, result.data)
            }
            else -> {
                LogUtils.i(TAG, " queryTask else ")
//                    在创作状态无确定 is_streaming 字段时，轮训流程
                return queryTask(id, streamingTime)
            }
        }
    }


    fun registerListener(callback: BaseCallback<List<AICreateMusicBean>>) {
        // Adding the same callback twice has no effect, so each listener is called once per event.
        if (!listenerList.contains(callback)) {
            listenerList.add(callback)
        }
        LogUtils.i(TAG, "registerListener ${listenerList.size} ")
    }

    fun unregisterListener(callback: BaseCallback<List<AICreateMusicBean>>) {
        listenerList.remove(callback)
        LogUtils.i(TAG, "unregisterListener ${listenerList.size} ")
    }

    /*
    任务创建入口
     */
    fun createMusic(
        des: String,
    ) {
        // Runs on the IO dispatcher in GlobalScope, so the job is not tied to any caller's
        // lifecycle and keeps running after the caller goes away.
        GlobalScope.launch(Dispatchers.IO) {
            isCreating = true
            createStart()
            val uid = UserDao.getUser().uid.toString()
            val result = createMusic(des, uid)
            // An empty or null reply ends the run before anything is cached.
            if (result == null || CollectionUtils.isEmpty(result)) {
                LogUtils.i(TAG, "创作失败 fail")
                createErr()
                isCreating = false
                return@launch
            }
            val id = splicingId(result)
            // The tasks are cached before polling starts, so queryCache can resume them if the
            // process ends while polling.
            cacheMusicState(result)
            creating(result)
            // Blocks this coroutine through every poll until queryTask returns a final state.
            val (state, queryResult) = queryTask(id)
            if (state == 1) {
                removeCache(queryResult)
                createErr()
                isCreating = false
                return@launch
            }
            // Because isCreating is still true here, completeState saves the results and sets
            // their final ids before listeners are told.
            val musicData = completeState(queryResult)
            createComplete(musicData)
        }
    }

    private fun cacheMusicState(result: List<AICreateMusicBean>) {
        val toMutableList = cache.toMutableList()
        // New tasks are appended to whatever is already cached, so tasks left from earlier runs
        // are kept.
        toMutableList.addAll(result)
        CacheManager.saveString(CACHE_KEY, GsonUtils.toJson(toMutableList))
    }

    companion object {
        /**
         * Event codes passed to listeners: START and ERR carry null, while CREATING and COMPLETE
         * carry the task list.
         */
        const val START_CODE = 0
        const val CREATING_CODE = 1
        const val COMPLETE_CODE = 2
        const val ERR_CODE = -1
    }
}
