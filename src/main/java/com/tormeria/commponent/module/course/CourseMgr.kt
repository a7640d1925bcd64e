/*
 * Singleton that holds the in-memory training plan list, notifies registered listeners whenever
 * that list is set or cleared, and routes navigation to course and plan pages. goToPlan branches
 * on whether a plan exists: if one does, a confirmation dialog leads to deleting it on the server,
 * clearing the caches and the in-memory list, and then opening the plan template; if none does,
 * the template opens directly. hasPlanAd and savePlanAd use CacheManager to record the day and app
 * language when savePlanAd last ran.
 */
package com.tormeria.commponent.module.course

import android.content.Context
import android.os.Bundle
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.ToastUtils
import com.tormeria.common.EventMgr
import com.tormeria.common.network.RetrofitManager
import com.tormeria.common.network.entity.course.CourseMainSection
import com.tormeria.common.network.entity.course.PlanDetailBean
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.utils.DateUtil
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.CommonBottomTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object CourseMgr {
    /**
     * These two keys hold the day start time and language string written by savePlanAd and
     * compared in hasPlanAd.
     */
    private const val PLAN_AD_TIME = "PLAN_AD_TIME"
    private const val PLAN_AD_LANGUAGE = "PLAN_AD_LANGUAGE"
    /**
     * These three keys are reset together by clearCacheTrainPlanData.
     */
    const val CACHE_TRAIN_PLAN_KEY = "CACHE_TRAIN_PLAN_KEY"
    const val CACHE_TRAIN_PLAN_TIME_KEY = "CACHE_TRAIN_PLAN_TIME_KEY"
    const val CACHE_TRAIN_PLAN_LANGUAGE_KEY = "CACHE_TRAIN_PLAN_LANGUAGE_KEY"

    /**
     * Null and empty both count as no plan in hasPlan; only setPlanDetail and clearPlanDetail
     * change this value.
     */
    private var planDetailList: List<PlanDetailBean>? = null

    private var mListenerList: MutableList<OnPlanChangeListener> = ArrayList()

    private fun hasPlan(): Boolean {
        return !planDetailList.isNullOrEmpty()
    }

    fun showPlanTipDialog(mContext: Context, modelId: Int? = null) {
        val dialog = CommonBottomTipDialog(
            mContext,
            mContext.getString(R.string.tip89),
            mContext.getString(R.string.course_desc_78),
            arrayOf(mContext.getString(R.string.dialog_quxiao), mContext.getString(R.string.dialog_queding))
        )
        dialog.setCallBack(object : CommonBottomTipDialog.OnCommonBottomTipDialogCallBack {
            override fun onFail() {
                dialog.dismiss()
            }

            override fun onSuccess() {
                deletePlanDetail(mContext, modelId)
            }
        })
        // The back key cannot close the dialog, so the user leaves it only through one of its two
        // buttons.
        dialog.setCancelable(false)
        dialog.show()
    }

    //删除之前起的计划
    internal fun deletePlanDetail(mContext: Context, modelId: Int? = null) {
        // The loading dialog is shown before the coroutine starts, and the finally block hides it
        // after success, a failed result or an exception.
        LoadingDialog.showLoading(mContext)
        GlobalScope.launch(Dispatchers.IO) {
            try {
                // The argument is the current time in seconds, e.g. 1700000000123 ms becomes
                // 1700000000.
                val result = RetrofitManager.getInstance().apiWakeTrain.deleteTrainPlan(System.currentTimeMillis() / 1000)
                // If the result is not a success, nothing else happens: no toast and no
                // navigation, only the loading dialog is dismissed.
                if (result.isSuccess) {
                    EventMgr.courseChangeEvent.post(-1)
                    ServiceManager.getCourseService()?.sendTrainPlanStatus(1)
                    // This also nulls planDetailList through clearPlanDetail, so listeners are
                    // notified and hasPlan turns false before the template opens.
                    clearCacheTrainPlanData() //清除计划缓存信息
                    goToPlanTemplate(mContext, modelId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Any exception from the request or the steps after it shows as a short toast,
                // preferring the localized message.
                ToastUtils.showShort(e.localizedMessage ?: e.toString())
            } finally {
                LoadingDialog.dismissLoading()
            }
        }
    }


    internal fun clearCacheTrainPlanData() {
        // The keys are overwritten with an empty string and 0 rather than removed.
        CacheManager.saveString(CACHE_TRAIN_PLAN_KEY, "")
        CacheManager.saveLong(CACHE_TRAIN_PLAN_TIME_KEY, 0)
        CacheManager.saveString(CACHE_TRAIN_PLAN_LANGUAGE_KEY, "")
        clearPlanDetail()
    }

    fun goToCourse(mContext: Context, item: CourseMainSection, type: Int = 1) {
        // A sourceType of 1 opens the video page with only the id; any other value opens the list
        // page and also passes type as "param_3", which defaults to 1.
        if (item.sourceType == 1) {
            val bundle = Bundle()
            bundle.putInt("id", item.id)
            Navigator.start(mContext, "/coursePage/trainVideo", bundle)
        } else {
            val bundle = Bundle()
            bundle.putInt("id", item.id)
            bundle.putInt("param_3", type)
            Navigator.start(mContext, "/coursePage/trainList", bundle)
        }
    }

    fun goToPlanTemplate(mContext: Context, modelId: Int? = null) {
        // A non-null modelId opens the template with it as "param_1" and isEditPlan false; null
        // opens the physical status page instead.
        if (modelId != null) {
            val bundle = Bundle()
            bundle.putInt("param_1", modelId)
            bundle.putBoolean("isEditPlan", false)
            Navigator.start(mContext, "/coursePage/trainPlanTemplate", bundle)
        } else {
            Navigator.start(mContext, "/coursePage/physicalStatus")
        }
    }

    fun goToPlan(mContext: Context, planId: Int? = null) {
        if (hasPlan()) {
            showPlanTipDialog(mContext, planId)
        } else {
            goToPlanTemplate(mContext, planId)
        }
    }

    fun hasPlanAd(): Boolean {
        val time = CacheManager.getLong(PLAN_AD_TIME)
        val language = CacheManager.getString(PLAN_AD_LANGUAGE)
        val currentLanguage = LanguageUtils.getAppContextLanguage().toString()
        // True only when no plan exists and either the saved day start or the saved language
        // differs from the current one. For example, after savePlanAd runs today it returns false
        // until the next day or a language change.
        return !hasPlan() && (time != DateUtil.getDayStartTime() || language != currentLanguage)
    }

    fun savePlanAd() {
        CacheManager.saveLong(PLAN_AD_TIME, DateUtil.getDayStartTime())
        val currentLanguage = LanguageUtils.getAppContextLanguage().toString()
        CacheManager.saveString(PLAN_AD_LANGUAGE, currentLanguage)
    }

    /**
     * The list is replaced, and each registered listener is called synchronously, in registration
     * order, even when the new list equals the old one.
     */
    fun setPlanDetail(detailList: List<PlanDetailBean>) {
        planDetailList = detailList
        if (mListenerList.isNotEmpty()) {
            mListenerList.forEach {
                it.onPlanChange()
            }
        }
    }

    fun clearPlanDetail() {
        planDetailList = null
        if (mListenerList.isNotEmpty()) {
            mListenerList.forEach {
                it.onPlanChange()
            }
        }
    }

    fun registerPlanListener(listener: OnPlanChangeListener) {
        // The contains check keeps duplicates out, so each listener is called once per change.
        if (!mListenerList.contains(listener)) {
            mListenerList.add(listener);
        }
    }

    fun unregisterPlanListener(listener: OnPlanChangeListener) {
        if (mListenerList.contains(listener)) {
            mListenerList.remove(listener)
        }
    }

    interface OnPlanChangeListener {
        fun onPlanChange()
    }
}
