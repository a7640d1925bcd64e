/*
 * Declares the health store's calls. HealthDataServiceImpl scopes its rows by the uid given to
 * setUid, so setUid comes before saving or querying.
 */
package com.tormeria.commponent.module.data.service

import com.alibaba.android.arouter.facade.template.IProvider
import com.tormeria.common.base.BaseCallback
import com.tormeria.commponent.module.data.HealthConfig
import com.tormeria.commponent.module.data.HealthData

/**
 * Health records store. Provider resolved through ARouter at /data/health/api.
 */
interface HealthDataService : IProvider {

    fun setUid(uid: Int)

    fun saveData(vararg data: HealthData, callback: BaseCallback<List<HealthData>>?)

    fun saveData(data: List<HealthData>)

    fun replaceData(oldData: HealthData, newData: HealthData)

    suspend fun queryData(config: HealthConfig): List<HealthData>

    /**
     * Both return period starts in epoch seconds: the days of time's month, or the months of
     * time's year, that hold a record.
     */
    suspend fun queryDataDay(type: Int, time: Long, mac: String?): List<Long>

    suspend fun queryDataMonth(type: Int, time: Long, mac: String?): List<Long>

    suspend fun downloadOssData(startTime: Long, endTime: Long, healthType: Int)

    fun deleteAllData()

    fun startUpload(mac: String)

    fun startUpload(mac: String, vararg dataType: Int)
}
