/*
 * Room DAO for tab_burry_point, a queue of tracking events that carry an actionId, an
 * uploadStatus, a createTime and a lastUploadTime. Inserts overwrite clashing rows. Pending rows
 * are read oldest-first in limited batches and marked with a status and upload time by actionId.
 * They are later deleted, or picked up again when an upload attempt has been stamped too long ago.
 * Status values come from the caller; only queryUploadingAndBefore supplies a default,
 * UPLOAD_STATUS_UPLOADING.
 */
package com.tormeria.common.burypoint.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.tormeria.common.burypoint.database.BurryPointDbEntity

@Dao
interface BurryPointDao {
    /**
     * REPLACE makes an insert with a clashing key overwrite the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: BurryPointDbEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<BurryPointDbEntity>)

    /**
     * Ordered by createTime, so a limit of 50 returns the 50 earliest rows among the given
     * statuses.
     */
    @Query("SELECT * FROM tab_burry_point WHERE uploadStatus IN (:statuses) ORDER BY createTime ASC LIMIT :limit")
    suspend fun queryPendingUpload(statuses: List<Int>, limit: Int): List<BurryPointDbEntity>

    @Query("SELECT * FROM tab_burry_point WHERE actionId = :actionId LIMIT 1")
    suspend fun queryByActionId(actionId: String): BurryPointDbEntity?

    @Delete
    suspend fun delete(entity: BurryPointDbEntity)

    @Delete
    suspend fun deleteAll(entities: List<BurryPointDbEntity>)

    @Query("DELETE FROM tab_burry_point WHERE actionId IN (:actionIds)")
    suspend fun deleteByActionIds(actionIds: List<String>)

    /**
     * The comparison is strict: a row created exactly at beforeTime is kept.
     */
    @Query("DELETE FROM tab_burry_point WHERE uploadStatus = :status AND createTime < :beforeTime")
    suspend fun deleteUploadedBefore(status: Int, beforeTime: Long)

    @Query("DELETE FROM tab_burry_point")
    suspend fun deleteAll()

    @Query("SELECT COUNT(*) FROM tab_burry_point WHERE uploadStatus IN (:statuses)")
    suspend fun countPending(statuses: List<Int>): Int

    @Query("SELECT COUNT(*) FROM tab_burry_point")
    suspend fun countAll(): Int

    @Update
    suspend fun update(entity: BurryPointDbEntity)

    /**
     * Stamping lastUploadTime here is what lets queryTimeoutUploading later measure how long an
     * attempt has run.
     */
    @Query("UPDATE tab_burry_point SET uploadStatus = :status, lastUploadTime = :uploadTime WHERE actionId IN (:actionIds)")
    suspend fun updateStatusByActionIds(actionIds: List<String>, status: Int, uploadTime: Long)

    /**
     * lastUploadTime > 0 skips rows never stamped. For example, timeoutMs 60000, stamp 1000 and
     * currentTime 62000 give 61000 < 62000, so the row is returned.
     */
    @Query("SELECT * FROM tab_burry_point WHERE uploadStatus = :status AND lastUploadTime > 0 AND (lastUploadTime + :timeoutMs) < :currentTime")
    suspend fun queryTimeoutUploading(status: Int, timeoutMs: Long, currentTime: Long): List<BurryPointDbEntity>

    @Query("SELECT * FROM tab_burry_point WHERE uploadStatus = :status")
    suspend fun queryUploaded(status: Int): List<BurryPointDbEntity>

    /**
     * Rows still marked uploading whose last upload started before beforeTime, oldest first, at
     * most limit of them.
     */
    @Query("SELECT * FROM tab_burry_point WHERE uploadStatus = :status AND lastUploadTime < :beforeTime ORDER BY createTime ASC LIMIT :limit")
    suspend fun queryUploadingAndBefore(
        beforeTime: Long,
        limit: Int,
        status: Int = BurryPointDbEntity.UPLOAD_STATUS_UPLOADING
    ): List<BurryPointDbEntity>

    @Query("SELECT * FROM tab_burry_point WHERE uploadStatus = :status ORDER BY createTime ASC")
    suspend fun queryByStatus(status: Int): List<BurryPointDbEntity>

    @Update
    suspend fun updateAll(entities: List<BurryPointDbEntity>)
}
