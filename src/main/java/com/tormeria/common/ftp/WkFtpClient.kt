/*
 * Wraps one Apache Commons Net FTPClient for coroutine callers: connect logs in and sets passive
 * binary mode, then getFileList, downloadFile, uploadFile and deleteFile run their blocking calls
 * on Dispatchers.IO. Every method shares the single ftpClient, so a working directory changed by
 * getFileList or uploadFile carries over to later calls. connect must succeed first, since each
 * operation gives back an empty list, false, -1 or nothing while disconnected. Transfers stream
 * through an 8192-byte buffer with progress callbacks and end with completePendingCommand, whose
 * failure is reported as -1.
 */
package com.tormeria.common.ftp

import com.blankj.utilcode.util.CloseUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.AppPath
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient

class WkFtpClient {
    private val TAG = "WkFtpClient"

    private val BUFFER_SIZE = 8192

    /**
     * Holds the connection and the current remote working directory for every method of this
     * instance.
     */
    private val ftpClient: FTPClient = FTPClient()

    init {
        // Set here, before any connect, so the control channel uses UTF-8 for file and directory
        // names from the first command.
        ftpClient.controlEncoding = "UTF-8"
        // Connect gives up after 15 s, socket reads after 30 s, and data-channel reads after 30 s.
        ftpClient.connectTimeout = 15_000
        ftpClient.defaultTimeout = 30_000
        ftpClient.dataTimeout = Duration.ofSeconds(30L)
    }

    companion object {
        /**
         * 去掉文件名中的空格和括号
         */
        fun fixFileName(fileName: String): String {
            // Strips spaces, square and angle brackets and the 《 》 marks; for example "My [v2]
            // 《A》.bin" becomes "Myv2A.bin". Round parentheses are kept.
            return fileName
                .replace(oldValue = " ", newValue = "")
                .replace(oldValue = "[", newValue = "")
                .replace(oldValue = "]", newValue = "")
                .replace(oldValue = "<", newValue = "")
                .replace(oldValue = ">", newValue = "")
                .replace(oldValue = "《", newValue = "")
                .replace(oldValue = "》", newValue = "")
                .replace(oldValue = "》", newValue = "")
        }
    }

    /**
     * 连接FTP服务器
     */
    suspend fun connect(host: String, user: String, pwd: String): Boolean {
        // An existing connection returns true without logging in again, even when the host or user
        // passed in differ.
        if (isConnected()) {
            return true
        }
        LogUtils.i(TAG, "connect start")
        return withContext(Dispatchers.IO) {
            try {
                // A refused login or any exception below calls disconnect, so isConnected turns
                // false and a later connect starts over.
                ftpClient.connect(host)
                val login = ftpClient.login(user, pwd)
                return@withContext if (login) {
                    // Passive mode and binary type are set only after login succeeds; binary type
                    // keeps file bytes unchanged in transfer.
                    ftpClient.enterLocalPassiveMode()
                    ftpClient.setFileType(FTP.BINARY_FILE_TYPE)
                    LogUtils.i(TAG, "connect success")
                    true
                } else {
                    LogUtils.w(TAG, "connect login fail")
                    disconnect()
                    false
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "connect error: ", e)
                disconnect()
                return@withContext false
            }
        }
    }

    /**
     * ftp是否链接
     */
    fun isConnected(): Boolean {
        return ftpClient.isConnected
    }

    /**
     * 断开连接
     */
    fun disconnect() {
        LogUtils.i(TAG, "disconnect")
        // Errors while closing are logged and swallowed, so callers can always call this, even
        // from connect's failure paths.
        try {
            if (ftpClient.isConnected){
                ftpClient.disconnect()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "disconnect error: ", e)
        }
    }

    /**
     * 获取指定目录中的资源列表
     */
    suspend fun getFileList(dirPath: String? = null): List<RemoteFile> {
        LogUtils.i(TAG, "getFileList dirPath: $dirPath")
        if (!isConnected()) {
            return emptyList()
        }
        return try {
            withContext(Dispatchers.IO) {
                // A null dirPath lists whatever directory the shared client is already in; a
                // non-null one moves the client there for later calls too.
                val switchDir = dirPath == null || ftpClient.changeWorkingDirectory(dirPath)
                if (!switchDir) {
                    LogUtils.i(TAG, "getFileList switch dir fail")
                    return@withContext emptyList()
                }
                //获取该目录下的所有文件和文件夹
                val fileList = ftpClient.listFiles()
                // Entry paths are built from the current directory, e.g. baseDir "/ota" and name
                // "a.bin" give "/ota/a.bin", which downloadFile and deleteFile later use as is.
                var baseDir = ftpClient.printWorkingDirectory()
                val list = fileList.map { file ->
                    RemoteFile(
                        fileName = file.name,
                        fileSize = file.size,
                        isDir = file.isDirectory,
                        path = "$baseDir/${file.name}",
                        createTime = file.timestamp.timeInMillis
                    )
                }
                LogUtils.i(TAG, "getFileList list: $list")
                list
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "getFileList error: ", e)
            // Any exception, including a failed listing, yields an empty list, the same result as
            // a failed directory change.
            emptyList()
        }
    }

    /**
     * 下载文件
     * @param remoteFile 下载资源
     * @param localPath 下载到哪
     */
    suspend fun downloadFile(remoteFile: RemoteFile, localPath: String, callback: (Int, String) -> Unit) {
        if (!isConnected()) {
            return
        }
        LogUtils.i(TAG, "downloadFile remoteFile: ${remoteFile.fileName} ,fileSize: ${remoteFile.fileSize} start")
        withContext(Dispatchers.IO) {
            try {
                // The local file is opened (and truncated) before the remote stream; both are
                // closed by the use blocks before success is reported.
                FileOutputStream(localPath).use { outputStream ->
                    ftpClient.retrieveFileStream(remoteFile.path).use { inputStream ->
                        val totalSize = remoteFile.fileSize
                        val buffer = ByteArray(BUFFER_SIZE)
                        var bytesRead: Int
                        var totalBytesRead = 0L
                        var lastProgress = -1
                        var lastProgressStep = -1
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytesRead += bytesRead
                            // Percentage from bytes so far, e.g. 3,000,000 of 10,000,000 bytes
                            // gives 30.
                            val progress = (totalBytesRead.toDouble() / totalSize * 100).toInt()
                            if (progress > lastProgress) {
                                // Capped at 99 so that 100 is sent only after the server confirms
                                // the transfer below.
                                lastProgress =
                                    if (progress >= 100) 99 else progress // 当progress为100时，显示为99
                                // Logs once per ten-point step, e.g. progress 37 is step 3 and is
                                // logged as 30%.
                                val currentProgressStep = lastProgress / 10
                                if (currentProgressStep > lastProgressStep) {
                                    LogUtils.i(
                                        TAG,
                                        "downloadFile remoteFile: ${remoteFile.fileName} progress: ${currentProgressStep * 10}%"
                                    )
                                    lastProgressStep = currentProgressStep
                                }
                                // The callback runs on the main dispatcher, and only when the
                                // percentage rises above the last reported value.
                                withContext(Dispatchers.Main) {
                                    callback(lastProgress, "")
                                }
                            }
                        }
                        // 刷新缓冲区，确保所有数据都被写入文件
                        outputStream.flush()
                        // 判断是否文件发送是否完成
                        if (!ftpClient.completePendingCommand()) {
                            // A failed final reply is logged and reported to the caller as -1.
                            LogUtils.e(TAG, "downloadFile 传输未完成: $remoteFile")
                            // Thrown so the catch below reports -1 with this message instead of
                            // 100.
                            throw IllegalStateException("downloadFile 传输未完成")
                        }
                    }
                }
                LogUtils.i(TAG, "downloadFile remoteFile: ${remoteFile.fileName} success")
                // Reached only when the stream copied fully and the server reply succeeded.
                withContext(Dispatchers.Main) {
                    callback(100, "")
                }
            } catch (e: Exception) {
                // Every failure, including a failed remote open, reaches the callback as -1 with
                // the exception message or an empty string.
                LogUtils.e(TAG, "downloadFile remoteFile: ${remoteFile.fileName} error: ", e)
                withContext(Dispatchers.Main) {
                    callback(-1, e.message ?: "")
                }
            }
        }
    }

    /**
     * 上传文件
     * @param localPath 本地要上传文件的路径
     * @param dirPath 目录路径
     * @param fileName 文件名称
     *
     */
    suspend fun uploadFile(
        localPath: String,
        dirPath: String,
        fileName: String,
        callback: (Int, Long) -> Unit
    ) {
        if (!isConnected()) {
            LogUtils.i(TAG, "uploadFile is not Connected")
            // This failure callback runs on the caller's context; every later callback in this
            // method runs on the IO dispatcher.
            callback(-1, 0) // 未连接，返回失败代码
            return
        }
        LogUtils.i(TAG, "uploadFile dir: $dirPath, fileName:$fileName")
        withContext(Dispatchers.IO) {
            try {
                // 切换到指定目录
                ftpClient.apply {
                    // Changes the shared client's working directory, so the file is stored under
                    // dirPath by its relative name.
                    val switchDir = ftpClient.changeWorkingDirectory(dirPath)
                    if (!switchDir) {
                        LogUtils.i(TAG, "uploadFile switch dir fail")
                        callback(-1, 0)
                        // A failed directory change reports -1 and returns without reaching the
                        // catch block.
                        return@withContext
                    }
                }
                // 去掉文件名中的空格和括号
                val newFileName: String = fixFileName(fileName)
                val file = File(localPath)
                val inputStream = FileInputStream(file)
                // A null stream makes the !! below throw, which lands in the catch and reports -1.
                val outputStream = ftpClient.storeFileStream(newFileName)
                val totalSize = file.length()
                LogUtils.i(TAG, "uploadFile fileName: $fileName, newFileName: $newFileName, totalSize: $totalSize")
                // 创建临时文件输出流
                val tempFile = AppPath.getAppOTACache() + System.currentTimeMillis() + "_temp.$fileName"
                val tempFileOutputStream = FileOutputStream(tempFile)
                // 自定义输出流，通过回调获取上传进度
                try {
                    // Progress arrives as code 0; sizes at or above totalSize are reported as
                    // totalSize - 1 so the exact total signals success. The use block closes the
                    // remote stream, which must happen before completePendingCommand reads the
                    // final server reply.
                    ProgressOutputStream(outputStream!!) { uploadedSize ->
                        if (uploadedSize < totalSize) {
                            callback(0, uploadedSize)
                        } else {
                            callback(0, totalSize - 1)
                        }
                    }.use { customOutputStream ->
                        inputStream.use {
                            val buffer = ByteArray(BUFFER_SIZE)
                            var bytesRead: Int
                            // 上传文件并同时写入临时文件
                            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                                customOutputStream.write(buffer, 0, bytesRead)
                                // Each chunk is also written to the temp file, so the cache ends
                                // up holding a copy of exactly the bytes sent.
                                tempFileOutputStream.write(buffer, 0, bytesRead)
                            }
                            // 刷新输出流
                            customOutputStream.flush()
                            tempFileOutputStream.flush()
                        }
                    }
                } finally {
                    // Closes the local input and temp streams whether or not the copy throws.
                    CloseUtils.closeIO(inputStream, tempFileOutputStream)
                }
                // 关闭临时文件输出流
                CloseUtils.closeIO(tempFileOutputStream)
                // 判断是否文件发送是否完成
                if (!ftpClient.completePendingCommand()) {
                    LogUtils.e(TAG, "uploadFile 传输未完成: $fileName")
                    throw IllegalStateException("uploadFile 传输未完成")
                }
                // The success callback comes at least 2 s after the server confirms; delay
                // suspends the coroutine rather than blocking the thread.
                delay(2000) // 延迟2秒
                // 上传成功，返回成功代码和进度
                callback(0, totalSize)
            } catch (e: Exception) {
                LogUtils.e(TAG, "uploadFile error: ", e)
                // Any exception, including a failed final reply, reports -1 with size 0.
                callback(-1, 0) // 发生异常，返回失败代码
            }
        }
    }

    /**
     * 删除文件
     */
    suspend fun deleteFile(remoteFile: RemoteFile): Boolean {
        if (!isConnected()) {
            return false
        }
        LogUtils.i(TAG, "deleteFile remoteFile: ${remoteFile.fileName}")
        return withContext(Dispatchers.IO) {
            try {
                // Uses the absolute path built by getFileList, so the current working directory
                // does not matter here.
                val result = ftpClient.deleteFile(remoteFile.path)
                if (!result) {
                    // A refusal from the server is logged with its reply code and text, and
                    // returned as false.
                    LogUtils.w(TAG, "deleteFile fail code: ${ftpClient.replyCode}, msg:${ftpClient.replyString}")
                } else {
                    LogUtils.i(TAG, "deleteFile success")
                }
                return@withContext result
            } catch (e: Exception) {
                LogUtils.e(TAG, "deleteFile error: ", e)
                return@withContext false
            }
        }
    }
}
