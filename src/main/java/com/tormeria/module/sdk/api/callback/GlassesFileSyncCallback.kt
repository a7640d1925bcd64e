/*
 * Listener for a file sync run: its start, progress counts, each finished file's index and
 * duration, completion or failure.
 */
package com.tormeria.module.sdk.api.callback

interface GlassesFileSyncCallback {
    /** 开始同步 */
    fun onStart()

    /** 总进度 */
    fun onProgress(currProgress: Int, currCount: Int, totalCount: Int)

    /** 单个文件下载完成 */
    fun onCurrentFileComplete(index: Int, duration: Long)

    /** 全部完成 */
    fun onComplete()

    /** 失败 */
    fun onFail()
}
