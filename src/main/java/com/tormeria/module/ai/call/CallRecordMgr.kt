/*
 * Tracks phone calls reported by the glasses and turns each call's opus stream into a saved WAV
 * record. A code 1 call event creates the in-progress bean, and the stream-start event attaches
 * its opus path and persists it. Stream data is passed to registered callbacks, and an end event
 * or a disconnect hands the record to preHandler, which marks it ended and converts it on IO. All
 * records are stored as one JSON list under a single cache key, and every save or delete rewrites
 * that whole list, matching entries by createTime.
 */
package com.tormeria.module.ai.call

import android.Manifest
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.AppPath
import com.tormeria.common.utils.PcmUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.buryPoint.LicensePoint
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.ai.RecordNotifyMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object CallRecordMgr {

    private const val TAG = "CallRecordMgr"

    private const val CACHE_KEY = "call_record_cache_key"

    /**
     * Main-looper handler, so that listener start notifications and the notification window calls
     * run on the UI thread.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * The call in progress. It is set when the device reports code 1 and cleared when the call
     * ends.
     */
    private var bean: CallRecordBean? = null

    /**
     * Keyed by the caller's tag, so registering again with the same tag replaces the earlier
     * callback. The concurrent map lets device-event threads iterate while callers register or
     * unregister.
     */
    private val callbacks: MutableMap<Any, Callback> = ConcurrentHashMap()

    private var callTimeout = Runnable {
        LogUtils.i(TAG, "receive call timeout")
    }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_GLASSES_CALL_RECORD) {
                // Code 1 starts a call, and any other code for this event type ends it. The "time"
                // value becomes createTime, which identifies the record in the cache from then on.
                if (code == 1) {
                    val bundle: Bundle = data as Bundle
                    val time = bundle.getLong("time")
                    val phone = bundle.getString("phone") ?: ""
                    // This only holds the call in memory. It reaches the cache only when the
                    // stream-start branch saves it, so a call that ends before that is not found
                    // by preHandler.
                    bean = CallRecordBean(phone, time)
                    DeviceBuryPointMgr.sendFeatureUseRequestPoint(LicensePoint.CALL_RECORD)
                } else {
                    // The bean is cleared before processing, so getCallIngBean already returns
                    // null. With no call in progress, -1 is passed and preHandler does nothing.
                    val current = bean
                    bean = null
                    preHandler(current?.createTime ?: -1)
                    RecordNotifyMgr.removeNotify()
                    RecordNotifyMgr.closeWindow()
                    RecordNotifyMgr.showRecordingCompletedNotify()
                    DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.CALL_RECORD)
                }
            } else if (type == EventType.TYPE_RECEIVE_STREAM_START) {
                if (code == 16) {
                    val data = data as Bundle
                    val filePath = data.getString("filePath") ?: ""
                    LogUtils.i(TAG, "callback filePath $filePath")
                    bean?.opusPath = filePath
                    // Depends on a code 1 call event having set bean before the stream starts.
                    saveBean(bean!!)
                    handler.post {
                        callbacks.forEach { (_, callback) ->
                            callback.onStart()
                        }
                        RecordNotifyMgr.createNotify()
                        RecordNotifyMgr.showWindow()
                    }
                }
            } else if (type == EventType.TYPE_RECEIVE_STREAM) {
                if (code == 16) {
                    // Unlike onStart, stream data is delivered on the event's own thread, and
                    // every callback receives the same ByteArray instance.
                    callbacks.forEach { (_, callback) ->
                        callback.onCallData(data as ByteArray)
                    }
                }
            } else if (type == EventType.TYPE_DEVICE_STATE) {
                // Losing the connection during a call closes the record exactly as an end event
                // does.
                if (code != DeviceState.STATE_CONNECTED && bean != null) {
                    LogUtils.i(TAG, "设备断连")
                    val current = bean
                    bean = null
                    preHandler(current?.createTime ?: -1)
                    RecordNotifyMgr.removeNotify()
                    RecordNotifyMgr.closeWindow()
                    RecordNotifyMgr.showRecordingCompletedNotify()
                    DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.CALL_RECORD)
                }
            }
        }
    }

    interface Callback {
        fun onStart()
        fun onCallData(data: ByteArray)
        fun onEnd()
    }

    /**
     * Returns whole seconds, truncated; for example, 65432 ms gives 65. Any failure, including
     * missing metadata, yields 0. The continuation is resumed synchronously, once.
     */
    private suspend fun getDuration(file: String): Int = suspendCoroutine { continuation ->
        val retriever = MediaMetadataRetriever()
        var duration = 0L
        try {
            retriever.setDataSource(file)
            val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr!!.toLong() / 1000
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDuration error: ", e)
        } finally {
            try {
                retriever.release()
            } catch (_: Exception) {}
        }
        LogUtils.i(TAG, "getDuration file $file, duration: $duration")
        continuation.resume(duration.toInt())
    }

    /**
     * Records with no opus path or an empty opus file are dropped from the cache, and listeners
     * still receive onEnd.
     */
    private fun handlerFile(bean: CallRecordBean) {
        LogUtils.i(TAG, "handlerFile")
        val opusPath = bean.opusPath
        if (TextUtils.isEmpty(opusPath) || FileUtils.getLength(bean.opusPath) == 0L) {
            LogUtils.w(TAG, "handlerFile opusFile is empty or file length == 0")
            deleteBean(bean)
            callbacks.forEach { (_, callback) ->
                this.bean = null
                callback.onEnd()
            }
            return
        }
        // Conversion runs on IO. Afterwards the call is cleared if it is still this one, and
        // listeners are told on the main thread, whether or not the record survived conversion.
        GlobalScope.launch(Dispatchers.IO) {
            convertFile(opusPath, bean)
            withContext(Dispatchers.Main) {
                if (this@CallRecordMgr.bean?.createTime == bean.createTime) {
                    this@CallRecordMgr.bean = null
                }
                callbacks.forEach { (_, callback) ->
                    callback.onEnd()
                }
            }
        }
    }

    /**
     * Works on the cached copy with the matching createTime, not on the in-memory bean.
     */
    private fun preHandler(createTime: Long) {
        if (createTime == -1L) {
            LogUtils.i(TAG, "preHandler createTime == -1")
            return
        }
        val list = getCacheList()
        val find = list.find { it.createTime == createTime }
        if (find == null) {
            LogUtils.i(TAG, "preHandler bean == null")
            return
        }
        // isEnd is only persisted when convertFile later saves this copy. If the record is deleted
        // instead, the flag is lost with it.
        find.isEnd = true
        handlerFile(find)
    }

    /**
     * Returns an empty string when READ_CONTACTS is not granted or no contact matches.
     */
    private fun queryContactByPhoneNumber(phoneNumber: String): String {
        val hasPermission = PermissionsManager.checkPermission(Manifest.permission.READ_CONTACTS)
        if (!hasPermission) {
            LogUtils.i(TAG, "queryContactByPhoneNumber not permission")
            return ""
        }
        val contentResolver = BaseApplication.getContext().contentResolver
        // Strips dashes, whitespace and parentheses, so "(12) 345-67" becomes "1234567" before
        // lookup.
        val cleanPhoneNumber = phoneNumber.replace("[-\\s()]".toRegex(), "")
        var contactName = ""
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(cleanPhoneNumber)
        )
        val projection = arrayOf(
            ContactsContract.PhoneLookup.DISPLAY_NAME,
            ContactsContract.PhoneLookup.NUMBER
        )
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val displayNameColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME)
                contactName = cursor.getString(displayNameColumnIndex)
            }
        }
        LogUtils.i(TAG, "queryContactByPhoneNumber contactName: $contactName")
        return contactName
    }

    private fun saveList(list: List<CallRecordBean>) {
        val gson = Gson()
        val json = gson.toJson(list)
        CacheManager.saveString(CACHE_KEY, json)
    }

    /**
     * Opus files under 4000 bytes are treated as unusable: the file and its record are both
     * deleted. Otherwise the file goes through opus, then PCM, then WAV.
     */
    suspend fun convertFile(opusFile: String, bean: CallRecordBean) {
        val fileLen = FileUtils.getFileByPath(opusFile)?.length() ?: 0L
        if (fileLen < 4000L) {
            LogUtils.i(TAG, "convertFile fileLen < 4000L")
            FileUtils.delete(opusFile)
            deleteBean(bean)
            return
        }
        // One timestamp names both outputs, so the PCM and WAV share a base name.
        val convertPath = System.currentTimeMillis()
        val pcmFile = "${AppPath.getAiFileDir()}callRecord/${convertPath}.pcm"
        FileUtils.createOrExistsFile(pcmFile)
        Opus2Pcm().start(opusFile, pcmFile)
        val wavFile = "${AppPath.getAiFileDir()}callRecord/${convertPath}.wav"
        PcmUtils.pcmToWav(pcmFile, wavFile)
        bean.filePath = wavFile
        bean.duration = getDuration(wavFile)
        bean.isConvert = true
        // A failed contact lookup leaves bookName empty instead of aborting the save.
        val bookName = try {
            queryContactByPhoneNumber(bean.name)
        } catch (e: Exception) {
            LogUtils.e(TAG, "queryContactByPhoneNumber error: ", e)
            ""
        }
        bean.bookName = bookName
        // Save runs before the PCM and opus files are deleted, so the stored record already points
        // to the WAV.
        saveBean(bean)
        FileUtils.delete(pcmFile)
        FileUtils.delete(opusFile)
    }

    /**
     * Synchronized with saveBean, so the two read-modify-write passes over the cached list do not
     * interleave. Every entry with this createTime is removed.
     */
    @Synchronized
    fun deleteBean(bean: CallRecordBean) {
        val list = getCacheList()
        list.removeIf { it.createTime == bean.createTime }
        saveList(list)
    }

    /**
     * Deserializes a fresh list on every call, so changes to it persist only through saveList.
     * Returns an empty list when nothing is cached.
     */
    fun getCacheList(): MutableList<CallRecordBean> {
        val cacheStr = CacheManager.getString(CACHE_KEY)
        if (TextUtils.isEmpty(cacheStr)) return mutableListOf()
        val gson = Gson()
        val list = gson.fromJson<MutableList<CallRecordBean>>(cacheStr, object : TypeToken<MutableList<CallRecordBean>>() {}.type)
        return list
    }

    fun getCallIngBean(): CallRecordBean? {
        return bean
    }

    /**
     * Must be called before any call events can be handled, since it subscribes the listener to
     * the four event types it handles.
     */
    fun init() {
        ServiceManager.getDeviceService().registerListener(
            callback,
            EventType.TYPE_RECEIVE_STREAM_START,
            EventType.TYPE_RECEIVE_STREAM,
            EventType.TYPE_GLASSES_CALL_RECORD,
            EventType.TYPE_DEVICE_STATE
        )
    }

    fun registerCallback(tag: Any, callback: Callback) {
        callbacks[tag] = callback
    }

    /**
     * Upsert by createTime: an existing entry gets the mutable fields copied onto it, keeping its
     * own name and createTime. If there is no match, the given bean is appended.
     */
    @Synchronized
    fun saveBean(bean: CallRecordBean) {
        val list = getCacheList()
        val findBean = list.find { it.createTime == bean.createTime }
        if (findBean != null) {
            findBean.filePath = bean.filePath
            findBean.opusPath = bean.opusPath
            findBean.isEnd = bean.isEnd
            findBean.isConvert = bean.isConvert
            findBean.duration = bean.duration
            findBean.bookName = bean.bookName
            findBean.callAsrContent = bean.callAsrContent
        } else {
            list.add(bean)
        }
        saveList(list)
    }

    /**
     * Removing an unknown tag has no effect.
     */
    fun unregisterCallback(tag: Any) {
        callbacks.remove(tag)
    }
}
