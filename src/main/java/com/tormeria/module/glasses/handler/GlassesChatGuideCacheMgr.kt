/*
 * Stores guide chats as one JSON list under a CacheManager key, matched by id. saveCache updates a
 * matching entry in place, drops it when the new question, imgPath and answer are all empty, or
 * appends the chat, then rewrites the whole list. Nothing is sorted, so entries keep insertion
 * order.
 */
package com.tormeria.module.glasses.handler

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.tormeria.common.storage.CacheManager
import com.tormeria.module.glasses.bean.GlassesGuideChat

object GlassesChatGuideCacheMgr {

    private const val GLASSES_CHAT_GUIDE_LIST_KEY = "GLASSES_GUIDE_CHAT_LIST_KEY"

    fun saveCache(chat: GlassesGuideChat) = run {
        val list = getCache()
        list.firstOrNull { it.id == chat.id }?.let { cached ->
            // An entry with no content left is dropped from the cache
            if (TextUtils.isEmpty(chat.question) &&
                TextUtils.isEmpty(chat.imgPath) &&
                TextUtils.isEmpty(chat.answer)
            )
                list.remove(cached)
            else {
                cached.question = chat.question
                cached.imgPath = chat.imgPath
                cached.answer = chat.answer
                cached.outAudioPath = chat.outAudioPath
            }

        } ?: list.add(chat)
        CacheManager.saveString(GLASSES_CHAT_GUIDE_LIST_KEY, GsonUtils.toJson(list))
    }

    fun getCache(): MutableList<GlassesGuideChat> = run {
        val str = CacheManager.getString(GLASSES_CHAT_GUIDE_LIST_KEY)
        if (TextUtils.isEmpty(str))
            mutableListOf()
        else
            GsonUtils.fromJson<MutableList<GlassesGuideChat>>(
                str,
                object : TypeToken<MutableList<GlassesGuideChat>>() {}.type
            )
    }

}
