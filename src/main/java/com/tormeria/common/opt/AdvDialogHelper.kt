/*
 * Decides whether a cached dialog ad may be shown and records when it is closed, with all state
 * kept in CacheManager. saveAdvDataCache stores the whole DialogAdNewModel and its save time.
 * canAdvDialogShow reads the model back, picks the first entry for the id, and checks that entry's
 * frequency rule and the interval since the last close. recordAdvDialogClose stamps the close
 * time, lowers popCount and writes the model back. saveShowDialog sets the once-only flag, and
 * isTimeOut measures the age of the cache.
 */
package com.tormeria.common.opt

import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.opts.DialogAdModel
import com.tormeria.common.network.entity.opts.DialogAdNewModel
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.DateUtil
import kotlin.math.abs

object AdvDialogHelper {
    private val TAG: String = AdvDialogHelper::class.java.simpleName
    /**
     * Frequency 0 allows a show until saveShowDialog sets the flag. Frequency 1 allows it unless
     * the stored day marker falls on today. Frequency 2 allows it while popCount is above zero.
     * Any other value returns false.
     */
    private fun advIdCanShow(model: DialogAdModel): Boolean {
        val modelId = model.id
        var canShow = false
        when (model.popFrequency) {
            0 -> {//仅一次
                canShow = !CacheManager.getBoolean("FULL_DIALOG_ONE_KEY_" + modelId)
            }

            1 -> {//每天一次
                val lastDisplayDate = CacheManager.getInt("FULL_DIALOG_DAY_KEY_" + modelId)
                canShow = !DateUtil.isSameDay(DateUtil.getCurrentTimestamp(), lastDisplayDate)
            }

            2 -> {//自定义循环次数
                canShow = model.popCount > 0
            }
        }
        return canShow
    }

    /**
     * 检查广告信息 是否可以弹出
     */
    @JvmStatic
    fun canAdvDialogShow(advId: String): DialogAdModel? {
        //无效的广告id
        if (TextUtils.isEmpty(advId) || advId == "-1") {
            LogUtils.i(TAG, "canAdvDialogShow invalid")
            return null
        }

        //查看缓存内缓存的广告数据 操作

        //从缓存数据里面读取
        val cacheModel = CacheManager.getData("ADV_CACHE_DATA_KEY", DialogAdNewModel::class.java)
        if (cacheModel == null) {
            LogUtils.i(TAG, "canAdvDialogShow cacheModel is null")
            return null
        }

        if (cacheModel.map == null) {
            LogUtils.i(TAG, "canAdvDialogShow cacheModel map is null")
            return null
        }
        if (!cacheModel.map.containsKey(advId)) {
            LogUtils.i(TAG, "canAdvDialogShow not containsKey advId:$advId")
            return null
        }

        val list = cacheModel.map[advId]
        if (CollectionUtils.isEmpty(list)) {
            LogUtils.i(TAG, "canAdvDialogShow list isEmpty")
            return null
        }

        // Only the first entry in the list is checked; the later entries are never looked at.
        val bean = list!![0]
        if (bean == null) {
            LogUtils.i(TAG, "canAdvDialogShow bean is null")
            return null
        }

        //查一下次数是否满足
        if (!advIdCanShow(bean)) {
            LogUtils.i(TAG, "canAdvDialogShow advIdCanShow Non pop")
            return null
        }

        // intervalTime counts as seconds and closeDialogTime as milliseconds. Example:
        // intervalTime 60 and a close at T. At T+60000, oldTime is T, which is not past T, so the
        // ad is refused; from T+60001 it passes.
        val oldTime = System.currentTimeMillis() - cacheModel.intervalTime * 1000
        if (oldTime <= cacheModel.closeDialogTime) {
            LogUtils.i(TAG, "canAdvDialogShow Non time:" + cacheModel.closeDialogTime)
            return null
        }

        LogUtils.i(TAG, "canAdvDialogShow success Conformance advId:$advId")
        return bean
    }

      /**
     * 上一次广告缓存超过 一天 ，代表超时
     */
     fun isTimeOut(): Boolean {
        // Both times are cut to seconds. abs makes a gap of one day or more count as a timeout in
        // either direction.
        val today = System.currentTimeMillis() / 1000
        val oldTime = CacheManager.getLong("ADV_CACHE_DATA_TIME") / 1000
        LogUtils.i(TAG, "today:$today  oldTime:$oldTime")
       val daysDiff = abs(DateUtil.getTimeDifferenceDays(oldTime, today))
        return daysDiff >= 1
    }

    /**
     * 统计 广告弹窗 记录
     */
    fun recordAdvDialogClose(advId: String) {
        if (TextUtils.isEmpty(advId)) {
            LogUtils.i(TAG, "recordAdvDialogClose advId isEmpty")
            return
        }

        //查看缓存内缓存的广告数据 操作

        //从缓存数据里面读取
        val cacheModel = CacheManager.getData("ADV_CACHE_DATA_KEY", DialogAdNewModel::class.java)
        if (cacheModel == null) {
            LogUtils.i(TAG, "recordAdvDialogClose cacheModel is null")
            return
        }

        if (cacheModel.map == null) {
            LogUtils.i(TAG, "recordAdvDialogClose cacheModel map is null")
            return
        }
        if (!cacheModel.map.containsKey(advId)) {
            LogUtils.i(TAG, "recordAdvDialogClose not containsKey advId:$advId")
            return
        }

        val list = cacheModel.map[advId]
        if (CollectionUtils.isEmpty(list)) {
            LogUtils.i(TAG, "recordAdvDialogClose list isEmpty")
            return
        }

        val bean = list!![0]
        if (bean == null) {
            LogUtils.i(TAG, "recordAdvDialogClose bean is null")
            return
        }

        //保存记录 时间
        cacheModel.closeDialogTime = System.currentTimeMillis()
        // This runs for every frequency, but advIdCanShow reads popCount only for frequency 2; for
        // frequency 1 it only decides when the day marker is written.
        bean.popCount -= 1

        LogUtils.i(TAG, "recordAdvDialogClose save time:" + cacheModel.closeDialogTime)

        //查一下次数是否满足
        if(bean.popFrequency == 1){
            if((bean.popCount) <= 0){
                LogUtils.i(TAG, "recordAdvDialogClose save bean.popCount <= 0")
                CacheManager.saveInt("FULL_DIALOG_DAY_KEY_" + bean.id, DateUtil.getCurrentTimestamp())
            }
        }

        //直接就缓存
        CacheManager.saveData("ADV_CACHE_DATA_KEY" , cacheModel)
    }

    /**
     * 缓存广告弹窗信息保存
     */
    fun saveAdvDataCache(data: DialogAdNewModel){
        LogUtils.i(TAG, "saveAdvDialogCache")
        // This timestamp is what isTimeOut compares against.
        CacheManager.saveLong("ADV_CACHE_DATA_TIME" , System.currentTimeMillis())
        // This replaces the cached model wholesale, so earlier close times and lowered counts are
        // overwritten by the new data.
        CacheManager.saveData("ADV_CACHE_DATA_KEY" , data)
    }

    /**
     * 记录展示过弹窗 仅一次的那种
     */
    fun saveShowDialog(modelId: String) {
        // canAdvDialogShow never sets this flag, so a frequency 0 ad keeps passing until a caller
        // invokes this method.
        CacheManager.saveBoolean("FULL_DIALOG_ONE_KEY_" + modelId, true)
    }


}
