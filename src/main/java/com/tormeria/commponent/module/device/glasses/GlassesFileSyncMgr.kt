/*
 * Pulls files from a pair of AI glasses over FTP, one sync at a time, and sends start, progress,
 * failure and completion events to every registered callback. Either entry point sets the busy
 * flag and hands an IP to startDownloadFiles. That method lists the remote files and passes them
 * to the FTP downloader. Its per-file events update the shared progress triple and send export
 * tracking points; for second-generation glasses they also queue AI processing of each finished
 * file. The busy flag is cleared only when the listing is empty or the last file reports 100 or
 * -1. A path-to-name list for sound files is also kept as JSON in the cache store.
 */
package com.tormeria.commponent.module.device.glasses

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.ftp.RemoteFile
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 用于管理AI眼镜的文件的同步
object GlassesFileSyncMgr {
    private val TAG = "GlassesFileSyncMgr"
    private val SOUND_CACHE_KEY = "glasses_sound_name_cache_key"

    // 正在下载文件
    @Volatile
    private var isWork = false

    // 文件下载的进度
    private var progress: Triple<Int, Int, Int>? = null  // 当前进度、当前的index和总数

    private val scope = MainScope()
    private var handler = Handler(Looper.getMainLooper())

    /**
     * Registering again with the same tag replaces the earlier callback, and each event is
     * delivered to all entries.
     */
    private var callbacks = mutableMapOf<Any, Callback>()

    fun register(tag: Any, callback: Callback) {
        callbacks[tag] = callback
    }

    fun unregister(tag: Any) {
        callbacks.remove(tag)
    }

    // 获取远程文件
    private suspend fun getRemoteFiles(ip: String): List<RemoteFile> {
        val remoteFiles = DevFtpFileMgr.getRemoteFiles(ip)
        LogUtils.i(TAG, "getRemoteFiles: ${remoteFiles}")
        return remoteFiles
    }

    /// 启动下载文件
    private suspend fun startDownloadFiles(ip: String, isGlasses2: Boolean) {
        val remoteFiles = getRemoteFiles(ip)
        val totalCount = remoteFiles.size
        callbacks.entries.forEach {
            it.value.onStart()
        }
        // With no files, callbacks get onStart then onFail but no onComplete, and clearing isWork
        // lets a later call try again.
        if (totalCount <= 0) {
           DevP2PMgr.stopFile()
            callbacks.entries.forEach {
                it.value.onFail()
            }
            isWork = false
            return
        }
        // Triple order is (percent, file index, total), the same order onDownloadProgress writes.
        progress = Triple(0,0, totalCount)
        callbacks.entries.forEach {
            it.value.onProgress(0, 0, totalCount)
        }
        DevFtpFileMgr.downloadFiles(ip, remoteFiles, object : DevFtpFileMgr.OnDownloadFtpFileCallback{
            override fun onDownloadEnd(
                isSuccess: Boolean,
                index: Int,
                progress: Int,
                message: String
            ) {
                // 如果已经下载到了最后一个，并且 progress == 100 或者失败了，就直接透传结束
                if (index + 1 == totalCount && (progress == -1 || progress == 100)) {
                    this@GlassesFileSyncMgr.progress = null
                    // A failed last file yields onFail followed by onComplete. With 3 files, only
                    // index 2 reporting 100 or -1 ends the run, so a failure on index 0 or 1
                    // leaves isWork set.
                    if(progress == -1) {
                        callbacks.entries.forEach {
                            it.value.onFail()
                        }
                    }
                    callbacks.entries.forEach {
                        it.value.onComplete()
                    }
                    isWork = false
                    // The P2P file mode is stopped 500 ms after the callbacks have been told the
                    // run ended.
                    handler.postDelayed({
                        DevP2PMgr.stopFile()
                    }, 500)
                }
                // The bounds check keeps an out-of-range index from throwing; the result code sent
                // is 0 for success and 1 for failure.
                if (index < remoteFiles.size) {
                    val remoteFile = remoteFiles[index]
                    DeviceBuryPointMgr.sendDeviceEndExportPoint(
                        "${remoteFile.fileSize}",
                        if (isSuccess) 0 else 1,
                        message,
                        DevFtpFileMgr.getFileType(remoteFile)
                    )
                }

                // 如果当前文件下载完成，并且是2代设备就开始ai处理
                if (isSuccess && progress == 100 && isGlasses2) {
                    // The file is handed to AI processing one second after its download reports
                    // 100.
                    handler.postDelayed({
                        setAiProgress(remoteFiles[index])
                    }, 1000)
                }
            }

            override fun onDownloadProgress(index: Int, progress: Int) {
                // Each progress event overwrites the snapshot that getProgress returns.
                this@GlassesFileSyncMgr.progress = Triple(progress,index, totalCount)
                callbacks.entries.forEach {
                    it.value.onProgress(progress, index, totalCount)
                }
            }

            override fun onDownloadStart(index: Int, progress: Int) {
                if (index >= remoteFiles.size)
                    return
                val remoteFile = remoteFiles[index]
                DeviceBuryPointMgr.sendDeviceStartExportPoint(DevFtpFileMgr.getFileType(remoteFile))
            }
        })
    }


    /**
     * 下载AI眼镜的文件
     */
    fun downloadFiles(mac: String) {
        // A call made while a sync is running is dropped without any callback.
        if(isWork){
            return
        }
        isWork = true
        scope.launch {
            // Only the IP lookup runs on the IO dispatcher; everything after it resumes on the
            // main thread of MainScope.
            val ip = withContext(Dispatchers.IO) {
                DevSocketMgr.getDeviceIpNotCache(mac)
            }
            val deviceType = DeviceDao.getDevice(mac)
            // An unknown device counts as not second generation, so no AI processing follows.
            val isGlasses2 = deviceType?.isGlasses2 ?: false
            startDownloadFiles(ip, isGlasses2)
        }
    }

    /**
     * 下载AI眼镜文件，需要前置文件同步的动作
     * @param ip 同步文件的ip
     */
    fun downloadFilesByIp(ip: String) {
        if(isWork){
            return
        }
        isWork = true
        // This path turns on P2P file mode before listing and always treats the device as second
        // generation.
        DevP2PMgr.setFile()
        scope.launch {
            startDownloadFiles(ip, true)
        }
    }

    /**
     * Returns null before the first sync starts and after the last file ends.
     */
    fun getProgress(): Triple<Int, Int, Int>? {
        return this.progress
    }

    private fun saveSoundCache(list: List<SoundNameCache>) {
        val cache = Gson().toJson(list)
        CacheManager.saveString(SOUND_CACHE_KEY, cache)
    }

    fun getSoundCache(): List<SoundNameCache> {
        val cache = CacheManager.getString(SOUND_CACHE_KEY);
        // A missing or empty cache entry yields an empty list instead of a parse.
        if (TextUtils.isEmpty(cache)) {
            return listOf()
        }
        val listType = object : TypeToken<List<SoundNameCache>>() {}.type
        val list = Gson().fromJson<List<SoundNameCache>>(cache, listType)
        return list
    }

    /**
     * The whole list is read, filtered and written back; an unknown path rewrites it unchanged.
     */
    fun removeSoundName(path: String) {
        val list = getSoundCache().toMutableList()
        list.removeIf { it.path == path }
        saveSoundCache(list)
    }

    fun saveSoundName(path: String, name: String) {
        val list = getSoundCache().toMutableList()
        // Path acts as the unique key, so a second save for the same path renames the entry in
        // place.
        val find = list.find { it.path == path }
        if (find != null) {
            find.name = name
        } else {
            list.add(SoundNameCache(path, name))
        }
        saveSoundCache(list)
    }

    private fun setAiProgress(remoteFile: RemoteFile) {
        val type = DevFtpFileMgr.getFileType(remoteFile)
        val localDir = DevFtpFileMgr.getLocalFileDirByType(type)
        val filePath = "$localDir/${remoteFile.fileName}"

        // The device code comes from the last stored device MAC, not from the device being synced.
        val deviceMac = DeviceDao.getLastDeviceMac()
        val device = DeviceDao.getDevice(deviceMac)

        // Type 1 goes to setAiSteadyVideo and type 0 to setAiNoiseReduction; any other type is
        // skipped, and a missing device code becomes "".
        when (type) {
            1 -> {
                GlassesFileProcessMgr.setAiSteadyVideo(deviceMac!!, device?.code ?: "", filePath, false)
            }
            0 -> {
                GlassesFileProcessMgr.setAiNoiseReduction(deviceMac!!, device?.code ?: "", filePath, false)
            }
        }
    }

    /**
     * name is var so saveSoundName can edit a found entry before the list is saved again.
     */
    data class SoundNameCache(
        val path: String,
        var name: String,
    )

    interface Callback {
        fun onStart()
        fun onFail()
        /**
         * currCount receives the zero-based index of the file in progress, not a count of finished
         * files.
         */
        fun onProgress(currProgress: Int, currCount: Int, totalCount: Int)
        fun onComplete()
    }

}
