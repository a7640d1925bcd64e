/*
 * init has to run before any other call, since it builds the helper. saveEventData serialises each
 * EventData with Gson into a new row. queryEventData walks the rows by ascending id, parses them
 * back and stamps each with its row id. deleteEventData then removes rows by that id, so callers
 * pass back the objects queryEventData returned.
 */
package com.tormeria.commponent.module.data.service

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.data.EventData

/**
 * Keeps page and event points in a local SQLite table until PageEventManager has posted them. Each
 * row holds one EventData as JSON; the row id becomes the EventData's id, which deleteEventData
 * matches on. Rows are read oldest first.
 */
@Route(path = "/data/event/api")
class EventDataServiceImpl : EventDataService {

    /**
     * Set only in init; any method called earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var helper: SQLiteOpenHelper
    private val gson = Gson()

    override fun init(context: Context) {
        helper = object : SQLiteOpenHelper(context.applicationContext, DB_NAME, null, DB_VERSION) {
            override fun onCreate(db: SQLiteDatabase) {
                // AUTOINCREMENT keeps ids from being reused after deletes, so an id handed out by
                // queryEventData never points at a later row.
                db.execSQL("CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)")
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
    }

    override suspend fun queryEventData(limit: Int): List<EventData> {
        val result = ArrayList<EventData>()
        // limit 0 (or less) reads every stored row
        val limitClause = if (limit > 0) limit.toString() else null
        helper.readableDatabase.query(TABLE, arrayOf("id", "data"), null, null, null, null, "id ASC", limitClause)
            .use { cursor ->
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(0)
                    // A row Gson can't parse is logged and skipped but not removed. It is read
                    // again on every call and still counts toward limit: limit 10 with one bad row
                    // among the first ten returns 9.
                    try {
                        val data = gson.fromJson(cursor.getString(1), EventData::class.java)
                        result.add(data.copy(id = id))
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "queryEventData: row $id unreadable: ${e.message}")
                    }
                }
            }
        return result
    }

    override fun saveEventData(vararg data: EventData) {
        val db = helper.writableDatabase
        // The inserts share one transaction: if one throws, endTransaction without
        // setTransactionSuccessful rolls back the whole batch.
        db.beginTransaction()
        try {
            for (item in data) {
                val values = ContentValues()
                values.put("data", gson.toJson(item))
                db.insert(TABLE, null, values)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun deleteEventData(vararg data: EventData) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            for (item in data) {
                // Matches on the row id only, never on the content.
                db.delete(TABLE, "id = ?", arrayOf(item.id.toString()))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun deleteAllEventData() {
        helper.writableDatabase.delete(TABLE, null, null)
    }

    companion object {
        private const val TAG = "EventDataServiceImpl"
        private const val DB_NAME = "event_data.db"
        private const val DB_VERSION = 1
        private const val TABLE = "event_data"
    }
}
