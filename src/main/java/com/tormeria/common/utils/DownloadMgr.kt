package com.tormeria.common.utils

import android.os.Handler
import android.os.Looper
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import kotlin.jvm.JvmStatic

object DownloadMgr {
    const val STATE_PROGRESS = 0
    const val STATE_SUCCESS = 1
    const val STATE_FAIL = -1

    private const val TAG:String = "DownloadMgr"

    /**
     * There is one shared callback. A new download replaces it, so events from an earlier,
     * still-running task go to the newest callback.
     */
    private var mCallback:BaseCallback<Int>? = null

    private val handler = Handler(Looper.getMainLooper())
    @JvmStatic
    var isDownloading = false;
    @JvmStatic
    fun download(url: String, filePath:String ,callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "start download url: $url" + "   filePath: "+ filePath)
        mCallback = callback
        isDownloading = true;

        // Every callback is posted to the main looper, so callers receive it on the main thread.
        handler.post {
            mCallback?.callback(STATE_PROGRESS, 0)
        }

        FileDownloader.getImpl().create(url)
            .setPath(filePath)
            .setListener(object : FileDownloadListener(){
                override fun pending(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    LogUtils.i(TAG, "pending")
                }

                override fun progress(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    // The percentage is computed in Long, because soFarBytes * 100 overflows Int
                    // for files over about 21 MB.
                    LogUtils.i(TAG, "download progress: ${soFarBytes * 100L / totalBytes}")

                    handler.post {
                        mCallback?.callback(STATE_PROGRESS, (soFarBytes * 100L / totalBytes).toInt())
                    }
                }
                override fun completed(task: BaseDownloadTask?) {
                    LogUtils.i(TAG, "download completed")
                    // isDownloading is cleared only here and in error; pause and warn leave it
                    // set.
                    isDownloading = false;
                    handler.post {
                        mCallback?.callback(STATE_SUCCESS, 100)
                    }
                }

                override fun paused(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    LogUtils.i(TAG, "paused")
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    LogUtils.i(TAG, "download error: ${e?.message}")

                    isDownloading = false;
                    handler.post {
                        // A failure always reports progress 0.
                        mCallback?.callback(STATE_FAIL, 0)
                    }
                }
                override fun warn(task: BaseDownloadTask?) {
                    LogUtils.i(TAG, "warn")
                }
            }).start()
    }
}
