package com.tormeria.module.ai.utils

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.PathUtils
import com.tormeria.common.utils.TimeUtils
import com.tormeria.module.ai.bean.HSRecord
import com.tormeria.module.ai.bean.TxtStorage
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Folder of the simultaneous-interpretation records (audio_<id>.pcm, before_<id>.txt,
 * after_<id>.txt). Created on each read, like the AppPath folders.
 */
val TS_DIR: String
    get() = makeDir(PathUtils.getInternalAppFilesPath() + "/ts/")

/**
 * Folder of the wav files converted from the records for sharing.
 */
val TS_CAPTURE_DIR: String
    get() = makeDir(PathUtils.getInternalAppCachePath() + "/ts_capture/")

private fun makeDir(path: String): String {
    File(path).mkdirs()
    return path
}

/**
 * The record length, audioDuration in seconds, as mm:ss (h:mm:ss from one hour); "00:00" while unset (-1).
 */
val HSRecord.formatDuration: String
    get() {
        val seconds = if (audioDuration < 0) 0L else audioDuration
        return if (seconds >= 3600L) {
            TimeUtils.formattedDuration(seconds)
        } else {
            TimeUtils.formattedMusicDuration(seconds.toInt())
        }
    }

/**
 * The record's creation time, createTime in seconds, as "yyyy-MM-dd HH:mm".
 */
val HSRecord.formatTime: String
    get() = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(createTime * 1000))

object RecordUtils {

    /**
     * Reads the record's source text, then three line breaks, then its translation, each line
     * decoded by TxtStorage; the result is given on the main thread.
     */
    fun getRecordSourceToTransContent(record: HSRecord, callback: (String) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val content = getContent(record)
            withContext(Dispatchers.Main) {
                callback(content)
            }
        }
    }

    fun getContent(record: HSRecord): String {
        val sb = StringBuilder()
        FileIOUtils.readFile2List(record.beforeTextPath)?.forEach { n ->
            sb.append(TxtStorage.analysis(n))
        }
        sb.append(System.lineSeparator()).append(System.lineSeparator())
            .append(System.lineSeparator())
        FileIOUtils.readFile2List(record.afterTextPath)?.forEach { n ->
            sb.append(TxtStorage.analysis(n))
        }
        return sb.toString()
    }
}
