/*
 * Manages music files on a glasses device over FTP (listing, downloading, deleting and uploading),
 * and fetches a paged online music catalog. Each device operation runs in an IO coroutine. When
 * the device record reports capability 260, the operation first brings up the device's Wi-Fi AP
 * link. It then resolves the device IP without cache, acts through DevFtpFileMgr and posts the
 * outcome to a LiveData field, and finally tears the AP link down again. Observers receive results
 * only through these LiveData fields.
 */
package com.tormeria.module.glasses.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.ftp.RemoteFile
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.music.library.LocalMusicNewEntity
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.module.device.glasses.DevFtpFileMgr
import com.tormeria.commponent.module.device.work.devNet.DevApMgr
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import com.tormeria.module.glasses.bean.GlassesMusicBean
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GlassesMusicViewModel : BaseViewModel() {
    /**
     * Receives -1 when the cache copy or the IP lookup fails; otherwise it receives whatever value
     * uploadMusicFile hands to its callback.
     */
    val uploadResult = MutableLiveData<Int>()
    private var mCallback: BaseCallback<Any>? = null
    private var tempMac: String = ""
    private var tempFilePath: String = ""
    private var tempFileName: String = ""
    val musicLiveData: MutableLiveData<List<RemoteFile>> = MutableLiveData<List<RemoteFile>>()
    val musicData = MutableLiveData<List<LocalMusicNewEntity>>()
    val deleteResult = MutableLiveData<Boolean>()
    /**
     * Re-lists the remote music and matches by fileName to obtain the RemoteFile to delete; posts
     * false when no remote file has that name.
     */
    fun deleteRemoteFiles(mac: String, musicFile: GlassesMusicBean) {
        launchIO {
            var result = false
            if (isWifiAp(mac)) {
                connectWifiAP()
            }
            val ip = DevSocketMgr.getDeviceIpNotCache(mac)
            val remoteMusic = DevFtpFileMgr.getRemoteMusic(ip)
            val file = remoteMusic.find { it.fileName == musicFile.fileName }
            if (file == null) {
                LogUtils.w(
                    TAG,
                    "deleteRemoteFiles not find ${musicFile.fileName}"
                )
            } else {
                result = DevFtpFileMgr.deleteMusicFile(ip, file)
            }
            // The result is posted only after this pause, so observers see it at least one second
            // after the delete returns.
            delay(1000)
            deleteResult.postValue(result)
            // Capability is looked up again from DeviceDao rather than remembered from the start
            // of the call.
            if (isWifiAp(mac)) {
                stopWifiAp()
            }
        }
    }

    val downloadResult = MutableLiveData<String>()
    /**
     * Posts an empty string when no remote file matches the name; otherwise it posts the string
     * returned by downloadFile.
     */
    fun downloadFiles(mac: String, musicFile: GlassesMusicBean) {
        launchIO {
            var result: String = ""
            if (isWifiAp(mac)) {
                connectWifiAP()
            }
            val ip = DevSocketMgr.getDeviceIpNotCache(mac)
            val remoteMusic = DevFtpFileMgr.getRemoteMusic(ip)
            val file = remoteMusic.find { it.fileName == musicFile.fileName }
            if (file == null) {
                LogUtils.w(
                    TAG,
                    "downloadFiles not find ${musicFile.fileName}"
                )
            } else {
                result = DevFtpFileMgr.downloadFile(ip, file)
            }
            downloadResult.postValue(result)
            if (isWifiAp(mac)) {
                stopWifiAp()
            }
        }
    }

    /**
     * Posts the full remote music list, unfiltered, to musicLiveData.
     */
    fun loadDeviceMusic(mac: String) {
        launchIO {
            if (isWifiAp(mac)) {
                connectWifiAP()
            }
            val ip = DevSocketMgr.getDeviceIpNotCache(mac)
            val result = DevFtpFileMgr.getRemoteMusic(ip)
            musicLiveData.postValue(result)
            if (isWifiAp(mac)) {
                stopWifiAp()
            }
        }
    }

    /**
     * Suspends until DevApMgr reports a connect success (true) or failure (false). onClose and
     * onOpenSuccess do not resume, so the caller stays suspended until one of the two connect
     * events fires.
     */
    private suspend fun connectWifiAP(): Boolean {
        return suspendCoroutine { continuation ->
            LogUtils.i(TAG, "connectWifiAP")
            DevApMgr.registerCallback(
                "GlassesMusicViewModel",
                object : DevApMgr.OnApCallback {
                    override fun onConnectSuccess() {
                        continuation.resume(true)
                    }

                    override fun onConnectFail() {
                        continuation.resume(false)
                    }

                    override fun onClose() {
                    }

                    override fun onOpenSuccess() {
                    }
                }
            )
            // The callback is registered before start so that a connect event already has a
            // listener when it arrives.
            DevApMgr.start()
        }
    }


    fun stopWifiAp() {
        LogUtils.i(TAG, "stopWifiAp")
        // Unregisters the same fixed key that connectWifiAP registers under, before stopping the
        // AP.
        DevApMgr.unregister("GlassesMusicViewModel")
        DevApMgr.stop()
    }

    private fun isWifiAp(mac: String): Boolean {
        val device = DeviceDao.getDevice(mac)
        // Device capability check; a null or unsupported record leads callers to skip the AP
        // connect and teardown steps.
        return DeviceDao.isSupport(device, 260)
    }

    fun uploadFile(
        mac: String,
        filePath: String,
        fileName: String,
        isRetry: Boolean,
        callback: BaseCallback<Any>?
    ) {
        mCallback = callback
        tempMac = mac
        tempFilePath = filePath
        tempFileName = fileName
        launchIO {
            // The upload sends a copy in the app's internal cache named after fileName, e.g.
            // "song.mp3" becomes "<cache>/song.mp3", rather than the original path.
            val cachePath = PathUtils.getInternalAppCachePath() + "/" + fileName
            if (!FileUtils.copy(
                    filePath, cachePath,
                )
            ) {
                LogUtils.i(TAG, "uploadFile copy fail")
                uploadResult.postValue(-1)
                return@launchIO
            }
            val ip = DevSocketMgr.getDeviceIpNotCache(mac)
            // An empty IP aborts the upload with -1 before any FTP call.
            if (TextUtils.isEmpty(ip)) {
                LogUtils.i(TAG, "uploadFile getDeviceIp fail")
                uploadResult.postValue(-1)
                return@launchIO
            }
            DevFtpFileMgr.uploadMusicFile(ip, cachePath, fileName) {
                uploadResult.postValue(it)
            }
        }

    }

    fun getMusicData(page: Int) {
        launchOnlyResult(
            {
                RetrofitManager.getInstance().apiLocalMusic.getNewLocalMusicData(page)
            },
            { t ->
                musicData.postValue(t)
            },
            {
                // On failure an empty list is posted, so observers still receive a value for the
                // requested page.
                musicData.postValue(ArrayList())
            }
        )
    }
}
