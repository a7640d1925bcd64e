/*
 * Stores a chat history for each user and device in CacheManager as one Gson JSON list, keyed by
 * the prefix, the current user id and the mac. Each change reads the whole list, edits it in
 * memory and writes the full list back, so clear works by saving an empty list.
 */
package com.tormeria.module.ai.appllm

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.UserDao
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean

object AppLLMCache {
    private const val CACHE_KEY = "app_llm_cache_key_"

    fun clear(mac: String) {
        save(mac, listOf())
    }

    fun delete(mac: String, ids: List<String>) {
        val list = getList(mac)
        if (list.isEmpty()) return

        val newList = ArrayList<AppLLMChatBean>()
        for (l in list) {
            // Beans whose id appears in ids are dropped, and ids not found in the list are
            // ignored.
            if (ids.contains(l.id)) continue
            newList.add(l)
        }
        save(mac, newList)
    }

    fun getList(mac: String): MutableList<AppLLMChatBean> {
        val string = CacheManager.getString("$CACHE_KEY${UserDao.getUid()}_$mac")

        // With nothing stored, a new empty mutable list is returned so that save can still add to
        // it.
        if (TextUtils.isEmpty(string)) return arrayListOf()
        return GsonUtils.getGson().fromJson(
            string,
            object : TypeToken<List<AppLLMChatBean?>?>() {}.type
        )
    }

    fun save(mac: String, bean: AppLLMChatBean) {
        val list = getList(mac)
        list.add(bean)

        save(mac, list)
    }

    private fun save(mac: String, list: List<AppLLMChatBean>) {
        val json = GsonUtils.getGson().toJson(list)
        CacheManager.saveString("$CACHE_KEY${UserDao.getUid()}_$mac", json)
    }
}
