package com.tormeria.commponent.module.data.service

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.sport.SportUploadBatchRecord
import com.tormeria.common.network.entity.sport.SportUploadRecordResponse
import com.tormeria.common.network.entity.sport.SportUploadSingleRecord
import com.tormeria.commponent.module.data.SportConfig
import com.tormeria.commponent.module.data.SportData

/**
 * Keeps the sport records (device syncs, phone sports) in a local SQLite table, one row per user,
 * source mac, sport type and start time: the whole SportData as JSON plus the columns the queries
 * select on. A record starts unsynced and is marked SYNC_UPLOADED once the server took it;
 * queryUnCompleteData(SYNC_UPLOADED) gives the ones still to upload, uploadDevice sends them.
 */
@Route(path = "/data/sport/api")
class SportDataServiceImpl : SportDataService {

    private lateinit var helper: SQLiteOpenHelper
    private val gson = Gson()

    @Volatile
    private var uid = 0

    override fun init(context: Context) {
        helper = object : SQLiteOpenHelper(context.applicationContext, DB_NAME, null, DB_VERSION) {
            override fun onCreate(db: SQLiteDatabase) {
                db.execSQL(
                    "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER NOT NULL, " +
                            "mac TEXT NOT NULL, type INTEGER NOT NULL, start_time INTEGER NOT NULL, " +
                            "data TEXT NOT NULL, sync_state INTEGER NOT NULL, UNIQUE (uid, mac, type, start_time))"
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
     * Uploads the devices' records not yet on the server in one batch and marks them uploaded when
     * the server accepts it. A failed upload leaves them for the next call.
     */
    override suspend fun uploadDevice() {
        val pending = queryRows("uid = ? AND sync_state != ?", arrayOf(uid.toString(), SYNC_UPLOADED.toString()), "start_time ASC", null)
        if (pending.isEmpty()) return
        val body = pending.map { toBatchRecord(it.second, SportUploadBatchRecord()) }
        try {
            val result = RetrofitManager.getInstance().apiSport.uploadBatchSport(System.currentTimeMillis() / 1000, body)
            if (result.isSuccess()) {
                markUploaded(pending.map { it.first })
            } else {
                LogUtils.e(TAG, "uploadDevice: ${pending.size} records refused, code ${result.code}")
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "uploadDevice: ${pending.size} records kept for later: ${e.message}")
        }
    }

    /**
     * Stores the record, then submits it. The server's answer (the user's statistics of this sport
     * type) is returned and the record marked uploaded. When the server can't be reached or refuses
     * it, the record stays to upload and the answer carries only what the record says, with no
     * history refreshed (refresh 0).
     */
    override suspend fun uploadSport(sportData: SportData): SportUploadRecordResponse {
        save(sportData)
        val appTime = System.currentTimeMillis() / 1000
        try {
            val body = toBatchRecord(sportData, SportUploadSingleRecord()) as SportUploadSingleRecord
            body.distance = sportData.distance.toInt()
            body.kcal = sportData.kcal.toFloat()
            body.totalTime = sportData.duration
            body.slowPace = sportData.otherEntity.slowPace
            body.fastSpeed = sportData.otherEntity.fastSpeed
            val result = RetrofitManager.getInstance().apiSport.uploadSingleSport(appTime, body)
            if (result.isSuccess() && result.data != null) {
                markUploaded(queryIds(sportData))
                return result.data
            }
            LogUtils.e(TAG, "uploadSport: refused, code ${result.code}")
        } catch (e: Exception) {
            LogUtils.e(TAG, "uploadSport: kept for later: ${e.message}")
        }
        val response = SportUploadRecordResponse()
        response.userId = sportData.uid
        response.appTime = appTime
        response.startingTime = sportData.startTime
        response.sportTypeId = sportData.type
        return response
    }

    /**
     * A record already stored (same user, mac, type and start time) gets the new content and keeps
     * its id and sync state; a new one is stored unsynced.
     */
    override suspend fun save(data: SportData) {
        val db = helper.writableDatabase
        val values = ContentValues()
        values.put("data", gson.toJson(data))
        val updated = db.update(TABLE, values, KEY_SELECTION, keyArgs(data))
        if (updated == 0) {
            db.insert(TABLE, null, toValues(data))
        }
    }

    /**
     * Puts the record in place of the stored one of the same key, as a new record to upload.
     */
    override suspend fun replace(data: SportData) {
        helper.writableDatabase.insertWithOnConflict(TABLE, null, toValues(data), SQLiteDatabase.CONFLICT_REPLACE)
    }

    override suspend fun delete(dataList: Array<SportData>) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            for (item in dataList) {
                db.delete(TABLE, KEY_SELECTION, keyArgs(item))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * The user's records started between the config's start and end time (both included), of its
     * types, mac and sync states where those are set, newest first when isDesc, at most limit of
     * them when limit is above 0.
     */
    override suspend fun queryByData(sportConfig: SportConfig): List<SportData> {
        val (selection, args) = selection(sportConfig)
        val order = if (sportConfig.isDesc) "start_time DESC" else "start_time ASC"
        val limit = if (sportConfig.limit > 0) sportConfig.limit.toString() else null
        return queryRows(selection, args, order, limit).map { it.second }
    }

    override suspend fun queryAllCount(sportConfig: SportConfig): Long {
        val (selection, args) = selection(sportConfig)
        helper.readableDatabase.query(TABLE, arrayOf("COUNT(*)"), selection, args, null, null, null).use { cursor ->
            return if (cursor.moveToFirst()) cursor.getLong(0) else 0
        }
    }

    /**
     * The user's records whose sync state has not reached synState.
     */
    override suspend fun queryUnCompleteData(synState: Int): List<SportData> {
        return queryRows("uid = ? AND sync_state != ?", arrayOf(uid.toString(), synState.toString()), "start_time ASC", null)
            .map { it.second }
    }

    override suspend fun queryById(id: Int): SportData? {
        return queryRows("id = ?", arrayOf(id.toString()), null, null).firstOrNull()?.second
    }

    override suspend fun queryByType(type: Int): List<SportData> {
        return queryRows("uid = ? AND type = ?", arrayOf(uid.toString(), type.toString()), "start_time DESC", null)
            .map { it.second }
    }

    private fun selection(config: SportConfig): Pair<String, Array<String>> {
        val selection = StringBuilder("uid = ? AND start_time >= ? AND start_time <= ?")
        val args = arrayListOf(uid.toString(), config.startTime.toString(), config.endTime.toString())
        if (config.typeList.isNotEmpty()) {
            selection.append(" AND type IN (").append(config.typeList.joinToString(",") { "?" }).append(")")
            config.typeList.forEach { args.add(it.toString()) }
        }
        if (!config.mac.isNullOrEmpty()) {
            selection.append(" AND mac = ?")
            args.add(config.mac!!)
        }
        if (config.synStateList.isNotEmpty()) {
            selection.append(" AND sync_state IN (").append(config.synStateList.joinToString(",") { "?" }).append(")")
            config.synStateList.forEach { args.add(it.toString()) }
        }
        return Pair(selection.toString(), args.toTypedArray())
    }

    private fun queryRows(selection: String, args: Array<String>, order: String?, limit: String?): List<Pair<Long, SportData>> {
        val result = ArrayList<Pair<Long, SportData>>()
        helper.readableDatabase.query(TABLE, arrayOf("id", "data"), selection, args, null, null, order, limit).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                try {
                    result.add(Pair(id, gson.fromJson(cursor.getString(1), SportData::class.java)))
                } catch (e: Exception) {
                    LogUtils.e(TAG, "row $id unreadable: ${e.message}")
                }
            }
        }
        return result
    }

    private fun queryIds(data: SportData): List<Long> {
        val ids = ArrayList<Long>()
        helper.readableDatabase.query(TABLE, arrayOf("id"), KEY_SELECTION, keyArgs(data), null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0))
            }
        }
        return ids
    }

    private fun markUploaded(ids: List<Long>) {
        val db = helper.writableDatabase
        val values = ContentValues()
        values.put("sync_state", SYNC_UPLOADED)
        db.beginTransaction()
        try {
            for (id in ids) {
                db.update(TABLE, values, "id = ?", arrayOf(id.toString()))
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun toValues(data: SportData): ContentValues {
        val values = ContentValues()
        values.put("uid", data.uid)
        values.put("mac", data.mac)
        values.put("type", data.type)
        values.put("start_time", data.startTime)
        values.put("data", gson.toJson(data))
        values.put("sync_state", SYNC_NONE)
        return values
    }

    private fun keyArgs(data: SportData): Array<String> {
        return arrayOf(data.uid.toString(), data.mac, data.type.toString(), data.startTime.toString())
    }

    /**
     * The record's common upload fields; a record from a device (it has a mac) has source 0.
     */
    private fun toBatchRecord(data: SportData, record: SportUploadBatchRecord): SportUploadBatchRecord {
        record.startingTime = data.startTime
        record.sportType = data.type
        record.sourceType = if (data.mac.isNotEmpty()) 0 else 1
        record.unusually = data.otherEntity.unusually
        record.repeated = data.otherEntity.repeated
        return record
    }

    companion object {
        private const val TAG = "SportDataServiceImpl"
        private const val DB_NAME = "sport_data.db"
        private const val DB_VERSION = 1
        private const val TABLE = "sport_data"
        private const val KEY_SELECTION = "uid = ? AND mac = ? AND type = ? AND start_time = ?"

        const val SYNC_NONE = 0

        /** The state HiDataManager.requestUncompletedData asks the records not to have reached. */
        const val SYNC_UPLOADED = 64
    }
}
