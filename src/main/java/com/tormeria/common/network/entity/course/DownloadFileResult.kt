/*
 * Mutable holder for one download task's progress, numeric state, error message and output file
 * path; the companion lists the state codes.
 */
package com.tormeria.common.network.entity.course

data class DownloadFileResult(
    var taskId: Int? = null,
    var progress: Int = 0,
    var state: Int? = null,
    var errMsg: String? = null,
    var filePath: String? = null
) {
    companion object {
        const val START = 0
        const val DOWNLOADING = 1
        const val COMPLETED = 2
        const val ERROR = 3
        const val PAUSE = 4
        const val QUEUE_END = 5
    }
}
