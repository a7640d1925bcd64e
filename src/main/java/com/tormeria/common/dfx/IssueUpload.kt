/*
 * Uploads feedback material to an OSS bucket and returns the resulting public URLs. The material
 * is images, a zip of recent log files, recordings and report images. Each public method awaits
 * uploadOss, which wraps the SDK's asynchronous put in suspendCoroutine. It resumes with the file
 * URL on success or an empty string on failure, so callers must check for empty results rather
 * than catch exceptions. The log upload first builds a zip via zipLogFile from three local
 * directories. A single OSS client, created with the object, serves all uploads.
 */
package com.tormeria.common.dfx

import android.text.TextUtils

import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.OSSRequest
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ZipUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DomainDao
import com.tormeria.common.utils.AppPath

import java.io.File
import java.util.Locale
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import org.json.JSONArray

object IssueUpload {
    private const val BUCKET_NAME_DATA = "feedback-bucket"
    private const val OSS_ENDPOINT = "https://oss-cn-shenzhen.aliyuncs.com"
    private const val OSS_HOST = "https://${BUCKET_NAME_DATA}.oss-host.example/"
    private const val REPORT_IMG_PATH = "res/photos/"                   // 原来报bug的存图片路径
    private const val FEEDBACK_IMG_PATH = "feedback/photos/"            // 反馈的存图片路径
    private const val FEEDBACK_LOG_PATH = "feedback/logs/"              // 反馈的存log路径
    private const val FEEDBACK_RECORD_PATH = "feedback/record/"         // 反馈的存录音路径

    private const val STS_INFO_URL = "https://sts.feedback-host.example/oss/sts/v2/key"
    private const val TAG = "IssueUpload"

    private val FILE_SEP = System.getProperty("file.separator")

    private val dirPath = PathUtils.getExternalAppFilesPath() + FILE_SEP + "log"
    private val dir525Path = PathUtils.getExternalAppFilesPath() + FILE_SEP + "525log"
    private val dirDevLog = AppPath.getReceiveFileDir() + FILE_SEP + "wk_file_log"
    private val zipPath = PathUtils.getExternalAppFilesPath() + FILE_SEP + "tempZip" + FILE_SEP

    /**
     * Built on first access to this object; the SDK fetches credentials from the STS URL. Both
     * hosts follow the domain config (DomainDao).
     */
    private var mOss: OSS = OSSClient(BaseApplication.getContext(), DomainDao.domainUrl(OSS_ENDPOINT), OSSAuthCredentialsProvider(DomainDao.domainUrl(STS_INFO_URL)))//oss

    /**
     * True when the timestamp is less than 604,800,000 ms (seven days) before now; for example, a
     * file last modified eight days ago gives false.
     */
    private val is7Day: (Long) -> Boolean = {
        System.currentTimeMillis() - it < 7 * 24 * 3600 * 1000L
    }

    /**
     * 上传文件
     */
    private suspend fun uploadOss(ossPath: String, filePath: String) = suspendCoroutine { cont ->
        val put = PutObjectRequest(BUCKET_NAME_DATA, ossPath, filePath)
        // Asks the SDK to verify the upload with a CRC64 checksum.
        put.setCRC64(OSSRequest.CRC64Config.YES)

        mOss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                LogUtils.i(TAG, "upload success")
                // The URL is the fixed host plus the object key; for example, key
                // feedback/logs/123.zip gives OSS_HOST followed by feedback/logs/123.zip.
                val fileUrl = OSS_HOST + request.objectKey
                cont.resume(fileUrl)
            }

            override fun onFailure(request: PutObjectRequest?, clientExcepion: ClientException?, serviceException: ServiceException?) {
                LogUtils.i(TAG, "upload fail")
                // Failure resumes with an empty string instead of throwing, and the client or
                // service exception is not passed on.
                cont.resume("")
            }
        })
    }

    /**
     * 打包原始log
     */
    private fun zipLogFile(): String {
        val logDir = File(dirPath)
        if (logDir.exists() && logDir.isDirectory) {
            val list = ArrayList<File>()

            // 7天前的日志文件过滤掉
            FileUtils.listFilesInDir(dirPath).forEach {
                // Files whose lowercase name contains "log_" are kept only if modified within
                // seven days; every other file, "siche" ones included, is kept regardless of age.
                if (it.name.lowercase(Locale.getDefault()).contains("log_")) {
                    // 7天内的日志文件
                    if (is7Day(it.lastModified())) {
                        list.add(it)
                    }
                } else if (it.name.lowercase(Locale.getDefault()).contains("siche")) {
                    list.add(it)
                } else {
                    list.add(it)
                }
            }

            // 525 log
            FileUtils.listFilesInDir(dir525Path).forEach {
                list.add(it)
            }

            // 开发log
            FileUtils.listFilesInDir(dirDevLog).forEach {
                list.add(it)
            }

            // The archive is named by the current milliseconds, so each call writes a new zip in
            // tempZip.
            val zipFile = File(zipPath, "${System.currentTimeMillis()}.zip")
            FileUtils.createOrExistsFile(zipFile)
            try {
                // If zipping throws, the error is logged and the method falls through to return an
                // empty string.
                ZipUtils.zipFiles(list, zipFile)
                return zipFile.absolutePath
            } catch (e: Exception) {
                LogUtils.e(TAG, "zipFiles error:${e.message}")
            }
        }

        // An empty string means there was no log directory or zipping failed; startUploadLog
        // checks for it.
        return ""
    }

    /**
     * 上传图片
     */
    suspend fun startUploadImg(imgList: List<String>): String {
        val array = JSONArray()
        imgList.forEach {
            // The key is a random unique prefix plus the file name; the local directory is dropped.
            val ossFile = FEEDBACK_IMG_PATH + UUID.randomUUID().toString() + "_" + File(it).name
            // Each upload is awaited before the next starts, so URLs keep the input order; a
            // failed upload puts an empty string at its position.
            array.put(uploadOss(ossFile, it))
        }
        return array.toString()
    }

    /**
     * log文件
     */
    suspend fun startUploadLog(): String {
        val filePath = zipLogFile()
        if (TextUtils.isEmpty(filePath)) {
            return ""
        }
        // The key reuses the zip's millisecond name and, unlike image keys, gets no UUID prefix.
        val ossFile = FEEDBACK_LOG_PATH + File(filePath).name
        return uploadOss(ossFile, filePath)
    }

    /**
     * 录音文件
     */
    suspend fun startUploadRecord(recordPath: String): String {
        // Only the file name is kept in the key, with no UUID prefix.
        val ossFile = FEEDBACK_RECORD_PATH + File(recordPath).name
        return uploadOss(ossFile, recordPath)
    }

    /**
     * 上传报告图片
     */
    suspend fun startUploadReportImg(imgList: List<String>): List<String> {
        val urlList = ArrayList<String>()
        imgList.forEach {
            val ossFile = REPORT_IMG_PATH + UUID.randomUUID().toString() + "_" + File(it).name
            // Uses the same key scheme as startUploadImg but under the report path, and returns a
            // list instead of a JSON string; failed uploads appear as empty entries.
            urlList.add(uploadOss(ossFile, it))
        }
        return urlList
    }
}
