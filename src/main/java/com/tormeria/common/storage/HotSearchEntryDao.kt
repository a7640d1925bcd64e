/*
 * Keeps hot-search entries and their titles in memory, filled from a JSON copy in CacheManager or
 * from the search API. Both lists are shared state and are replaced together only by
 * synHotSearchEntrys, and only when it gets a non-empty list, so a failed or empty load keeps the
 * old data. getHotSearchEntrys tries memory, then cache, then network, while
 * getHotSearchEntryTextsLatest tries the network first and uses the cache only when that leaves
 * nothing. The title list can also be rebuilt from the entries when it is empty.
 */
package com.tormeria.common.storage

import com.google.gson.Gson
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.search.HotSearchInfoBean

import java.util.concurrent.CopyOnWriteArrayList

object HotSearchEntryDao {

    private const val TAG = "HotSearchEntryDao"
    const val HOT_SEARCH_ACTION = "hotSearchAction"
    const val HOT_SEARCH_QUERY = "hotSearchQuery"
    const val HOT_SEARCH_QUERY_INDEX = "hotSearchQueryIndex"
    private const val CACHE_KEY = "_hotSearchEntryData"
    /**
     * Copy-on-write lists let readers iterate while another coroutine replaces the contents.
     */
    private val mHotSearchEntrys: CopyOnWriteArrayList<HotSearchInfoBean> = CopyOnWriteArrayList()
    private val mGson: Gson = Gson()
    private val mHotSearchEntryTexts: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()

    private suspend fun getHotSearchEntrysFromCache(): List<HotSearchInfoBean> {
        CacheManager.getString(CACHE_KEY)?.let {
            if (it.isNotEmpty()) {
                // The cached text is a JSON array; parsed entries replace the in-memory ones only
                // if there is at least one.
                synHotSearchEntrys(mGson.fromJson(it, Array<HotSearchInfoBean>::class.java).toList())
            }
        }
        return mHotSearchEntrys
    }

    private suspend fun getHotSearchEntrysFromNet(): List<HotSearchInfoBean> {
       try {
           RetrofitManager.getInstance().search.getHotSearchEntrys().data?.let {
               if (it.isNotEmpty()) {
                   synHotSearchEntrys(it)
                   // Only a non-empty network result is written back, so the cache always holds
                   // the last good list.
                   CacheManager.saveString(CACHE_KEY, mGson.toJson(mHotSearchEntrys))
               }
           }
       } catch (e: Exception){
           LogUtils.e(TAG, e.message.toString())
       }
        return mHotSearchEntrys
    }

    private fun synHotSearchEntrys(entrys: List<HotSearchInfoBean>?) {
        if (!entrys.isNullOrEmpty()) {
            // Entries and titles are cleared and refilled together, so index i of the title list
            // is the title of entry i.
            mHotSearchEntrys.clear()
            mHotSearchEntrys.addAll(entrys.toList())
            mHotSearchEntryTexts.clear()
            for (entry in entrys) {
                mHotSearchEntryTexts.add(entry.title)
            }
        }
    }

    suspend fun getHotSearchEntryText(): List<String> {
        if (mHotSearchEntryTexts.isEmpty()) {
            if (mHotSearchEntrys.isNotEmpty()) {
                for (entry in mHotSearchEntrys) {
                    mHotSearchEntryTexts.add(entry.title)
                }
            } else {
                // Loading through getHotSearchEntrys fills the titles as a side effect via
                // synHotSearchEntrys.
                getHotSearchEntrys()
            }
        }
        return mHotSearchEntryTexts
    }

    /**
     * Refreshes the entries from the network, falling back to the cached ones.
     */
    suspend fun getHotSearchEntryTextsLatest(): List<String> {
        getHotSearchEntrysFromNet()
        if (mHotSearchEntrys.isNotEmpty()) {
            // Titles are rebuilt only if empty; otherwise the ones set during the network load are
            // kept.
            if (mHotSearchEntryTexts.isEmpty()) {
                for (entry in mHotSearchEntrys) {
                    mHotSearchEntryTexts.add(entry.title)
                }
            }
        } else {
           getHotSearchEntrysFromCache()
        }
        return mHotSearchEntryTexts
    }


    suspend fun getHotSearchEntrys(): List<HotSearchInfoBean> {
        if (mHotSearchEntrys.isNotEmpty()) {
            return mHotSearchEntrys
        }
        getHotSearchEntrysFromCache()
        if(mHotSearchEntrys.isEmpty()) {
            getHotSearchEntrysFromNet()
        }
        return mHotSearchEntrys
    }

    /**
     * 获取热搜词条
     */
    suspend fun getRandomHotSearchEntry(position: Int): HotSearchInfoBean? {
        // A load is attempted when the position is out of range, but with 5 entries in memory and
        // position 7 the load returns at once, and the lookup below gives null.
        if (mHotSearchEntrys.isEmpty() || position < 0 || position >= mHotSearchEntrys.size) {
            getHotSearchEntrys()
        }
        return getRandomHotSearchEntryFromCache(position)
    }

    fun getRandomHotSearchEntryFromCache(position: Int): HotSearchInfoBean? {
        // Returns null rather than throwing for any position outside 0 until size, or when nothing
        // is loaded.
        if (mHotSearchEntrys.isNotEmpty() && position >= 0 && position < mHotSearchEntrys.size) {
            return mHotSearchEntrys[position]
        }
        return null
    }
}
