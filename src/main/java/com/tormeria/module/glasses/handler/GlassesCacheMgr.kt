/*
 * Keeps GlassesChatBean entries as one JSON string under a single CacheManager key, ordered newest
 * time first. saveCache and removeCache both start from getCache, change that in-memory copy and
 * write the whole list back, so each write replaces everything stored before. getCache also sorts
 * on read.
 */
package com.tormeria.module.glasses.handler

import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.tormeria.common.storage.CacheManager
import com.tormeria.module.glasses.bean.GlassesChatBean

object GlassesCacheMgr {

    private const val GLASSES_LIST_KEY = "GLASSES_LIST_KEY"

    fun saveCache(chat: GlassesChatBean) = run {
        val saveList = mutableListOf<GlassesChatBean>()

        val list = getCache()
        if (CollectionUtils.isEmpty(list).not()) {
            // A stored entry with the same id only takes the new chatList and keeps its other
            // fields, such as time; the passed chat is added only when no id matches.
            list.firstOrNull { it.id == chat.id }?.let {
                it.chatList = chat.chatList
            } ?: saveList.add(chat)
            saveList.addAll(list)
        } else {
            saveList.add(chat)
        }

        if (saveList.size > 1)
            saveList.sortByDescending { it.time }
        CacheManager.saveString(
            GLASSES_LIST_KEY,
            GsonUtils.toJson(saveList)
        )
    }

    fun removeCache(chat: GlassesChatBean) = run {
        val list = getCache()
        if (list.remove(chat))
            CacheManager.saveString(
                GLASSES_LIST_KEY,
                GsonUtils.toJson(list)
            )
    }

    fun getCache(): MutableList<GlassesChatBean> = run {
        val str = CacheManager.getString(GLASSES_LIST_KEY)
        if (TextUtils.isEmpty(str))
            mutableListOf()
        else
            GsonUtils.fromJson<MutableList<GlassesChatBean>>(
                str,
                object : TypeToken<MutableList<GlassesChatBean>>() {}.type
            ).apply {
                if (this.size > 1)
                    sortByDescending { it.time }
            }
    }
}
