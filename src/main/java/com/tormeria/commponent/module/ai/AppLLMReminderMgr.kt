/*
 * Keeps a per-device list of reminders as one JSON string in CacheManager, under a key that ends
 * with the mac. Each change reads the whole list, edits it and writes it back.
 */
package com.tormeria.commponent.module.ai

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.tormeria.common.storage.CacheManager
import java.lang.reflect.Type

object AppLLMReminderMgr {
    private const val CACHE_KEY = "app_llm_reminder_cache_"

    data class Reminder(
        var id: Long,
        var time:Long,
        var content:String
    )

    /**
     * Appends without checking for an existing id, so repeated adds keep duplicates.
     */
    fun add(mac: String, reminder: Reminder){
        var list = getTotalList(mac)
        list.add(reminder)
        saveList(mac, list)
    }

    fun clear(mac: String){
        CacheManager.remove("$CACHE_KEY$mac")
    }

    /**
     * Keeps every reminder whose id differs, so all entries sharing reminderId are removed; an
     * unknown id rewrites the list unchanged.
     */
    fun delete(mac: String, reminderId: Long){
        val oldList = getTotalList(mac)
        val newList = mutableListOf<Reminder>()
        oldList.forEach {
            if(it.id != reminderId){
                newList.add(it)
            }
        }
        saveList(mac, newList)
    }

    fun getTotalList(mac: String): MutableList<Reminder> {
        val listJson = CacheManager.getString("$CACHE_KEY$mac")
        // With no stored JSON, returns a new empty mutable list that add can append to.
        if(TextUtils.isEmpty(listJson)){
            return mutableListOf()
        }
        val type: Type = object : TypeToken<List<Reminder>>() { }.type
        return GsonUtils.fromJson(listJson, type)

    }

    fun saveList(mac: String, list: List<Reminder>){
        CacheManager.saveString("$CACHE_KEY$mac", GsonUtils.toJson(list))
    }
}
