/*
 * Handles uncaught exceptions by appending a crash report to a per-day text file under the
 * external app files log directory, then relaunching the app. The report holds the crash time,
 * version name and code, thread name, exception class and message, and the stack frames, separated
 * by CRLF. The default handler that exists at construction is stored in defHandler.
 */
package com.tormeria.common.dfx

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils

import java.io.File
import java.text.SimpleDateFormat

class CrashHandler : Thread.UncaughtExceptionHandler {

    private val FILE_SEP = System.getProperty("file.separator")

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val defHandler: Thread.UncaughtExceptionHandler?

    private val dirPath = PathUtils.getExternalAppFilesPath() + FILE_SEP + "log" + FILE_SEP

    init {
        // Records the default handler installed when this object is built.
        defHandler = Thread.getDefaultUncaughtExceptionHandler()
    }

    private fun writeError(t: Thread, e: Throwable) {
        //create file
        val fileName = dateFormat.format(System.currentTimeMillis())
        // The name comes from dateFormat, so every crash on the same day goes to the same file and
        // appendText adds to it.
        val file = File(dirPath, "crash_${fileName}.txt")
        if (!FileUtils.isFileExists(file))
            FileUtils.createOrExistsFile(file)

        val errorInfo = StringBuffer()
        var code = -1
        try {
            // A failure to read the version code is swallowed, and code stays -1, so the report is
            // still written.
            code = AppUtils.getAppVersionCode()
        } catch (_: Exception) {
        }
        errorInfo.append("crashTime: ${timeFormat.format(System.currentTimeMillis())}")
        errorInfo.append("\r\n")
        errorInfo.append("version: ${AppUtils.getAppVersionName()}  code: $code")
        errorInfo.append("\r\n")
        errorInfo.append("threadName: ${t.name}")
        errorInfo.append("\r\n")
        errorInfo.append("errorMsg:")
        errorInfo.append("\r\n")
        errorInfo.append("${e.javaClass.name} : ${e.message}")
        for (i in e.stackTrace.indices) {
            errorInfo.append("at  ${e.stackTrace[i]}")
            errorInfo.append("\r\n")
        }
        errorInfo.append("\r\n")
        errorInfo.append("\r\n")
        errorInfo.append("\r\n")

        file.appendText(errorInfo.toString())
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        writeError(t, e)
        // Runs only after the report has been written; the true argument asks the library to kill
        // the current process as part of the relaunch.
        AppUtils.relaunchApp(true)
    }
}
