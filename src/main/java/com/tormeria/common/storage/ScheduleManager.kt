/*
 * Keeps a per-user, per-month cache of schedule entries, merges server and device data into it,
 * and sets exact alarms for their reminders. Server data from startNotification and device batches
 * arrive as ScheduleMonthModel groups. covertMonthModelToModel flattens them and
 * updateScheduleList files them by month start. getScheduleList and getAllScheduleList read them
 * back for notifyNotification. A device sync must call deviceScheduleUpdateNum before its op-0
 * deviceScheduleUpdate calls: it sets the expected count, starts a background delete of that mac's
 * entries, and resets the buffer that those calls fill. UI refreshes are debounced through a
 * main-looper handler.
 */
package com.tormeria.common.storage

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.common.reflect.TypeToken
import com.google.gson.JsonSyntaxException
import com.tormeria.common.EventMgr
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.schedule.ScheduleModel
import com.tormeria.common.network.entity.schedule.ScheduleMonthModel
import com.tormeria.common.utils.DateUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ScheduleManager {

    private const val TAG = "ScheduleManager"
    /**
     * Suffix of every cache key, which has the form "<uid>_<monthStart><suffix>"; getScheduleList,
     * updateScheduleList, deleteScheduleData and updateScheduleData all build it the same way.
     */
    private const val CACHE_KEY = "_scheduleData"

    private const val MESSAGE_WHAT = 100
    /**
     * Number of op-0 entries the device announced; zero means no batch is in progress, and
     * deviceScheduleUpdate then rejects op-0 entries.
     */
    private var tSum = 0
    /**
     * Buffer for the current device batch; null outside a batch and flushed once its size reaches
     * tSum.
     */
    private var tDeviceSchedules: MutableList<ScheduleModel>? = null
    /**
     * Last delete started by delAllDevice; startDeviceNotification waits on it so the delete
     * cannot remove entries written after it.
     */
    private var delJob: Job? = null

    /**
     * Runs on the main looper, so events are posted on the main thread even when updateView is
     * called from an IO coroutine.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MESSAGE_WHAT) {
                EventMgr.prePageEvent.post(1)
            }
        }
    }

    fun deviceScheduleUpdateNum(bundle: Bundle) {
        // Example: sum 3 means the batch is complete after the third op-0 call to
        // deviceScheduleUpdate.
        tSum = bundle.getInt("sum")
        // The !! throws if the bundle has no "mac"; an empty mac reaches delAllDevice, which
        // returns without replacing delJob.
        val mac = bundle.getString("mac")!!
        delAllDevice(mac)
        tDeviceSchedules = ArrayList()
    }

    /**
     * op selects the action: 0 buffers one entry of a batch, 1 stores one entry at once, 2
     * updates, 3 deletes; other values only reach the batch check below, which does nothing for
     * them.
     */
    fun deviceScheduleUpdate(context: Context, bundle: Bundle) {
        val op = bundle.getInt("op")
        if (op == 0 && tSum == 0) {
            //异常处理
            LogUtils.w(TAG, "deviceScheduleUpdate tSum is 0")
            return
        }
        val id = bundle.getLong("scheduleId")
        val time = bundle.getLong("time")

        // startTime is in seconds (it is passed to getFirstDayOfMonth without dividing by 1000),
        // so the end time is set one hour later via the 3600 offset.
        val scheduleModel = ScheduleModel()
        scheduleModel.id = id
        scheduleModel.source = 1
        scheduleModel.startTime = time
        scheduleModel.endTime = time + 3600
        scheduleModel.remark = bundle.getString("content")
        scheduleModel.title = bundle.getString("content")
        scheduleModel.mac = bundle.getString("mac")

        when (op) {
            0 -> {
                tDeviceSchedules?.add(scheduleModel)
            }
            1 -> {
                val scheduleList: MutableList<ScheduleModel> =
                    ArrayList<ScheduleModel>()
                scheduleList.add(scheduleModel)
                startDeviceNotification(
                    context,
                    covertModelToMonthModel(scheduleList)
                )
            }
            2 -> {
                //update
                updateScheduleData(scheduleModel)
                notifyNotification(context, scheduleModel)
                updateView()
            }
            3 -> {
                //delete
                delDeviceScheduleData(scheduleModel)
                updateView()
            }
            else -> {
            }
        }
        // isNotEmpty also rules out null, which is why the !! below cannot fail; with tSum 3 the
        // flush happens on the third buffered entry, then the batch state is reset.
        if (op == 0 && CollectionUtils.isNotEmpty(
                tDeviceSchedules
            )
        ) {
            if (tSum == tDeviceSchedules!!.size) {
                startDeviceNotification(
                    context,
                    covertModelToMonthModel(tDeviceSchedules!!)
                )
                tSum = 0
                tDeviceSchedules!!.clear()
                tDeviceSchedules = null
            }
        }
    }


    private fun startDeviceNotification(context: Context, tDeviceSchedules: MutableList<ScheduleMonthModel?>) {
        // Read into a local before launching, so a later deviceScheduleUpdateNum that replaces
        // delJob does not change which delete this write waits for.
        val pendingDelete = delJob
        GlobalScope.launch(
            Dispatchers.IO
        ) {
            pendingDelete?.join()
            try {
                updateScheduleList(tDeviceSchedules)
                LogUtils.i(TAG, "startDeviceNotification success " + System.currentTimeMillis())
                withContext(
                    Dispatchers.Main
                ) {
                    // Re-arms alarms for every cached entry in the nine months around now, not
                    // only the new ones, because updateScheduleList can also have replaced
                    // existing entries.
                    for (scheduleModel in getAllScheduleList(System.currentTimeMillis())) {
                        notifyNotification(context, scheduleModel)
                    }
                    //更新view
                    updateView()
                }
            } catch (e: java.lang.Exception) {
                LogUtils.e(TAG, "startDeviceNotification err", e)
            }
        }
    }


    /**
     * 拉取前后4个月的日程并设置提醒
     */
    fun startNotification(context: Context) {
        GlobalScope.launch(
            Dispatchers.IO
        ) {
            try {
                // Range runs from the first day of the month four months back to the end of the
                // month four months ahead, matching the window getAllScheduleList reads.
                val startTime: Long =
                    DateUtil.getFirstDayOfMonth(DateUtil.addMonth(System.currentTimeMillis(), -4) / 1000)
                val endTime: Long =
                    DateUtil.getEndDayOfMonth(DateUtil.addMonth(System.currentTimeMillis(), 4) / 1000)
                val scheduleListData =
                    RetrofitManager.getInstance().apiSchedule.getMonthScheduleList(startTime, endTime)
                // The cache is left untouched when the call fails or returns nothing; alarms are
                // then still set from whatever is cached.
                if (scheduleListData.isSuccess && scheduleListData.data.isNotEmpty()) {
                    updateScheduleList(scheduleListData.data)
                }
                withContext(
                    Dispatchers.Main
                ) {
                    // Only the current month's entries get alarms here.
                    val notEmpty =
                        getScheduleList(DateUtil.getFirstDayOfMonth(System.currentTimeMillis() / 1000))

                    for (scheduleModel in notEmpty) {
                        notifyNotification(context, scheduleModel)
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Groups incoming entries by month start, then merges each group into that month's cached
     * list: an entry whose id is already in that month replaces it, and new ids are appended.
     * Matching is done only within the same month, and months with no incoming entries are not
     * touched.
     */
    internal fun updateScheduleList(dataList: MutableList<ScheduleMonthModel?>) {
        val scheduleList = covertMonthModelToModel(dataList)
        val newScheduleMap = LinkedHashMap<Long, MutableList<ScheduleModel>>()
        for (item in scheduleList) {
            val monthTimeStamp = DateUtil.getFirstDayOfMonth(item.startTime)
            val scheduleModels = newScheduleMap[monthTimeStamp]
            if (scheduleModels != null) {
                scheduleModels.add(item)
            } else {
                val scheduleModelList: MutableList<ScheduleModel> =
                    ArrayList()
                scheduleModelList.add(item)
                newScheduleMap[monthTimeStamp] = scheduleModelList
            }
        }
        for ((monthTimeStamp, value) in newScheduleMap) {
            val cacheKey: String = UserDao.getUid().toString() + "_" + monthTimeStamp + CACHE_KEY
            // An empty result covers both a missing key and a cache entry that fails to parse, so
            // such a month is overwritten with the incoming group.
            val scheduleList = getScheduleList(monthTimeStamp)
            if (scheduleList.isNotEmpty()) {
                //更新数据
                for (item in value) {
                    var isExist = false
                    for (i in scheduleList.indices) {
                        val oldItem = scheduleList[i]
                        if (oldItem.id == item.id) {
                            scheduleList.set(i, item)
                            isExist = true
                            break
                        }
                    }
                    if (!isExist) {
                        scheduleList.add(item)
                    }
                }
                LogUtils.i(
                    TAG,
                    "updateScheduleList list1 " + cacheKey + ", size: " + scheduleList.size
                )
                CacheManager.saveData(cacheKey, scheduleList)
            } else {
                LogUtils.i(
                    TAG,
                    "updateScheduleList list2 " + cacheKey + ", size: " + value.size
                )
                CacheManager.saveData(cacheKey, value)
            }
        }
    }

    /**
     * Returns a new mutable list each time; callers modify it and save it back. Both an empty
     * string and a value that fails to parse give an empty list.
     */
    fun getScheduleList(monthTimeStamp: Long): MutableList<ScheduleModel> {
        val cacheKey: String = UserDao.getUid().toString() + "_" + monthTimeStamp + CACHE_KEY
        val string = CacheManager.getString(cacheKey)
        var list: MutableList<ScheduleModel>
        if (TextUtils.isEmpty(string)) {
            list = ArrayList()
        } else {
            list = try {
                val type =
                    object : TypeToken<List<ScheduleModel>>() {}.type
                GsonUtils.fromJson(string, type)
            } catch (e: JsonSyntaxException) {
                LogUtils.w("getScheduleList error: " + e.message)
                ArrayList()
            }
        }
        return list
    }

    /**
     * 获取所有的指定月的日程列表集合
     */
    internal fun getAllScheduleList(time: Long): MutableList<ScheduleModel> {
        LogUtils.i(TAG, "getAllScheduleList time $time")
        val list: MutableList<ScheduleModel> = ArrayList()
        for (dayDate in arrayOf(
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, -4) / 1000),
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, -3) / 1000),
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, -2) / 1000),
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, -1) / 1000),
            DateUtil.getFirstDayOfMonth(time / 1000),
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, 1) / 1000),
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, 2) / 1000),
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, 3) / 1000),
            DateUtil.getFirstDayOfMonth(DateUtil.addMonth(time, 4) / 1000)
        )) {
            list.addAll(getScheduleList(dayDate))
        }
        return list
    }

    /**
     * 删除日程数据
     */
    fun deleteScheduleData(model: ScheduleModel) {
        // Only the month of model.startTime is searched, so an entry cached under another month is
        // not removed.
        val monthTimeStamp: Long = DateUtil.getFirstDayOfMonth(model.startTime)
        val cacheKey: String =
            UserDao.getUid().toString() + "_" + monthTimeStamp + CACHE_KEY
        val scheduleList =
            getScheduleList(monthTimeStamp)
        if (scheduleList.isNotEmpty()) {
            var isExist = false
            var index = 0
            if (scheduleList.any{
                    it.id == model.id
                }) {
                isExist = true
                index = scheduleList.indexOfFirst {
                    it.id == model.id
                }
            }
            if (isExist) {
                scheduleList.removeAt(index)
            }
        }
        // An emptied month is saved as "", which getScheduleList reads back as an empty list.
        CacheManager.saveData(cacheKey, if (scheduleList.size == 0)  "" else scheduleList)
    }

    /**
     * 存在则替换旧数据，否则增加到最后
     */
    fun updateScheduleData(model: ScheduleModel) {
        // A copy cached under a different month is removed first, then the month of the new
        // startTime is updated.
        val monthTimeStamp: Long = DateUtil.getFirstDayOfMonth(model.startTime)
        // The old copy is found only within the nine months around now, so a copy outside that
        // window stays cached.
        val oldModel = getAllScheduleList(System.currentTimeMillis()).find { it.id == model.id }
        if (oldModel != null && DateUtil.getFirstDayOfMonth(oldModel.startTime) != monthTimeStamp) {
            deleteScheduleData(oldModel)
        }
        val cacheKey: String =
            UserDao.getUid().toString() + "_" + monthTimeStamp + CACHE_KEY
        val scheduleList =  getScheduleList(monthTimeStamp)
        if (scheduleList.isNotEmpty()) {
            var existScheduleModel: ScheduleModel? = null
            for (scheduleModelItem in scheduleList) {
                if (scheduleModelItem.id == model.id) {
                    existScheduleModel = scheduleModelItem
                    break
                }
            }
            if (existScheduleModel == null) {
                //增加到最后
                scheduleList.add(model)
                CacheManager.saveData(cacheKey, scheduleList)
            } else {
                // Changes the element held in scheduleList in place, so saving scheduleList right
                // after stores the new values.
                replaceScheduleData(existScheduleModel, model)
                CacheManager.saveData(cacheKey, scheduleList)
            }
        } else {
            //增加到最后
            scheduleList.add(model)
            CacheManager.saveData(cacheKey, scheduleList)
        }
    }


    /**
     * Copies every field except id and mac, so the stored entry keeps its identity and device.
     */
    private fun replaceScheduleData(oldScheduleModel: ScheduleModel, newScheduleModel: ScheduleModel) {
        oldScheduleModel.systemScheduleId = newScheduleModel.systemScheduleId
        oldScheduleModel.title = newScheduleModel.title
        oldScheduleModel.remark = newScheduleModel.remark
        oldScheduleModel.reminderList = newScheduleModel.reminderList
        oldScheduleModel.allDay = newScheduleModel.allDay
        oldScheduleModel.startTime = newScheduleModel.startTime
        oldScheduleModel.endTime = newScheduleModel.endTime
        oldScheduleModel.dayNo = newScheduleModel.dayNo
        oldScheduleModel.source = newScheduleModel.source
        oldScheduleModel.isNotify = newScheduleModel.isNotify
    }

    /**
     * Searches all nine cached months by id, because the device payload's start time may differ
     * from the one stored.
     */
    private fun delDeviceScheduleData(scheduleModel: ScheduleModel) {
        LogUtils.i(TAG, "delDeviceScheduleData " + scheduleModel.id)
        val time = System.currentTimeMillis()
        val allScheduleList = getAllScheduleList(time)
        val findModel = allScheduleList.find { it.id == scheduleModel.id }
        if (findModel != null) {
            deleteScheduleData(findModel)
        }
    }

    /**
     * 删除该设备（mac）的所有日程
     */
    private fun delAllDevice(mac: String) {
        if (TextUtils.isEmpty(mac)){
            LogUtils.w(TAG, "delDeviceNotification mac is empty")
            return
        }
        // Reading and writing the cache runs off the main thread; exceptions are logged rather
        // than thrown into the coroutine.
        delJob = GlobalScope.launch(
            Dispatchers.IO
        ) {
            try {
                val time = System.currentTimeMillis()
                val deviceList = deviceScheduleList(mac, time)
                LogUtils.i(
                    TAG,
                    "delAllDevice size: " + deviceList.size
                )
                for (item in deviceList) {
                    // deviceScheduleList already filters by mac; this check repeats the same
                    // condition.
                    if (item.mac == mac) {
                        deleteScheduleData(item)
                    }
                }
                LogUtils.i(TAG, "delAllDevice success: " + System.currentTimeMillis())
                updateView()
            } catch (e: Exception) {
                LogUtils.e(TAG, "delDeviceNotification err ", e)
            }
        }
    }

    /**
     * 获取指定设备（mac）的日程列表
     */
    fun deviceScheduleList(mac: String, time: Long, isAll: Boolean = true): MutableList<ScheduleModel> {
        val list: MutableList<ScheduleModel> = ArrayList()
        if (TextUtils.isEmpty(mac)) {
            LogUtils.w(TAG, "delDeviceNotification mac is empty")
            return list
        }
        // With isAll false, time / 1000 is used directly as the month key without rounding to a
        // month start, so it matches only when time is already a month start in milliseconds.
        if (isAll) {
            list.addAll(getAllScheduleList(time).filter { it.mac == mac })
        } else {
            list.addAll(getScheduleList(time / 1000).filter { it.mac == mac })
        }
        LogUtils.i(TAG, "deviceScheduleList size = " + list.size)
        return list
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun notifyNotification(context: Context, model: ScheduleModel) {
        // Only entries with source 1 that are not marked notified get an alarm, and only the first
        // reminder time, in seconds, is used.
        if (model.source == 1 && model.isNotify != true) {
            val reminderList = model.reminderList
            if (reminderList != null && reminderList.isNotEmpty()) {
                // All-day entries are skipped once the reminder time has passed; other entries are
                // still scheduled up to 1800 seconds (30 minutes) after it.
                if (model.allDay == 1) {
                    if (reminderList[0] <= System.currentTimeMillis() / 1000) {
                        return
                    }
                } else if (reminderList[0] <= System.currentTimeMillis() / 1000 - 1800) {
                    return
                }
                LogUtils.i(TAG, "notify schedule = $model")
                val intent = Intent()
                intent.setAction("send_schedule")
                intent.setClassName(context.packageName, "com.tormeria.howear.receiver.ScheduleReceiver")
                intent.putExtra("data", model.id)
                intent.putExtra("time", DateUtil.getFirstDayOfMonth(model.startTime))
                // The request code is the id truncated to Int; with FLAG_UPDATE_CURRENT the same
                // id gives a matching PendingIntent, so its earlier alarm is replaced rather than
                // duplicated.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    (model.id ?: 0L).toInt(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // From Android 12 exact alarms need the exact-alarm permission; without it the
                // reminder is only logged and no alarm is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    //Alarm and reminder application privileges
                    if (alarmManager.canScheduleExactAlarms()) {
                        alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP, reminderList[0] * 1000, pendingIntent!!
                        )
                    } else {
                        LogUtils.e(TAG, "没有通过canScheduleExactAlarms权限")
                    }
                } else {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        reminderList[0] * 1000,
                        pendingIntent!!
                    )
                }
            }
        }
    }

    internal fun updateView() {
        val message =
            Message.obtain()
        message.what = MESSAGE_WHAT
        // Removing the pending message first merges a burst of calls into one event, sent 500 ms
        // after the last call.
        handler.removeMessages(MESSAGE_WHAT)
        handler.sendMessageDelayed(message, 500)
    }

    /**
     * Groups entries by the value DateUtil.getDay returns for startTime, keeping first-seen order.
     * Each group is split into entries with allDay 1 and all others. The group key is stored in x.
     */
    fun covertModelToMonthModel(dataList: MutableList<ScheduleModel>): MutableList<ScheduleMonthModel?> {
        val scheduleModelMap = LinkedHashMap<Int, MutableList<ScheduleModel>>()
        for (scheduleModel in dataList) {
            val day: Int = DateUtil.getDay(scheduleModel.startTime)
            val scheduleModelList = scheduleModelMap[day]
            if (scheduleModelList != null) {
                scheduleModelList.add(scheduleModel)
            } else {
                val list = ArrayList<ScheduleModel>()
                list.add(scheduleModel)
                scheduleModelMap[day] = list
            }
        }
        val scheduleMonthModelList = ArrayList<ScheduleMonthModel?>()
        for ((key, value) in scheduleModelMap) {
            val fullDayList = mutableListOf<ScheduleModel>()
            val reminderDayList = mutableListOf<ScheduleModel>()
            for (item in value) {
                if (item.allDay == 1) {
                    fullDayList.add(item)
                } else {
                    reminderDayList.add(item)
                }
            }
            LogUtils.i(TAG, "covertModelToMonthModel reminderDayList size:" + reminderDayList.size)
            val scheduleMonthModel = ScheduleMonthModel()
            scheduleMonthModel.x = key
            scheduleMonthModel.fullDaySchedule = fullDayList
            scheduleMonthModel.reminderSchedule = reminderDayList
            scheduleMonthModelList.add(scheduleMonthModel)
        }
        return scheduleMonthModelList.toMutableList()
    }

    /**
     * The !! throws on a null element; within each group, full-day entries come before reminder
     * entries.
     */
    fun covertMonthModelToModel(monthList: MutableList<ScheduleMonthModel?>): MutableList<ScheduleModel> {
        val recListMonth = ArrayList<ScheduleModel>()
        for (recModel in monthList) {
            recListMonth.addAll(recModel!!.fullDaySchedule)
            recListMonth.addAll(recModel.reminderSchedule)
        }
        return recListMonth
    }

}
