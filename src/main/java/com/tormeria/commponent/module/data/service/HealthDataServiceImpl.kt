/*
 * init builds the SQLite helper and setUid picks the user. Every write stamps the current uid, and
 * every read and delete filters on it, so rows written before setUid sit under uid 0 and drop out
 * of view once another uid is set. Reads rebuild each HealthData from the stored JSON text. The
 * day and month queries bucket record times through startOf in the device's default time zone.
 */
package com.tormeria.commponent.module.data.service

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.data.HealthConfig
import com.tormeria.commponent.module.data.HealthData
import org.json.JSONObject
import java.util.Calendar

/**
 * Keeps the health records (device syncs, phone steps, manual entries) in a local SQLite table,
 * one row per user, type, time and source mac: saving a record again for the same key replaces it.
 * Times are stored as the records carry them (epoch seconds). This store has no cloud copy:
 * startUpload and downloadOssData only report that.
 */
@Route(path = "/data/health/api")
class HealthDataServiceImpl : HealthDataService {

    private lateinit var helper: SQLiteOpenHelper

    /**
     * Volatile so a uid set on one thread is seen by queries running on another; it is 0 until
     * setUid is called.
     */
    @Volatile
    private var uid = 0

    override fun init(context: Context) {
        helper = object : SQLiteOpenHelper(context.applicationContext, DB_NAME, null, DB_VERSION) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE $TABLE (uid INTEGER NOT NULL, type INTEGER NOT NULL, time INTEGER NOT NULL, " +
                            "mac TEXT NOT NULL, value TEXT NOT NULL, other TEXT NOT NULL, sync_state INTEGER NOT NULL, " +
                            "PRIMARY KEY (uid, type, time, mac))"
                )
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            }
        }
    }

    override fun setUid(uid: Int) {
        this.uid = uid
    }

    /**
     * The callback always gets code 0 and the same records; if save throws, it is not called at
     * all.
     */
    override fun saveData(vararg data: HealthData, callback: BaseCallback<List<HealthData>>?) {
        save(data.asList())
        callback?.callback(0, data.asList())
    }

    override fun saveData(data: List<HealthData>) {
        save(data)
    }

    override fun replaceData(oldData: HealthData, newData: HealthData) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            // The old key is removed first and the new record inserted, both in one transaction,
            // so a failure keeps the old row. If newData's key already belongs to a third row,
            // CONFLICT_REPLACE overwrites that row too.
            db.delete(TABLE, "uid = ? AND type = ? AND time = ? AND mac = ?", keyArgs(oldData))
            db.insertWithOnConflict(TABLE, null, toValues(newData), SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Records of the config's type between its start and end time (both included), of its mac when
     * one is set, newest first when isDesc, at most limit of them when limit is above 0.
     */
    override suspend fun queryData(config: HealthConfig): List<HealthData> {
        val selection = StringBuilder("uid = ? AND type = ? AND time >= ? AND time <= ?")
        val args = arrayListOf(uid.toString(), config.type.toString(), config.startTime.toString(), config.endTime.toString())
        // A null or empty mac reads records of every source.
        if (!config.mac.isNullOrEmpty()) {
            selection.append(" AND mac = ?")
            args.add(config.mac)
        }
        val order = if (config.isDesc) "time DESC" else "time ASC"
        val limit = if (config.limit > 0) config.limit.toString() else null
        return query(selection.toString(), args.toTypedArray(), order, limit)
    }

    /**
     * The start (epoch seconds, local midnight) of each day of time's month that holds a record.
     */
    override suspend fun queryDataDay(type: Int, time: Long, mac: String?): List<Long> {
        // Example: a time on 15 March gives start 1 March 00:00 and end 1 April 00:00 minus one
        // second, which is 31 March 23:59:59 local time.
        val start = startOf(time, Calendar.MONTH)
        val end = startOf(time, Calendar.MONTH, 1) - 1
        return distinctStarts(type, start, end, mac, Calendar.DAY_OF_MONTH)
    }

    /**
     * The start (epoch seconds) of each month of time's year that holds a record.
     */
    override suspend fun queryDataMonth(type: Int, time: Long, mac: String?): List<Long> {
        // Same shape per year: 1 January 00:00 to 31 December 23:59:59.
        val start = startOf(time, Calendar.YEAR)
        val end = startOf(time, Calendar.YEAR, 1) - 1
        return distinctStarts(type, start, end, mac, Calendar.MONTH)
    }

    override suspend fun downloadOssData(startTime: Long, endTime: Long, healthType: Int) {
        LogUtils.i(TAG, "downloadOssData: no cloud copy of type $healthType, local records stay as they are")
    }

    /**
     * Clears only the current uid's rows; other users' records stay.
     */
    override fun deleteAllData() {
        helper.writableDatabase.delete(TABLE, "uid = ?", arrayOf(uid.toString()))
    }

    override fun startUpload(mac: String) {
        // pendingCount counts this uid's rows of mac with sync_state 0; nothing here changes a
        // sync state.
        LogUtils.i(TAG, "startUpload $mac: ${pendingCount(mac)} records kept locally, no cloud copy")
    }

    override fun startUpload(mac: String, vararg dataType: Int) {
        // dataType only appears in the log; the count covers every type.
        LogUtils.i(TAG, "startUpload $mac ${dataType.joinToString()}: ${pendingCount(mac)} records kept locally, no cloud copy")
    }

    private fun save(data: List<HealthData>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            for (item in data) {
                // A record with an existing uid, type, time and mac replaces that row whole,
                // sync_state included, so a stored state is overwritten by the new record's.
                db.insertWithOnConflict(TABLE, null, toValues(item), SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun toValues(data: HealthData): ContentValues {
        val values = ContentValues()
        // The key's uid comes from setUid, not from the record.
        values.put("uid", uid)
        values.put("type", data.type)
        values.put("time", data.time)
        values.put("mac", data.mac)
        // Stored as JSON text so query can parse it back with JSONObject.
        values.put("value", data.getValues().toString())
        values.put("other", data.getOtherValues().toString())
        values.put("sync_state", data.syncState)
        return values
    }

    private fun keyArgs(data: HealthData): Array<String> {
        return arrayOf(uid.toString(), data.type.toString(), data.time.toString(), data.mac)
    }

    private fun query(selection: String, args: Array<String>, order: String, limit: String?): List<HealthData> {
        val result = ArrayList<HealthData>()
        helper.readableDatabase.query(
            TABLE, arrayOf("type", "time", "mac", "value", "other", "sync_state"),
            selection, args, null, null, order, limit
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Column indexes follow the projection (type 0, time 1, mac 2 and so on), not the
                // constructor order, which takes time first. Text that isn't valid JSON makes
                // JSONObject throw, ending the whole query instead of skipping the row.
                result.add(
                    HealthData(
                        cursor.getLong(1),
                        cursor.getInt(0),
                        cursor.getString(2),
                        JSONObject(cursor.getString(3)),
                        JSONObject(cursor.getString(4)),
                        cursor.getInt(5)
                    )
                )
            }
        }
        return result
    }

    private fun distinctStarts(type: Int, start: Long, end: Long, mac: String?, field: Int): List<Long> {
        val selection = StringBuilder("uid = ? AND type = ? AND time >= ? AND time <= ?")
        val args = arrayListOf(uid.toString(), type.toString(), start.toString(), end.toString())
        if (!mac.isNullOrEmpty()) {
            selection.append(" AND mac = ?")
            args.add(mac)
        }
        // A sorted set removes duplicates and keeps starts ordered: records at 08:00 and 20:00 on
        // the 5th give one entry, the 5th's midnight.
        val starts = sortedSetOf<Long>()
        helper.readableDatabase.query(TABLE, arrayOf("time"), selection.toString(), args.toTypedArray(), null, null, "time ASC")
            .use { cursor ->
                while (cursor.moveToNext()) {
                    starts.add(startOf(cursor.getLong(0), field))
                }
            }
        return starts.toList()
    }

    private fun pendingCount(mac: String): Int {
        // count covers every matching row; use closes the cursor before the value is returned.
        helper.readableDatabase.query(
            TABLE, arrayOf("time"), "uid = ? AND mac = ? AND sync_state = 0", arrayOf(uid.toString(), mac),
            null, null, null
        ).use { return it.count }
    }

    /**
     * The start, in epoch seconds, of the day (field DAY_OF_MONTH), month (MONTH) or year (YEAR)
     * holding timeSeconds, moved on by add of those units.
     */
    private fun startOf(timeSeconds: Long, field: Int, add: Int = 0): Long {
        // Uses the default time zone, so the same stored seconds can fall on different days on
        // devices in different zones.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeSeconds * 1000
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        // Truncation runs from the smallest unit up (time of day, then day of month, then month),
        // so the result is the period's first instant.
        if (field == Calendar.MONTH || field == Calendar.YEAR) {
            calendar.set(Calendar.DAY_OF_MONTH, 1)
        }
        if (field == Calendar.YEAR) {
            calendar.set(Calendar.MONTH, Calendar.JANUARY)
        }
        // add moves from that first instant. Adding one month to 1 December gives 1 January of the
        // next year, since Calendar carries into the year.
        if (add != 0) {
            calendar.add(field, add)
        }
        return calendar.timeInMillis / 1000
    }

    companion object {
        private const val TAG = "HealthDataServiceImpl"
        private const val DB_NAME = "health_data.db"
        private const val DB_VERSION = 1
        private const val TABLE = "health_data"
    }
}
