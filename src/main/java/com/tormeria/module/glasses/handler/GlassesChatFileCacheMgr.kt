/*
 * Keeps GlassesChatFileBean entries as one JSON list under its own CacheManager key, newest time
 * first. Every save or remove loads the full list through getCache, edits that copy and writes all
 * of it back, so the stored string is always replaced as a whole.
 */
package com.tormeria.module.glasses.handler

import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.tormeria.common.storage.CacheManager
import com.tormeria.module.glasses.bean.GlassesChatFileBean

object GlassesChatFileCacheMgr {

    private const val GLASSES_CHAT_FILE_LIST_KEY = "GLASSES_CHAT_FILE_LIST_KEY"

    fun saveCache(chat: GlassesChatFileBean) = run {
        val saveList = mutableListOf<GlassesChatFileBean>()

        val list = getCache()
        if (CollectionUtils.isEmpty(list).not()) {
            // When the id already exists, only its chatList is copied over and the stored entry
            // keeps its other fields, including the time used for sorting.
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
            GLASSES_CHAT_FILE_LIST_KEY,
            GsonUtils.toJson(saveList)
        )
    }

    fun removeCache(chat: GlassesChatFileBean) = run {
        val list = getCache()
        // Nothing is written when no equal entry is in the list.
        if (list.remove(chat))
            CacheManager.saveString(
                GLASSES_CHAT_FILE_LIST_KEY,
                GsonUtils.toJson(list)
            )
    }

    fun getCache(): MutableList<GlassesChatFileBean> = run {
        val str = CacheManager.getString(GLASSES_CHAT_FILE_LIST_KEY)
        // A missing or empty string gives a new empty list instead of parsing.
        if (TextUtils.isEmpty(str))
            mutableListOf()
        else
            GsonUtils.fromJson<MutableList<GlassesChatFileBean>>(
                str,
                object : TypeToken<MutableList<GlassesChatFileBean>>() {}.type
            ).apply {
                if (this.size > 1)
                    sortByDescending { it.time }
            }
    }
}
