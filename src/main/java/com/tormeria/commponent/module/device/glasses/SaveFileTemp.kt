/*
 * Records a task's path, mac and code in the new temp-cache list and saves the whole list as JSON,
 * unless that path is already listed.
 */
package com.tormeria.commponent.module.device.glasses

import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson
import com.tormeria.common.storage.CacheManager

//临时缓存文件
private suspend fun CoroutineScope.saveFileTemp(task: GlassesFileProcessMgr.FileProcessTask) {
    val filePath = task.path
    // 已在新缓存列表中则不重复添加
    val newCacheTempList = GlassesFileProcessMgr.getNewFileTempList()
    val exist = newCacheTempList.any { it.path == filePath }
    if (exist) return
    newCacheTempList.add(GlassesFileProcessMgr.FileTempCache(task.mac, task.code, filePath))
    // The full list is written again under one key each time an entry is added.
    CacheManager.saveString("new_file_cache_temp_list", Gson().toJson(newCacheTempList))
}
