/*
 * Checks incoming heart-rate readings against an upper and a lower threshold and reports
 * out-of-range values through FamilyWarningNet. initWarningListener must run first, or the
 * defaults of 150 and 50 apply. checkWarningListener then gates each reading on the user's warning
 * subscription and on a per-reading sent flag. sendWarning allows one send per warning type per
 * half hour, using a timestamp kept in preferences. A successful send marks the reading and uses
 * up one free or bought warning.
 */
package com.tormeria.commponent.module.health

import com.tormeria.common.PreferencesUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.entity.healthwarning.WarningRuleBean
import com.tormeria.common.storage.HealthWarningDao
import com.tormeria.common.storage.UserDao
import com.tormeria.common.utils.DateUtil
import com.tormeria.common.utils.TimeUtils
import com.tormeria.common.work.FamilyWarningNet
import com.tormeria.commponent.module.data.HealthConfig
import com.tormeria.commponent.module.data.HealthData
import com.tormeria.commponent.module.data.HiDataManager

object HealthWarningListener {
    private const val TAG = "HealthWarningListener"
    /**
     * Defaults used until initWarningListener supplies a rule with ruleType 1; both bounds are
     * exclusive.
     */
    private var maxWarningValue = 150f
    private var minWarningValue = 50f
    private var ruleBeans = ArrayList<WarningRuleBean>()

    /**
     * 检查心率数据
     */
    private fun checkHeart(healthData: HealthData) {
        val value = healthData.getValue()
        LogUtils.i(TAG, "检查心率数据:心率为$value")
        // Type 1 means above the upper bound and type 2 below the lower one. With the defaults,
        // 151 sends type 1, 49 sends type 2, and exactly 150 or 50 is logged as normal.
        if (value.toFloat() > maxWarningValue) {
            sendWarning(value, 1, healthData)
        } else if (value < minWarningValue) {
            sendWarning(value, 2, healthData)
        } else {
            LogUtils.i(TAG, "此数据正常，值：" + value + ",时间：" + healthData.time)
        }
    }

    private fun sendWarning(warningValue: Int, warningType: Int, healthData: HealthData) {
        val currentTimeMillis = System.currentTimeMillis()
        val uid = UserDao.getUid()
        // There is one key per user and warning type, so a high-rate warning never holds back a
        // low-rate one.
        val warningKey = uid + warningType + "warningTime"
        val oldWarningTime = PreferencesUtils.getLong(BaseApplication.getContext(), warningKey)
        // 半小时内只发送一次警告
        if (oldWarningTime + 1000 * 60 * 30 < currentTimeMillis) {
            // The new time is stored before the request, so readings that arrive while it is in
            // flight are held back too.
            PreferencesUtils.putLong(BaseApplication.getContext(), warningKey, currentTimeMillis)
            FamilyWarningNet.sendWarningData(
                1,
                warningType,
                healthData.time,
                warningValue,
                object : BaseObserver<String>() {

                    override fun onFail(code: Int, msg: String) {
                        super.onFail(code, msg)
                        // Restoring the previous time lets the next out-of-range reading retry at
                        // once instead of waiting half an hour.
                        PreferencesUtils.putLong(
                            BaseApplication.getContext(),
                            warningKey,
                            oldWarningTime
                        )
                        LogUtils.w(TAG, "发送警告失败")
                    }

                    override fun onSuccess(data: String?) {
                        super.onSuccess(data)
                        // Sets the flag that checkWarningListener reads, so once saved this
                        // reading is never warned about again.
                        healthData.setOtherValue("other_value_send_warning", 1)
                        HiDataManager.saveData(healthData)
                        val healthWarningModel = HealthWarningDao.getHealthWarningModel()
                        healthWarningModel?.let {
                            // Free warnings are used before bought ones. If both are zero, nothing
                            // is deducted, but the model is still saved.
                            if (it.leftFreeTimes > 0) {
                                it.leftFreeTimes--
                            } else if (it.leftBuyTimes > 0) {
                                it.leftBuyTimes--
                            }
                            LogUtils.i(
                                TAG,
                                "发送警告成功，异常时间为${TimeUtils.toString(java.util.Date(healthData.time))} ," +
                                        "发送时间为${TimeUtils.toString(java.util.Date(currentTimeMillis))}"
                            )
                            HealthWarningDao.editHealthWarning(it)
                        }
                    }
                })
        } else {
            LogUtils.i(
                TAG,
                "发送警告失败：当前时间${TimeUtils.toString(java.util.Date(currentTimeMillis))}" +
                        "上次警告时间${TimeUtils.toString(java.util.Date(PreferencesUtils.getLong(BaseApplication.getContext(), UserDao.getUid() + warningType + "warningTime")))}半个小时以内已经发送过消息"
            )
        }
    }

    fun checkLastWarningDataWarning() {
        val healthWarningModel = HealthWarningDao.getHealthWarningModel()
        healthWarningModel?.let {
            ruleBeans.forEach { ruleBean ->
                val dataType = if (ruleBean.ruleType == 1) {
                    10001
                } else 0
                // Same gate as checkWarningListener: an active state, or any remaining free or
                // bought warnings.
                if (it.state == 1 || it.leftBuyTimes > 0 || it.leftFreeTimes > 0) {
                    HiDataManager.queryData(
                        HealthConfig.Builder(
                            dataType,
                            DateUtil.getDayStartTime(
                                DateUtil.addDay(
                                    System.currentTimeMillis(),
                                    -7
                                ) / 1000
                            ),
                            DateUtil.getDayEndTime()
                        ).setStatistics(false).setIsDesc(true).build(),
                        object : BaseCallback<List<HealthData>>() {
                            override fun callback(code: Int, data: List<HealthData>) {
                            }
                        }
                    )
                }
            }
        }
    }

    fun checkWarningListener(healthData: HealthData) {
        val healthWarningModel = HealthWarningDao.getHealthWarningModel()
        healthWarningModel?.let {
            // A missing model skips everything. Readings whose other_value_send_warning is not 0
            // were already reported and are skipped.
            if (it.state == 1 || it.leftBuyTimes > 0 || it.leftFreeTimes > 0) {
                val sendWarningFlag = healthData.getOtherValue("other_value_send_warning")
                if (sendWarningFlag == 0) {
                    checkHeart(healthData)
                }
            }
        }
    }

    fun initWarningListener(ruleBeans: List<WarningRuleBean>) {
        // Only rules with ruleType 1 change the thresholds. If several have it, the last one in
        // the list wins; with none, the previous values stay.
        ruleBeans.forEach {
            if (it.ruleType == 1) {
                maxWarningValue = it.maxWarnVal
                minWarningValue = it.minWarnVal
            }
        }
        this.ruleBeans = ruleBeans as ArrayList<WarningRuleBean>
    }
}
