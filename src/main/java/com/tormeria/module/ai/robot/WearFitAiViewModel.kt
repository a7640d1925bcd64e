/*
 * Keeps saved AI chat conversations as one JSON string in CacheManager and offers load, save and
 * delete operations whose results are posted to the LiveData fields. Each operation shows the
 * shared dialog, works inside launchUI, re-reads and parses the whole cached list, writes it back
 * when changed, and dismisses the dialog on the main thread in a finally block. Records are
 * handled newest first by timeStamp.
 */
package com.tormeria.module.ai.robot

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WearFitAiViewModel : BaseViewModel() {
    val saveAiRecordLiveData = MutableLiveData<Boolean>()
    val aiRecordLiveData = MutableLiveData<List<ChatHistory>>()
    val deleteAiRecordLiveData = MutableLiveData<Pair<Int, Boolean>>()

    private val CHAT_CACHE_KEY = "hfFit_ai_cache_list"
    /**
     * Parses the cached JSON into a mutable list. An empty or absent string gives an empty list.
     * Malformed JSON throws, and each caller catches that.
     */
    private fun getAiRecord(): MutableList<ChatHistory> {
        val jsonStr = CacheManager.getString(CHAT_CACHE_KEY)
        val recordList = if (!TextUtils.isEmpty(jsonStr)) {
            Gson().fromJson<List<ChatHistory>>(
                jsonStr,
                object : TypeToken<List<ChatHistory>>() {}.type
            )
        } else {
            listOf<ChatHistory>()
        }
        // Sorting newest first fixes the positions that delete reports and the end that save
        // trims.
        return recordList.sortedByDescending { it.timeStamp }.toMutableList()
    }

    fun deleteAiRecord(chatHistory: ChatHistory) {
        defUI.showDialog.call()
        launchUI {
            try {
                try {
                    val list = getAiRecord()
                    // The index is a position in the sorted list. It is -1 when no record has the
                    // same id, and -1 is also posted when an exception occurs.
                    val index = list.indexOfFirst { it.id == chatHistory.id }
                    if (index < 0) {
                        deleteAiRecordLiveData.postValue(Pair(index, false))
                    } else {
                        list.removeAt(index)
                        val jsonStr = Gson().toJson(list)
                        CacheManager.saveString(CHAT_CACHE_KEY, jsonStr)
                        deleteAiRecordLiveData.postValue(Pair(index, true))
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "deleteAiRecord error = " + e.message)
                    deleteAiRecordLiveData.postValue(Pair(-1, false))
                }
            } finally {
                // Running this in finally closes the dialog even when reading or writing failed.
                withContext(Dispatchers.Main) { defUI.dismissDialog.call() }
            }
        }
    }

    fun requestAiRecord() {
        defUI.showDialog.call()
        launchUI {
            try {
                try {
                    // A parse failure posts an empty list instead, so observers still get a value.
                    aiRecordLiveData.postValue(getAiRecord())
                } catch (e: Exception) {
                    LogUtils.e(TAG, "getAiRecord error = " + e.message)
                    aiRecordLiveData.postValue(ArrayList())
                }
            } finally {
                withContext(Dispatchers.Main) { defUI.dismissDialog.call() }
            }
        }
    }

    fun saveAiRecord(id: Long, title: String, dataList: List<ChatEntity>) {
        defUI.showDialog.call()
        launchUI {
            try {
                try {
                    var recordId = id
                    for (chatEntity in dataList) {
                        // Every entry is stored with isPlaying false, whatever its state in the
                        // caller's list.
                        chatEntity.isPlaying = false
                    }
                    val list = getAiRecord()
                    val newTime = System.currentTimeMillis() / 1000
                    // An id of 0 marks a new record, and the current time in seconds becomes its
                    // id. For example, 1700000000123 ms gives id 1700000000.
                    recordId = if (recordId == 0L) newTime else recordId
                    val history = ChatHistory(recordId, title, newTime, dataList)
                    val index = list.indexOfFirst { it.id == recordId }
                    if (index >= 0) {
                        // An existing record keeps its original timeStamp, so its sort position on
                        // the next load does not change.
                        history.timeStamp = list[index].timeStamp
                        list[index] = history
                    } else {
                        // With 50 entries, the last one (the oldest) is dropped before the new one
                        // goes to the front, so the list never grows past 50.
                        if (list.size >= 50) {
                            list.removeAt(list.size - 1)
                        }
                        list.add(0, history)
                    }
                    val jsonStr = Gson().toJson(list)
                    CacheManager.saveString(CHAT_CACHE_KEY, jsonStr)
                    saveAiRecordLiveData.postValue(true)
                } catch (e: java.lang.Exception) {
                    LogUtils.e(TAG, "saveAiRecord error = " + e.message)
                    saveAiRecordLiveData.postValue(false)
                }
            } finally {
                withContext(Dispatchers.Main) { defUI.dismissDialog.call() }
            }
        }
    }

}
