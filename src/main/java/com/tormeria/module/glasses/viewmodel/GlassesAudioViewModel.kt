/*
 * Builds the record list for the glasses screen from three sources: audio files in
 * DevFtpFileMgr.LOCAL_AUDIO_DIR, cached entries from AudioRecordMgr, and call records from
 * CallRecordMgr. getList runs its work in launchIO and picks sources by a type code. For
 * recordings it calls getAudio, which reads each file's time from its name and its length from
 * media metadata. It then sorts the items newest first, scaling call times by 1000 before
 * comparing them with audio times. The ongoing call goes on top, and the result is posted to
 * dataList.
 */
package com.tormeria.module.glasses.viewmodel

import android.media.MediaMetadataRetriever
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.module.ai.audioRecord.AudioRecordMgr
import com.tormeria.module.ai.call.CallRecordBean
import com.tormeria.module.ai.call.CallRecordMgr
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.bean.GlassesRecordBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat

class GlassesAudioViewModel : BaseViewModel() {
    /**
     * Holds the last list built by getList; each call replaces the whole value rather than
     * appending.
     */
    val dataList = MutableLiveData<List<GlassesRecordBean>>()

    /**
     * 获取设备端的录音文件
     */
    private suspend fun getAudio(): List<AudioItemBean> {
        return withContext(Dispatchers.IO) {
            val audioList = ArrayList<AudioItemBean>()
            // Local files get their creation time parsed from the file name and their duration
            // read from the file itself, so an unreadable file still appears, with time or
            // duration 0.
            val audioFileTempList = FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_AUDIO_DIR)
            LogUtils.i(TAG, "getAudioFile audioList size: ${audioFileTempList.size}")
            for (item in audioFileTempList) {
                val file = item.path
                val fileName = item.name
                audioList.add(
                    AudioItemBean(
                        file,
                        fileName,
                        getFileCrateTime(item.name),
                        getDuration(item.path)
                    )
                )
            }

            val audioRecordingBean = AudioRecordMgr.getRecordBean()
            val audioRecordList = AudioRecordMgr.getCacheList()
            for (item in audioRecordList) {
                // The recording still in progress is matched by createTime and left out, so an
                // unfinished recording is not listed.
                if (audioRecordingBean != null && item.createTime == audioRecordingBean.createTime) {
                    continue
                }
                // Cached recordings use the string form of their createTime as the display name
                // and keep their own stored duration instead of reading metadata.
                val audioBean = AudioItemBean(
                    item.filePath,
                    item.createTime.toString(),
                    item.createTime,
                    item.duration
                )
                audioBean.audioRecordBean = item
                audioList.add(
                    audioBean
                )
            }
            audioList
        }
    }

    /**
     * Takes the text before the first dot and parses it as yyyyMMddHHmmss in the default time
     * zone. Any parse failure returns 0, which places that file last in the newest-first sort.
     */
    private fun getFileCrateTime(createTime: String): Long {
        return try {
            val dateStr = createTime.substringBefore(".")
            val format = SimpleDateFormat("yyyyMMddHHmmss")
            val date = format.parse(dateStr)
            date.time
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Returns whole seconds, truncated: a metadata value of 2500 ms gives 2. Missing metadata
     * throws at the !! and is caught, giving 0. The retriever is released in finally on both the
     * success and error paths.
     */
    protected suspend fun getDuration(file: String): Int {
        var duration = 0L
        var mmr: MediaMetadataRetriever? = null
        try {
            mmr = MediaMetadataRetriever()
            mmr.setDataSource(file)
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            duration = durationStr!!.toLong() / 1000
        } catch (e: Exception) {
            LogUtils.e(TAG, "getDuration error: ", e)
        } finally {
            try {
                mmr?.release()
            } catch (e: Exception) {
            }
        }
        LogUtils.i(TAG, "getDuration file $file, duration: $duration")
        return (duration.toInt())
    }

    fun getList(type: Int) {
        LogUtils.i(TAG, "getList type: $type")
        launchIO {
            val list = ArrayList<GlassesRecordBean>()
            // type: 0-全部 1-录音 2-通话; 条目类型: 0-录音 1-通话中 2-通话记录
            when (type) {
                1 -> {
                    /**
                     * 获取录音文件
                     */
                    val audioList = getAudio()
                    list.addAll(audioList.map { GlassesRecordBean(GlassesRecordBean.TYPE_RECORD, it) })
                    // Only TYPE_RECORD items exist in this branch, so the else arm decides every
                    // key.
                    list.sortByDescending {
                        if (it.itemType == GlassesRecordBean.TYPE_CALL) {
                            val data = (it.data as CallRecordBean)
                            data.createTime * 1000L
                        } else {
                            val data = (it.data as AudioItemBean)
                            data.createTime
                        }
                    }
                }

                2 -> {
                    /**
                     * 通话
                     */
                    val callRecordingBean = CallRecordMgr.getCallIngBean()
                    val callRecordList = CallRecordMgr.getCacheList()
                    if (callRecordingBean != null) {
                        // Drops the entry for the ongoing call from the list that getCacheList
                        // returned, so that call appears once, as the TYPE_CALLING row, and not
                        // also as a finished record.
                        callRecordList.removeIf {
                            it.createTime == callRecordingBean.createTime
                        }
                    }
                    list.addAll(callRecordList.map { GlassesRecordBean(GlassesRecordBean.TYPE_CALL, it) })
                    // Call createTime is multiplied by 1000 so it shares a scale with audio
                    // createTime; a call at 5 sorts with key 5000.
                    list.sortByDescending {
                        if (it.itemType == GlassesRecordBean.TYPE_CALL) {
                            val data = (it.data as CallRecordBean)
                            data.createTime * 1000L
                        } else {
                            val data = (it.data as AudioItemBean)
                            data.createTime
                        }
                    }
                    if (callRecordingBean != null) {
                        // Inserted after sorting so the ongoing call stays at index 0 whatever its
                        // time.
                        list.add(
                            0,
                            GlassesRecordBean(
                                GlassesRecordBean.TYPE_CALLING,
                                callRecordingBean
                            )
                        )
                    }
                }

                // Type 0 merges finished calls and all recordings into one list, sorted with the
                // same key as the other branches.
                0 -> {
                    /**
                     * 获取通话列表
                     */
                    val callRecordingBean = CallRecordMgr.getCallIngBean()
                    val callRecordList = CallRecordMgr.getCacheList()
                    if (callRecordingBean != null) {
                        callRecordList.removeIf {
                            it.createTime == callRecordingBean.createTime
                        }
                    }
                    list.addAll(callRecordList.map { GlassesRecordBean(GlassesRecordBean.TYPE_CALL, it) })

                    /**
                     * 获取录音文件
                     */
                    val audioList = getAudio()
                    list.addAll(audioList.map { GlassesRecordBean(GlassesRecordBean.TYPE_RECORD, it) })
                    list.sortByDescending {
                        if (it.itemType == GlassesRecordBean.TYPE_CALL) {
                            val data = (it.data as CallRecordBean)
                            data.createTime * 1000L
                        } else {
                            val data = (it.data as AudioItemBean)
                            data.createTime
                        }
                    }
                    if (callRecordingBean != null) {
                        list.add(
                            0,
                            GlassesRecordBean(
                                GlassesRecordBean.TYPE_CALLING,
                                callRecordingBean
                            )
                        )
                    }
                }
            }
            // postValue is used because this code runs on a background coroutine. Any type other
            // than 0, 1 or 2 posts an empty list.
            dataList.postValue(list)
        }
    }
}
