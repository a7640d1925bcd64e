/*
 * Keeps a list of HSRecord entries stored as one JSON string under a single cache key. Each change
 * reads the whole list, changes a mutable copy and writes the whole list back. All of this happens
 * under the write lock, so concurrent changes do not overwrite each other. Deleting also removes
 * the record's audio and text files.
 */
package com.tormeria.module.ai.msg

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.google.gson.reflect.TypeToken
import com.tormeria.common.storage.CacheManager
import com.tormeria.module.ai.bean.HSRecord
import java.util.concurrent.locks.ReentrantReadWriteLock

object HSRecordMgr {

    private val gson = com.google.gson.Gson()
    private val CACHE_KEY = "hs_record_cache_list"
    private val lock = ReentrantReadWriteLock()

    private fun saveList(list: List<HSRecord>) {
        CacheManager.saveString(CACHE_KEY, gson.toJson(list))
    }

    fun addRecord(record: HSRecord) {
        lock.writeLock().lock()
        // The write lock is still held when getRecordList takes the read lock;
        // ReentrantReadWriteLock lets the write holder do this, so the call does not block.
        val list = getRecordList().toMutableList()
        list.add(record)
        saveList(list)
        lock.writeLock().unlock()
    }

    fun deleteRecord(record: HSRecord) {
        lock.writeLock().lock()
        val list = getRecordList().toMutableList()
        // Records are matched by id only; when none matches, the lock is released and nothing is
        // deleted or saved.
        val target = list.firstOrNull { it.id == record.id } ?: run {
            lock.writeLock().unlock()
            return
        }
        FileUtils.delete(target.audioPath)
        FileUtils.delete(target.beforeTextPath)
        FileUtils.delete(target.afterTextPath)
        list.remove(target)
        saveList(list)
        lock.writeLock().unlock()
    }

    fun editRecord(record: HSRecord) {
        lock.writeLock().lock()
        val list = getRecordList().toMutableList()
        val target = list.firstOrNull { it.id == record.id }
        if (target != null) {
            target.describe = record.describe
            target.audioDuration = record.audioDuration
            target.wavPath = record.wavPath
            target.isAudioUp = record.isAudioUp
            target.isBeforeUp = record.isBeforeUp
            target.isAfterUp = record.isAfterUp
        }
        // The list is written back even when no id matched, and then it holds the same records.
        saveList(list)
        lock.writeLock().unlock()
    }

    fun getRecordList(): List<HSRecord> {
        lock.readLock().lock()
        val cache = CacheManager.getString(CACHE_KEY)
        val list = if (!TextUtils.isEmpty(cache)) {
            val type = object : TypeToken<List<HSRecord>>() {}.type
            gson.fromJson<List<HSRecord>>(cache, type)
        } else {
            emptyList<HSRecord>()
        }
        lock.readLock().unlock()
        return list
    }
}
