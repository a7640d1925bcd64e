/*
 * Tracks one device-driven recording at a time and keeps a JSON list of all recordings in the
 * cache. A stream-start event with code 17 creates and saves a record, then notifies callbacks on
 * the main thread. An end event, or losing the connection while a record is active, marks it ended
 * and converts its opus file to wav on an IO coroutine. The resulting path and duration are
 * written back to the cached list before each callback's onEnd runs. init must run first so device
 * events reach this object.
 */
package com.tormeria.module.ai.audioRecord

import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.tormeria.common.log.LogUtils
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
import com.tormeria.module.ai.call.Opus2Pcm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 *Description:录音逻辑相关类
 **/
object AudioRecordMgr {
    private const val TAG = "AudioRecordMgr"

    /**
     * Set once a disconnect has finished the active record, so repeated non-connected states don't
     * finish it again; an audio-record event with code 1 clears it.
     */
    private var isDisconnect = false

    private const val CACHE_KEY = "audio_record_cache_key"

    /**
     * Non-null only between a stream-start event and its end or disconnect.
     */
    private var bean: AudioRecordBean? = null

    /**
     * Keyed by tag, so registering again with the same tag replaces the earlier callback.
     */
    private val callbacks = mutableMapOf<Any, Callback>()

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    interface Callback {
        fun onStart()

        fun onEnd()

        fun onCallData(data: ByteArray)
    }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_AUDIO_RECORD) {     //录音结束
                // Code 1 only clears the disconnect flag; any other code ends the current
                // recording.
                if (code == 1) {
                    isDisconnect = false
                    return
                }
                // -1 when nothing is active makes preHandler return early.
                preHandler(bean?.createTime ?: -1)
                bean = null
                RecordNotifyMgr.removeNotify()
                RecordNotifyMgr.closeWindow()
                RecordNotifyMgr.showRecordingCompletedNotify()
                DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.AUDIO_RECORD)
            } else if (type == EventType.TYPE_RECEIVE_STREAM_START) {
                if (code == 17) {
                    val opusFile = (data as Bundle)?.getString("filePath") ?: ""
                    // The record's key in the cache and the base name of its pcm and wav files.
                    val createTime = System.currentTimeMillis()
                    bean = AudioRecordBean(createTime)
                    bean?.opusPath = opusFile
                    // Saved at once so the end event can find the record in the cache by
                    // createTime.
                    saveBean(bean!!)
                    handler.post {
                        callbacks.forEach {
                            it.value.onStart()
                        }
                        RecordNotifyMgr.createNotify()
                        RecordNotifyMgr.showWindow()
                    }
                    DeviceBuryPointMgr.sendFeatureUseRequestPoint(LicensePoint.AUDIO_RECORD)
                }
            } else if (type == EventType.TYPE_DEVICE_STATE) {
                // A non-connected state with an active record ends it the same way an end event
                // does.
                if (code != DeviceState.STATE_CONNECTED && bean != null && !isDisconnect) {
                    isDisconnect = true
                    LogUtils.i(TAG, "设备断连")
                    preHandler(bean?.createTime ?: -1)
                    bean = null
                    RecordNotifyMgr.removeNotify()
                    RecordNotifyMgr.closeWindow()
                    RecordNotifyMgr.showRecordingCompletedNotify()
                    DeviceBuryPointMgr.sendFeatureUseResponsePoint(LicensePoint.AUDIO_RECORD)
                }
            }
        }
    }

    fun registerCallback(tag: Any, callback: Callback) {
        callbacks[tag] = callback
    }

    fun unregisterCallback(tag: Any) {
        callbacks.remove(tag)
    }

    fun init() {
        ServiceManager.getDeviceService()
            .registerListener(
                callback,
                EventType.TYPE_AUDIO_RECORD,
                EventType.TYPE_RECEIVE_STREAM_START,
                EventType.TYPE_DEVICE_STATE
            )
    }

    /**
     * 前置操作
     * @param createTime 录音创建时间，用来记录到录音文件实体类
     * */
    private fun preHandler(createTime: Long) {
        if (createTime == -1L) {
            LogUtils.i(TAG, "preHandler createTime == -1")
            return
        }
        // Uses the cached copy; isEnd set here is persisted only when convertFile saves the
        // record.
        val bean = getCacheList().firstOrNull {
            it.createTime == createTime
        }
        if (bean == null) {
            LogUtils.i(TAG, "preHandler bean == null")
            return
        }
        bean.isEnd = true
        handlerFile(bean!!)
    }

    /**
     * 文件处理
     * */
    private fun handlerFile(bean: AudioRecordBean) {
        LogUtils.i(TAG, "handlerFile")
        val opusFile = bean.opusPath
        if (TextUtils.isEmpty(opusFile)) {
            LogUtils.w(TAG, "handlerFile opusFile is empty")
            return
        }
        // onEnd is delivered on Main after convertFile returns, including when a short file was
        // discarded.
        GlobalScope.launch(Dispatchers.IO) {
            convertFile(opusFile, bean)
            withContext (Dispatchers.Main) {
                callbacks.forEach {
                    it.value.onEnd()
                }
            }
        }
    }

    /**
     * 文件转换为wav
     * @param opusFile opus文件
     * @param bean 录音文件实体类，处理完成后会存入
     * */
    suspend fun convertFile(opusFile: String, bean: AudioRecordBean) {
        // A missing file counts as length 0; anything under 4000 bytes is deleted with its record
        // and not converted.
        val opusFileTemp = FileUtils.getFileByPath(opusFile)
        val fileLen = opusFileTemp?.length() ?: 0
        if (fileLen < 4000) {
            LogUtils.i(TAG, "convertFile fileLen < 4000L")
            FileUtils.delete(opusFile)
            deleteBean(bean)
            return
        }
        // Example: createTime 123 gives audioRecord/123.pcm and audioRecord/123.wav in the AI file
        // directory.
        val pcmFile = AppPath.getAiFileDir() + "audioRecord/" + bean.createTime + ".pcm"
        FileUtils.createOrExistsFile(pcmFile)
        val opus2Pcm = Opus2Pcm()
        opus2Pcm.start(opusFile, pcmFile)
        val wavFile = AppPath.getAiFileDir() + "audioRecord/" + bean.createTime + ".wav"
        PcmUtils.pcmToWav(pcmFile, wavFile)
        bean.filePath = wavFile
        val duration = getDuration(wavFile)
        bean.duration = duration
        bean.isConvert = true
        // Saving makes filePath, duration and isConvert visible to later getCacheList readers; the
        // pcm is deleted only afterwards.
        saveBean(bean)
        FileUtils.delete(pcmFile)
    }

    /**
     * Metadata milliseconds are truncated to whole seconds, e.g. 61500 ms gives 61; any failure
     * leaves 0.
     */
    suspend private fun getDuration(file: String): Int = suspendCoroutine { continuation ->
        var duration = 0L
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(file)
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong() / 1000
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDuration error: ", e)
        } finally {
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
        LogUtils.i(TAG, "getDuration file $file, duration: $duration")
        continuation.resume(duration.toInt())
    }

    /**
     * Merges by createTime: an existing entry gets every mutable field copied except isSelect,
     * otherwise the bean is appended. Synchronized with deleteBean so their read-modify-write of
     * the cached JSON does not interleave.
     */
    @Synchronized
    fun saveBean(bean: AudioRecordBean) {
        val list = getCacheList()
        val item = list.firstOrNull {
            it.createTime == bean.createTime
        }
        if (item != null) {
            item.filePath = bean.filePath
            item.opusPath = bean.opusPath
            item.isEnd = bean.isEnd
            item.isConvert = bean.isConvert
            item.duration = bean.duration
        } else {
            list.add(bean)
        }
        saveList(list)
    }

    @Synchronized
    fun deleteBean(bean: AudioRecordBean) {
        val list = getCacheList()
        list.removeIf { it.createTime == bean.createTime }
        saveList(list)
    }

    /**
     * Each call parses a fresh list, so changes to it are kept only once written back through
     * saveList.
     */
    fun getCacheList(): MutableList<AudioRecordBean> {
        val result = CacheManager.getString(CACHE_KEY)
        if (TextUtils.isEmpty(result)) {
            return mutableListOf()
        }
        val data = Gson().fromJson<MutableList<AudioRecordBean>>(
            result,
            object :TypeToken<MutableList<AudioRecordBean>>() {}.type)
        return data
    }

    private fun saveList(list: MutableList<AudioRecordBean>) {
        val data = Gson().toJson(list)
        CacheManager.saveString(CACHE_KEY, data)
    }

    /**
     * Returns the in-progress record, or null when no recording is active.
     */
    fun getRecordBean(): AudioRecordBean? {
        return bean
    }
}
