/*
 * Starts file downloads through FileDownloader and relays their state to a BaseCallback as a state
 * code and a percent. Every callback is posted through a main-looper Handler. runningCount and
 * isDownloading are shared by all tasks: download raises the count, while completion, error or
 * warn lowers it and sets isDownloading to whether any task still runs. A caller normally sees
 * STATE_PROGRESS with 0 first, then progress values, and finally STATE_SUCCESS with 100 or
 * STATE_FAIL with 0.
 */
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
     * Downloads still running. Each task reports to the callback it was started with.
     */
    private var runningCount = 0

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Gives Java callers static access to the flag.
     */
    @JvmStatic
    var isDownloading = false;
    @JvmStatic
    fun download(url: String, filePath:String ,callback: BaseCallback<Int>) {
        LogUtils.i(TAG, "start download url: $url" + "   filePath: "+ filePath)
        runningCount++
        isDownloading = true;

        // Posted before the task is created, so the caller's first report is progress 0, ahead of
        // any listener event.
        handler.post {
            callback.callback(STATE_PROGRESS, 0)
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
                    // The percent uses Long arithmetic so soFarBytes times 100 cannot overflow
                    // Int; for example, 512 of 2048 bytes gives 25.
                    LogUtils.i(TAG, "download progress: ${soFarBytes * 100L / totalBytes}")

                    handler.post {
                        callback.callback(STATE_PROGRESS, (soFarBytes * 100L / totalBytes).toInt())
                    }
                }
                override fun completed(task: BaseDownloadTask?) {
                    LogUtils.i(TAG, "download completed")
                    // isDownloading is cleared here, in error and in warn, once no other task
                    // runs; pause leaves it set.
                    isDownloading = --runningCount > 0
                    handler.post {
                        callback.callback(STATE_SUCCESS, 100)
                    }
                }

                override fun paused(
                    task: BaseDownloadTask?,
                    soFarBytes: Int,
                    totalBytes: Int
                ) {
                    // A pause posts no callback to the caller.
                    LogUtils.i(TAG, "paused")
                }

                override fun error(task: BaseDownloadTask?, e: Throwable?) {
                    LogUtils.i(TAG, "download error: ${e?.message}")

                    // For example, with two downloads running, one ending leaves runningCount at 1
                    // and isDownloading true.
                    isDownloading = --runningCount > 0
                    handler.post {
                        callback.callback(STATE_FAIL, 0)
                    }
                }
                override fun warn(task: BaseDownloadTask?) {
                    LogUtils.i(TAG, "warn")
                    // A warned task is a duplicate of a running one and ends here.
                    isDownloading = --runningCount > 0
                }
            }).start()
    }
}
