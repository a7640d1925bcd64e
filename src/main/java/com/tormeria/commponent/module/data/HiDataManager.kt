/*
 * A singleton hands user, health, sport and event data operations to four services that
 * ServiceManager looks up by path. Each callback method starts a GlobalScope coroutine on
 * Dispatchers.IO, calls its service, then switches to Dispatchers.Main and passes the result with
 * code 0. Suspend methods return the service result straight to a caller that is already inside a
 * coroutine. Sport writes run in the background and report nothing back, while health and event
 * writes, setUid and startUpload call their service on the caller's thread.
 */
package com.tormeria.commponent.module.data

import android.annotation.SuppressLint
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.network.entity.sport.SportUploadRecordResponse
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.data.service.EventDataService
import com.tormeria.commponent.module.data.service.HealthDataService
import com.tormeria.commponent.module.data.service.SportDataService
import com.tormeria.commponent.module.data.service.UserDataService
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object HiDataManager {

    private const val TAG = "HiDataManager"

    /**
     * Each service is looked up on first access; the cast throws if the path gives null or a
     * different type.
     */
    private val userDataService: UserDataService by lazy {
        ServiceManager.getService("/data/users/api") as UserDataService
    }

    private val healthService: HealthDataService by lazy {
        ServiceManager.getService("/data/health/api") as HealthDataService
    }

    private val sportService: SportDataService by lazy {
        ServiceManager.getService("/data/sport/api") as SportDataService
    }

    private val eventService: EventDataService by lazy {
        ServiceManager.getService("/data/event/api") as EventDataService
    }

    //跟新头像
    @SuppressLint("CheckResult")
    fun uploadAvatar(fileName: String, localFile: String, callback: BaseCallback<Pair<Boolean, String>>) {
        // GlobalScope ties this coroutine to no caller lifecycle, so the callback can still run
        // after the caller is gone.
        GlobalScope.launch(Dispatchers.IO) {
            val response = userDataService.uploadAvatar(fileName, localFile)
            withContext(Dispatchers.Main) {
                // The code is always 0, so the outcome must be read from the Pair itself.
                callback.callback(0, response)
            }
        }
    }

    /**
     * The suspending overload passes on a null response from uploadSport unchanged.
     */
    suspend fun uploadSportData(sportData: SportData): SportUploadRecordResponse? {
        return sportService.uploadSport(sportData)
    }

    @SuppressLint("CheckResult")
    fun uploadSportData(sportData: SportData, callback: BaseCallback<SportUploadRecordResponse?>) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = sportService.uploadSport(sportData)
            withContext(Dispatchers.Main) {
                callback.callback(0, response)
            }
        }
    }

    /**
     * Only this overload forwards a callback; the vararg overload passes null, so it delivers no
     * result.
     */
    fun saveData(data: Array<HealthData>, callback: BaseCallback<List<HealthData>>) {
        healthService.saveData(*data, callback = callback)
    }

    fun saveData(vararg data: HealthData) {
        healthService.saveData(*data, callback = null)
    }

    /**
     * The list goes to a separate service overload rather than being spread into the vararg form.
     */
    fun saveData(data: List<HealthData>) {
        healthService.saveData(data)
    }

    fun replaceData(oldData: HealthData, newData: HealthData) {
        healthService.replaceData(oldData, newData)
    }

    suspend fun queryData(config: HealthConfig): List<HealthData> {
        return healthService.queryData(config)
    }

    /**
     * Any exception becomes an empty list, so a failed query looks the same as a query with no
     * days.
     */
    suspend fun queryDataDay(type: Int, time: Long, mac: String? = null): List<Long> {
        return try {
             healthService.queryDataDay(type, time, mac)
        }catch (e:Exception){
             emptyList()
        }

    }

    /**
     * Unlike queryDataDay, exceptions reach the caller here, and mac has no default.
     */
    suspend fun queryDataMonth(type: Int, time: Long, mac: String?): List<Long> {
        return healthService.queryDataMonth(type, time, mac)
    }

    //同步数据
    suspend fun downloadOssData(startTime: Long, endTime: Long, healthType: Int) {
        healthService.downloadOssData(startTime, endTime, healthType)
    }

    @OptIn(DelicateCoroutinesApi::class)
    @SuppressLint("CheckResult")
    fun queryData(config: HealthConfig, callback: BaseCallback<List<HealthData>>) {
        // If the service throws, the exception ends this coroutine before withContext, so the
        // callback never runs.
        GlobalScope.launch(Dispatchers.IO) {
            val response = healthService.queryData(config)
            withContext(Dispatchers.Main) {
                callback.callback(0, response)
            }
        }
    }

    fun deleteAllData() {
        healthService.deleteAllData()
    }

    fun requestUncompletedData(callback: BaseCallback<List<SportData>>) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = sportService.queryUnCompleteData(64)
            withContext(Dispatchers.Main) {
                callback.callback(0, response)
            }
        }
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun saveSportData(data: SportData) {
        // Returns at once with no completion signal, so a query started right after this call may
        // run before the save finishes.
        GlobalScope.launch(Dispatchers.IO) {
            sportService.save(data)
        }
    }

    fun deleteSportData(dataList: List<SportData>) {
        GlobalScope.launch(Dispatchers.IO) {
            // The list is copied into an array because the service takes an Array.
            sportService.delete(dataList.toTypedArray())
        }
    }

    fun replaceSportData(data: SportData) {
        GlobalScope.launch(Dispatchers.IO) {
            sportService.replace(data)
        }
    }

    @SuppressLint("CheckResult")
    fun querySportData(sportConfig: SportConfig, callback: BaseCallback<List<SportData>>) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = sportService.queryByData(sportConfig)
            withContext(Dispatchers.Main){
                callback.callback(0, response)
            }
        }
    }

    suspend fun querySportData(sportConfig: SportConfig):List<SportData> {
        return sportService.queryByData(sportConfig)
    }

    @SuppressLint("CheckResult")
    suspend fun queryAllSportCount(sportConfig: SportConfig): Long {
        return sportService.queryAllCount(sportConfig)
    }

    fun execUploadDeviceSportData() {
        GlobalScope.launch(Dispatchers.IO) {
            sportService.uploadDevice()
        }
    }

    /**
     * Only the health and sport services receive the uid; the user and event services are not
     * given it.
     */
    fun setUid(uid: Int) {
        healthService.setUid(uid)
        sportService.setUid(uid)
    }

    fun startUpload(mac: String) {
        healthService.startUpload(mac)
    }

    fun startUpload(mac: String?, vararg dataType: Int) {

        // A null mac is passed on as an empty string.
        healthService.startUpload(mac ?: "", *dataType)
    }

    /**
     * 查询事件数据
     */
    @SuppressLint("CheckResult")
    fun queryEventData(limit: Int, callback: BaseCallback<List<EventData>>) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = eventService.queryEventData(limit)
            withContext(Dispatchers.Main) {
                callback.callback(0, response)
            }
        }
    }

    /**
     * 保存事件数据
     */
    fun saveEventData(vararg data: EventData) {
        eventService.saveEventData(*data)
    }

    /**
     * 删除事件数据
     */
    fun deleteEventData(data: List<EventData>) {
        // The list is spread into the service's vararg parameter.
        eventService.deleteEventData(*data.toTypedArray())
    }

    fun deleteAllEventData() {
        eventService.deleteAllEventData()
    }
}
