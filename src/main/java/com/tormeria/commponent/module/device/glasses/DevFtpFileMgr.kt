/*
 * Moves media between this app and an FTP host using one fixed login. Listing, delete and upload
 * calls each open their own WkFtpClient; a single download opens one, and a batch download shares
 * one across all files. Downloads sort each remote file by its name suffix into a local directory,
 * write it to a temp folder first, and then copy it into place. The batch download also deletes
 * each remote file it copied and can hand the temp copy to the system album. The shared isDownload
 * flag marks a running download, and listing, delete and upload calls return early while it is
 * set.
 */
package com.tormeria.commponent.module.device.glasses

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.ftp.RemoteFile
import com.tormeria.common.ftp.WkFtpClient
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.ServiceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File
import kotlin.math.roundToInt

object DevFtpFileMgr {
    private const val TAG = "DevFtpFileMgr"
    /**
     * Type codes returned by getFileType; getLocalFileDirByType turns each code into a local
     * directory, and FILE_TYPE_UNDEFINED into "", which callers treat as "skip this file".
     */
    private const val FILE_TYPE_UNDEFINED = -1
    private const val FILE_TYPE_IMG = 0x00
    private const val FILE_TYPE_VIDEO = 0x01
    private const val FILE_TYPE_AUDIO = 0x02
    private const val FILE_TYPE_MP3 = 0x03

    private const val REMOTE_IMG_DIR = "/Pictures"
    private const val REMOTE_VIDEO_DIR = "/Videos"
    private const val REMOTE_AUDIO_DIR = "/Audio"
    private const val REMOTE_MUSIC_DIR = "/Music"
    private const val REMOTE_OTA_DIR = "/OTA"

    /**
     * Each name is appended straight to AppPath.getGlassesDir() with no separator added, and the
     * path is built only once, on first access.
     */
    val LOCAL_IMG_DIR: String by lazy {
        AppPath.getGlassesDir() + "img"
    }
    val LOCAL_VIDEO_DIR: String by lazy {
        AppPath.getGlassesDir() + "video"
    }
    val LOCAL_AUDIO_DIR: String by lazy {
        AppPath.getGlassesDir() + "audio"
    }
    val LOCAL_VIDEO_COVER: String by lazy {
        AppPath.getGlassesDir() + "cover"
    }
    val LOCAL_MUSIC_SHARE_DIR: String by lazy {
        AppPath.getGlassesDir() + "music"
    }
    val LOCAL_VIDEO_HANDLER_DIR: String by lazy {
        AppPath.getGlassesDir() + "videoHandler"
    }
    val LOCAL_IMG_HANDLER_DIR: String by lazy {
        AppPath.getGlassesDir() + "imgHandler"
    }

    /**
     * Set while downloadFile or downloadFiles runs, and cleared in their finally blocks. Volatile
     * so that a write from one coroutine's thread is seen by the callers that check it on another
     * thread.
     */
    @Volatile
    private var isDownload = false

    /**
     * downloadFiles launches in this scope, so its loop and every callback it fires run on the
     * main dispatcher.
     */
    private val scope:CoroutineScope = MainScope()

    /**
     * Returns the local path on success, and "" if the type is unknown, the connection fails, the
     * path check fails, no progress of 100 was reported, or anything throws. isSuccess is read
     * right after ftpClient.downloadFile returns, so it reflects only progress reports made before
     * that return.
     */
    suspend fun downloadFile(host: String,file: RemoteFile):String{
        val ftpClient = WkFtpClient()
        try {
            isDownload = true
            val fileType = getFileType(file)
            val localDir = getLocalFileDirByType(fileType)
            if (TextUtils.isEmpty(localDir)){
                isDownload = false
                return ""
            }
            val isConnected = ftpClient.connect(host, user, pwd)
            if (!isConnected) {
                isDownload = false
                return ""
            }
            // tempDir already ends in '/', so the joined path has a double separator;
            // canonicalPath in isInsideDir collapses it, e.g. "…/downloadTemp//a.png" becomes
            // "…/downloadTemp/a.png".
            val tempDir = AppPath.getGlassesDir() + "downloadTemp/"
            val localTempPath = tempDir + "/" + file.fileName
            val localPath = "$localDir/${file.fileName}"
            // Rejects remote names that would resolve outside the target folders. For example,
            // "../x.png" resolves beside downloadTemp instead of inside it, so the method returns
            // "".
            if (!isInsideDir(tempDir, localTempPath) || !isInsideDir(localDir, localPath)) {
                ftpClient.disconnect()
                isDownload = false
                return ""
            }
            // Replaces any earlier file of the same name, so a retry never appends to a partial
            // download.
            FileUtils.createFileByDeleteOldFile(localTempPath)
            var isSuccess = false
            ftpClient.downloadFile(file, localTempPath) { progress, _ ->
                if (progress == -1){
                    isSuccess = false
                }
                if (progress == 100){
                    isSuccess = true
                }
            }
            if (!isSuccess){
                ftpClient.disconnect()
                isDownload = false
                return ""
            }
            ftpClient.disconnect()
            FileUtils.copy(localTempPath,localPath)
            isDownload = false
            return localPath
        }catch (e:Exception){
            LogUtils.e(TAG, "downloadFile error ", e)
            runCatching { ftpClient.disconnect() }
        }finally {
            isDownload = false
        }
        return ""
    }
    /**
     * Returns at once. Results arrive only through callback, and one connection serves the whole
     * list. For each index the order is onDownloadStart(index, 0), any number of
     * onDownloadProgress calls, and then one onDownloadEnd. If the connection fails or an
     * exception escapes, a single onDownloadEnd reports index list.size - 1; for example, 3 files
     * give index 2, and an empty list gives -1.
     */
    fun downloadFiles(host: String,list: List<RemoteFile>,callback: OnDownloadFtpFileCallback) {
        scope.launch {
            val ftpClient = WkFtpClient()
            try {
                isDownload = true
                val isConnected = ftpClient.connect(host, user, pwd)
                if (!isConnected) {
                    isDownload = true
                    callback.onDownloadEnd(false, list.size - 1,-1,  "FTP连接失败")
                    isDownload = false
                    return@launch
                }
                for ((index, file) in list.withIndex()) {
                    val fileType = getFileType(file)
                    val localDir = getLocalFileDirByType(fileType)
                    callback.onDownloadStart(index,0)
                    if (!TextUtils.isEmpty(localDir)) {
                        val tempDir = AppPath.getGlassesDir() + "downloadTemp/"
                        val localTempPath = tempDir + "/" + file.fileName
                        val localPath = "$localDir/${file.fileName}"
                        if (!isInsideDir(tempDir, localTempPath) || !isInsideDir(localDir, localPath)) {
                            callback.onDownloadEnd(false, index, -1, "文件不存在")
                            continue
                        }
                        FileUtils.createFileByDeleteOldFile(localTempPath)
                        var isSuccess = false
                        var msg = ""
                        // Every report other than 100 is forwarded as progress, and msg keeps the
                        // last message text, which becomes the failure message below.
                        ftpClient.downloadFile(file, localTempPath) { progress, message ->
                            if (progress == 100){
                                isSuccess = true
                            }else{
                                callback.onDownloadProgress(index,progress)
                            }
                            msg = message
                        }
                        // A file counts as done only if the transfer reached 100 and the copy into
                        // localDir succeeded. Only then is the remote file deleted and
                        // onDownloadEnd(true, index, 100, "") sent.
                        if (isSuccess && FileUtils.copy(localTempPath,localPath)){
                            //复制成功
                            val lastDeviceMac = DeviceDao.getLastDeviceMac()
                            var isAutoStore = false
                            // With no glasses AI service, isAutoStore stays false and the album
                            // step is skipped.
                            ServiceManager.getGlassesAiService()?.let {
                                isAutoStore = it.isAutoStore(lastDeviceMac)
                            }
                            //自动存入相册
                            if (isAutoStore) {
                                saveFileToAlbum(fileType, tempDir, localTempPath)
                            }
                            //删除ftp文件
                            ftpClient.deleteFile(file)
                            callback.onDownloadEnd(true,index,100,"")
                        }else{
                            // On failure the temp file is removed, and the remote file stays on
                            // the host.
                            FileUtils.delete(localTempPath)
                            callback.onDownloadEnd(false,index,-1,msg)
                        }
                    } else {
                        LogUtils.i("GlassesFileMgr", "index $index")
                        callback.onDownloadEnd(false, index, -1,"文件不存在")
                    }
                }

                ftpClient.disconnect()
                isDownload = false
            } catch (e: Exception) {
                LogUtils.e("GlassesFileMgr", "error ", e)
                runCatching { ftpClient.disconnect() }
                callback.onDownloadEnd(false, list.size - 1,-1, e.message ?: "")
            } finally {
                isDownload = false
            }
        }
    }

    /**
     * Both paths are made canonical, so ".." and doubled separators are resolved first. The target
     * must start with base plus a separator, so the folder itself is rejected, and so is a sibling
     * such as ".../img2" when base is ".../img". canonicalPath can throw IOException, which the
     * callers' try blocks catch.
     */
    private fun isInsideDir(dir: String, path: String): Boolean {
        val base = File(dir).canonicalPath
        val target = File(path).canonicalPath
        return target.startsWith(base + File.separator)
    }

    /**
     * Suffixes are matched ignoring case, so "a.jpg" and "A.JPEG" are both images. The checks run
     * in order and the first match wins; for example, "song.MP3" returns FILE_TYPE_AUDIO from the
     * second branch.
     */
    fun getFileType(file: RemoteFile): Int {
        val filePath = file.fileName
        if (filePath.endsWith(".jpeg", true)
            || filePath.endsWith(".png", true)
            || filePath.endsWith(".JPG", true)
        ) {
            // 图片文件
            return FILE_TYPE_IMG
        } else if (filePath.endsWith(".wav", true) || filePath.endsWith(".mp3", true)) {
            // 音频文件
            return FILE_TYPE_AUDIO
        } else if (filePath.endsWith(".avi", true) || filePath.endsWith(".mp4", true)) {
            // 视频文件
            return FILE_TYPE_VIDEO
        } else if (filePath.endsWith(".mp3", true)) {
            return FILE_TYPE_MP3
        }
        return FILE_TYPE_UNDEFINED
    }
    fun getLocalFileDirByType(fileType: Int): String {
        when (fileType) {
            FILE_TYPE_IMG -> return LOCAL_IMG_DIR
            FILE_TYPE_VIDEO -> return LOCAL_VIDEO_DIR
            FILE_TYPE_AUDIO -> return LOCAL_AUDIO_DIR
            FILE_TYPE_MP3 -> return LOCAL_MUSIC_SHARE_DIR
        }
        return ""
    }
    /**
     * Returns an empty list while a download runs or if the connection fails. Each remote folder
     * is filtered to its own type, so a video in /Pictures is dropped. The result is all images,
     * then all audio, then all videos.
     */
    suspend fun getRemoteFiles(host: String):List<RemoteFile>{
        if (isDownload){
            return emptyList()
        }
        val ftpClient = WkFtpClient()
        val isConnected = ftpClient.connect(host,user,pwd)
        if (!isConnected){
            return emptyList()
        }
        val imgList = arrayListOf<RemoteFile>()
        val remoteIMGList = ftpClient.getFileList(REMOTE_IMG_DIR)
        for (file in remoteIMGList){
            if (getFileType(file) == FILE_TYPE_IMG){
                imgList.add(file)
            }
        }

        val audioList = arrayListOf<RemoteFile>()
        val remoteAudioList = ftpClient.getFileList(REMOTE_AUDIO_DIR)
        for (file in remoteAudioList){
            if (getFileType(file) == FILE_TYPE_AUDIO){
                audioList.add(file)
            }
        }

        val videoList = arrayListOf<RemoteFile>()
        val remoteVideoList = ftpClient.getFileList(REMOTE_VIDEO_DIR)
        for (file in remoteVideoList){
            if (getFileType(file) == FILE_TYPE_VIDEO){
                videoList.add(file)
            }
        }
        ftpClient.disconnect()
        val allList = arrayListOf<RemoteFile>()
        allList.addAll(imgList)
        allList.addAll(audioList)
        allList.addAll(videoList)
        return allList
    }
    /**
     * Unlike getRemoteFiles, the music listing is returned unfiltered.
     */
    suspend fun getRemoteMusic(host: String):List<RemoteFile>{
        if (isDownload){
            return emptyList()
        }
        val ftpClient = WkFtpClient()
        val isConnected = ftpClient.connect(host,user,pwd)
        if (!isConnected){
            return emptyList()
        }
        val list = ftpClient.getFileList(REMOTE_MUSIC_DIR)
        ftpClient.disconnect()
        return list
    }

    /**
     * Deletes one file of the glasses' music folder. False while a download runs, when the FTP
     * connection fails, or when the server refuses the delete.
     */
    suspend fun deleteMusicFile(host: String, file: RemoteFile): Boolean {
        if (isDownload){
            return false
        }
        val ftpClient = WkFtpClient()
        val isConnected = ftpClient.connect(host,user,pwd)
        if (!isConnected){
            return false
        }
        val result = ftpClient.deleteFile(file)
        ftpClient.disconnect()
        return result
    }

    /**
     * Runs in GlobalScope on the IO dispatcher, so it is not cancelled with the calling scope.
     * Only video and image files are saved to the album, but the file at path is deleted for every
     * type. downloadFiles passes the temp path here, so the copy in localDir stays.
     */
    private fun saveFileToAlbum(fileType: Int, downloadTempDir: String, path: String) {
        GlobalScope.launch(Dispatchers.IO) {
            if (fileType == FILE_TYPE_VIDEO) {
                com.tormeria.common.utils.FileUtils.saveVideoToAlbum(BaseApplication.getContext(), path)
            } else if (fileType == FILE_TYPE_IMG) {
                com.tormeria.common.utils.FileUtils.saveImgToAlbum(BaseApplication.getContext(), path)
            }
            FileUtils.delete(path)
        }
    }
    /**
     * The login used by every connect call in this object.
     */
    private const val user = "bk7258"
    private const val pwd = "<FTP_PASSWORD>"

    /**
     * Every method has an empty default body, so implementers override only the events they need.
     * In the shown calls, onDownloadEnd carries progress 100 on success and -1 on failure.
     */
    interface OnDownloadFtpFileCallback {
        fun onDownloadStart(index:Int,progress: Int) {
        }

        fun onDownloadProgress(index:Int,progress: Int) {
        }

        /**
         *
         * @param isSuccess Boolean
         * @param index Int
         * @param progress Int
         * @param message String 如果不成功的情况下才有错误信息
         */
        fun onDownloadEnd(isSuccess: Boolean,index:Int,progress: Int, message:String) {
        }
    }

    /**
     * Reports -1 while a download runs, when the connection fails, or when the local file is
     * empty. Otherwise it reports the percentage of bytes sent, and the connection is closed from
     * inside the upload callback on -1 or 100.
     */
    suspend fun uploadMusicFile(host: String,filePath:String,fileName:String,callback:(Int)->Unit){
        if (isDownload){
            callback(-1)
            return
        }
        val ftpClient = WkFtpClient()
        val isConnected = ftpClient.connect(host,user,pwd)
        if (!isConnected){
            callback(-1)
            return
        }
        if (FileUtils.getFileByPath(filePath).length() == 0L){
            ftpClient.disconnect()
            callback(-1)
            return
        }
        val fileSize = FileUtils.getFileByPath(filePath).length()
        ftpClient.uploadFile(filePath, REMOTE_MUSIC_DIR,fileName) { state, progress ->
            if (state == -1){
                callback(-1)
                ftpClient.disconnect()
            }else{
                // Bytes become a rounded percentage, held at 99 until every byte is sent. For
                // example, with fileSize 1000, progress 996 rounds 99.6 to 100, is held at 99, and
                // only progress 1000 yields 100.
                var lastProgress = (progress.toDouble()/fileSize*100).roundToInt()
                if (progress < fileSize && lastProgress == 100){
                    lastProgress = 99
                }
                callback(lastProgress)
                if (lastProgress == 100){
                    ftpClient.disconnect()
                }
            }
        }
    }
    /**
     *
     * @param host String
     * @param client WkFtpClient
     * @param fileList List<File>
     * @param callback Function4<Int, Int, Long, Long, Unit> 1.int 状态 0:正常 -1:失败 2.int 第几个文件 3.long 传输中字节进度 4.long 文件总字节大小
     */
    suspend fun uploadOTAFiles(host: String,client: WkFtpClient,fileList: List<File>,callback:(Int,Int,Long,Long)->Unit){
        // The caller owns client; this method connects it and disconnects it after the last file.
        // A busy flag or a failed connection gives one callback of (-1, 0, 0, 0).
        if (isDownload){
            LogUtils.i(TAG,"uploadOTAFiles isDownload")
            callback(-1,0,0L,0L)
            return
        }
        val isConnected = client.connect(host,user,pwd)
        if (!isConnected){
            LogUtils.i(TAG,"uploadOTAFiles isConnected = false")
            callback(-1,0,0L,0L)
            return
        }
        LogUtils.i(TAG,"uploadOTAFiles start")
        // Files go one after another into /OTA under their own names. A state of -1 is only
        // reported with that file's index and size, and the loop goes on to the next file.
        fileList.forEachIndexed { index, file ->
            val totalSize = file.length()
            val path = file.path
            val remoteDir = REMOTE_OTA_DIR
            val fileName = file.name
            client.uploadFile(path, remoteDir,fileName) { state, progress ->
                if (state == -1){
                    callback(-1,index, 0L,totalSize)
                }else{
                    callback(0,index,progress,totalSize)
                }
            }
        }
        client.disconnect()
    }
}
