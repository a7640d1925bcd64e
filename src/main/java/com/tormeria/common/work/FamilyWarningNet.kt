/*
 * Sends health-warning requests through RetrofitManager's apiGuard service. Each method builds its
 * payload, applies NetworkScheduler.compose() and subscribes the caller's BaseObserver, so results
 * and errors arrive only through that observer. Every payload is stamped with the current time in
 * seconds and the language code from SystemUtils.
 */
package com.tormeria.common.work

import com.tormeria.common.network.BaseObserver
import com.tormeria.common.network.NetworkScheduler
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.healthwarning.HealthWaring
import com.tormeria.common.network.entity.healthwarning.HealthWaringHistoryBean
import com.tormeria.common.network.entity.healthwarning.HealthWarningSendBean
import com.tormeria.common.network.entity.healthwarning.WarningRuleBean
import com.tormeria.common.utils.SystemUtils

object FamilyWarningNet {

    fun getWarningHistory(curPage: Int, observer: BaseObserver<List<HealthWaringHistoryBean>>) {
        val map = HashMap<String, Any>()
        // Milliseconds are divided by 1000 with integer division, so 12345678 ms becomes 12345
        // seconds.
        map["appTime"] = System.currentTimeMillis() / 1000
        map["locale"] = SystemUtils.getLanguage().language
        map["curPage"] = curPage
        // The page size is fixed at 20, and curPage is passed through unchanged.
        map["pageSize"] = 20
        RetrofitManager.getInstance().apiGuard.getWarningHistory(map)
                .compose(NetworkScheduler.compose())
                .subscribe(observer)
    }

    fun getWarningRule(observer: BaseObserver<List<WarningRuleBean>>) {
        // Unlike the other two calls, the timestamp is sent here as a String.
        RetrofitManager.getInstance().apiGuard.getWarningRule(
                HealthWaring((System.currentTimeMillis() / 1000).toString(), SystemUtils.getLanguage().language))
                .compose(NetworkScheduler.compose())
                .subscribe(observer)
    }

    fun sendWarningData(healthType: Int, warnType: Int, warnTime: Long, warnValue: Int, observer: BaseObserver<String>, warnInfo: String = "") {
        // A single sample is wrapped in a list because sendWarningData takes a list. warnValue is
        // converted to Float, while warnTime is passed as given.
        val sample = ArrayList<HealthWarningSendBean>()
        sample.add(HealthWarningSendBean((System.currentTimeMillis() / 1000), healthType, SystemUtils.getLanguage().language, warnInfo, warnTime, warnType, warnValue.toFloat()))
        RetrofitManager.getInstance().apiGuard.sendWarningData(sample)
                .compose(NetworkScheduler.compose())
                .subscribe(observer)
    }

}
