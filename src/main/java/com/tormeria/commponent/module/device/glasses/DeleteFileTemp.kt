/*
 * Removes one file path from both persisted processing-record lists, rewriting each list's cached
 * JSON only when that list actually held the path.
 */
package com.tormeria.commponent.module.device.glasses

import com.google.gson.Gson
import com.tormeria.common.storage.CacheManager
import kotlinx.coroutines.CoroutineScope

//删除对应路径的缓存记录
private suspend fun CoroutineScope.deleteFileTemp(path: String) {
    val oldTempList = GlassesFileProcessMgr.getOldFileTempList()
    //旧记录中包含该路径时，将该路径删除
    if (oldTempList.contains(path)) {
        // Only the first occurrence is removed, so a path stored twice would stay in the rewritten
        // list.
        oldTempList.remove(path)
        //更新降噪处理记录
        val json = Gson().toJson(oldTempList)
        CacheManager.saveString("file_cache_temp_list", json)
    }
    val newTempList = GlassesFileProcessMgr.getNewFileTempList()
    // The newer list holds objects matched by their path field, and only the first matching entry
    // is dropped.
    val index = newTempList.indexOfFirst { it.path == path }
    if (index >= 0) {
        newTempList.removeAt(index)
        //更新降噪处理记录
        val json = Gson().toJson(newTempList)
        CacheManager.saveString("new_file_cache_temp_list", json)
    }

}
