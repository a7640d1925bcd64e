/*
 * Keeps a persistent set of played ids. savePlayed reads the JSON set stored under CACHE_KEY (or
 * starts empty), adds the id as a string and writes the whole set back. getPlayedList decodes that
 * same JSON and returns an empty set when nothing is stored yet.
 */
package com.tormeria.module.play

import android.text.TextUtils
import com.google.gson.Gson
import com.tormeria.common.storage.CacheManager

object PlayStateMgr {
    private const val CACHE_KEY : String = "CACHE_HEAD_LINES_PLAY_STATE"

    val gson = Gson()

    fun getPlayedList(): HashSet<String> {
        val jsonStr = CacheManager.getString(CACHE_KEY)
        if (TextUtils.isEmpty(jsonStr)) {
            return HashSet()
        } else {
            return gson.fromJson(jsonStr, HashSet::class.java) as HashSet<String>
        }

    }


    fun savePlayed(id: Long) {
        val jsonStr = CacheManager.getString(CACHE_KEY)
        val idSet = if (TextUtils.isEmpty(jsonStr)) {
            HashSet<String>()
        } else {
            gson.fromJson(jsonStr, HashSet::class.java) as HashSet<String>
        }
        // Saving an id twice leaves the set unchanged.
        idSet.add(id.toString())
        val newJsonStr = gson.toJson(idSet)
        CacheManager.saveString(CACHE_KEY, newJsonStr)
    }
}
