/*
 * Copies the app's SQLite database and its -shm and -wal companion files from the internal
 * databases directory into an external "db" directory. Each copy runs on its own background
 * thread, so the three copies run concurrently and pullDB returns before they finish.
 */
package com.tormeria.common.dfx

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils

import java.io.File

import kotlin.concurrent.thread

object DfxTool {

    private val dbFileName = "wearfit_health.db"
    private val shmFileName = "wearfit_health.db-shm"
    private val walFileName = "wearfit_health.db-wal"

    private val FILE_SEP = System.getProperty("file.separator")

    private val dirPath = PathUtils.getExternalAppFilesPath() + FILE_SEP + "db" + FILE_SEP

    private fun pullFile(fileName: String) {
        val srcFile = File(PathUtils.getInternalAppDbsPath(), fileName)
        val dstFile = File(dirPath, fileName)
        thread {
            FileUtils.copy(srcFile, dstFile)
        }
    }

    fun pullDB() {
        pullFile(dbFileName)
        pullFile(shmFileName)
        pullFile(walFileName)
    }
}
