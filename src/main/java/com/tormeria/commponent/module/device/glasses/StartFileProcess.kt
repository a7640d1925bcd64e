/*
 * Finds local images and videos whose paths appear in the old or new temp-cache list and sends
 * each one back for processing. Files from both folders are merged and sorted newest first by the
 * creation time taken from the file name. Each matched file gets a mac and code and goes to the
 * video or image call, chosen by its folder.
 */
package com.tormeria.commponent.module.device.glasses

import kotlinx.coroutines.CoroutineScope
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import java.io.File

// 手动开启维护，遍历检测需要重新处理的文件（添加互斥控制）
fun CoroutineScope.startFileProcess(){
    // The whole scan runs while holding the shared lock.
    synchronized(GlassesFileProcessMgr.fileProcessLock) {
        val list = mutableListOf<File>()
        list.addAll(
            FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_IMG_DIR)
                .sortedByDescending { GlassesFileProcessMgr.getFileCrateTime(it.name) }
        )
        list.addAll(
            FileUtils.listFilesInDir(DevFtpFileMgr.LOCAL_VIDEO_DIR)
                .sortedByDescending { GlassesFileProcessMgr.getFileCrateTime(it.name) }
        )
        // The merged list is sorted again, so images and videos are mixed in time order.
        val allList = list.sortedByDescending { GlassesFileProcessMgr.getFileCrateTime(it.name) }
        val oldCacheTempList = GlassesFileProcessMgr.getOldFileTempList()
        val newCacheTempList = GlassesFileProcessMgr.getNewFileTempList()

        LogUtils.d(
            "GlassesFileProcessMgr",
            "startFileProcess allList: ${allList.size} ; oldCacheTempList: ${oldCacheTempList.size} ; newCacheTempList: ${newCacheTempList.size}"
        )
        if (allList.isEmpty()) return

        for (file in allList) {
            val path = file.path
            var mac = ""
            var code = ""

            // A path in the old list uses the last device's mac, and that device's code, or empty
            // if no device is found.
            val needProcess = if (oldCacheTempList.contains(path)) {
                // 匹配到旧缓存列表，使用设备列表中的最后一条记录
                mac = DeviceDao.getLastDeviceMac()
                code = DeviceDao.getDevice(mac)?.code ?: ""
                true
            } else {
                // 匹配到新缓存列表，使用新列表中第一条匹配的记录
                newCacheTempList.firstOrNull { it.path == path }?.let {
                    mac = it.mac ?: ""
                    code = it.code ?: ""
                    true
                } ?: false
            }

            if (needProcess) {
                if (path.contains(DevFtpFileMgr.LOCAL_VIDEO_DIR)) {
                    GlassesFileProcessMgr.setAiSteadyVideo(mac, code, path, false)
                } else if (path.contains(DevFtpFileMgr.LOCAL_IMG_DIR)) {
                    GlassesFileProcessMgr.setAiNoiseReduction(mac, code, path, false)
                }
            }
        }
    }

}
