/*
 * Stores memorandum records as one Gson JSON array in CacheManager under a single key. save and
 * delete each load the whole list through getList, change a mutable copy and write the whole list
 * back. Records are told apart only by path.
 */
package com.tormeria.common.storage.memorandum

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.storage.CacheManager

/**
 * 备忘录文件管理器
 * 保存生成后的文件
 */
object MemorandumMgr {

    private const val CACHE_KEY = "device_memorandum_cache_key"

    /**
     * 保存
     */
    @JvmStatic
    fun save(model : MemorandumModel){
        val files = getList().toMutableList()
        // A record with the same path is edited in place and keeps its stored createTime;
        // otherwise the new model is appended.
        val selectObj = files.firstOrNull { it.path == model.path}
        if (selectObj != null){
            selectObj.duration = model.duration
            selectObj.generateName = model.generateName
            selectObj.convertText = model.convertText
        }else{
            files.add(model)
        }
        CacheManager.saveString(CACHE_KEY, Gson().toJson(files))
    }

    /**
     * 删除
     */
    @JvmStatic
    fun delete(model : MemorandumModel){
        val list = getList().toMutableList()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val time = iterator.next()
            // Every record with that path is removed, not just the first.
            if (time.path == model.path){
                iterator.remove()
            }
        }
        CacheManager.saveString(CACHE_KEY, Gson().toJson(list))
    }

    @JvmStatic
    fun getList(): List<MemorandumModel> {
        val json = CacheManager.getString(CACHE_KEY)
        if (TextUtils.isEmpty(json)) return emptyList()
        val type = object : TypeToken<List<MemorandumModel>>() {}.type
        return Gson().fromJson(json, type)
    }
}
