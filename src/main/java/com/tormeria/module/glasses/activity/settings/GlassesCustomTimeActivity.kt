/*
 * Shows and edits one device's custom time window, which GlassesSettingsMgr stores as a start and
 * end minute pair keyed by the MAC address from the intent. initViews reads `mac`, so it depends
 * on initData having run first. The switch controls whether the start and end rows are visible.
 * Each row opens a TimePickerDialog2 seeded with the stored value and saves only when start stays
 * strictly before end. refreshTime then re-reads the stored pair to redraw both labels.
 */
package com.tormeria.module.glasses.activity.settings

import android.view.View
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.utils.TimeUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.TimePickerDialog2
import com.tormeria.module.glasses.databinding.ActivityGlassesCustomTimeBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr

class GlassesCustomTimeActivity : BaseActivity<BaseViewModel, ActivityGlassesCustomTimeBinding>() {

    private var mac: String = ""

    /**
     * Reads from storage rather than taking the picked value, so the labels always match what was
     * actually saved.
     */
    private fun refreshTime() {
        val minute = GlassesSettingsMgr.getCustomTime(mac)
        val startTime = minute.first
        val endTime = minute.second
        mBinding.tvStartTime.text = TimeUtils.formatMinutesToTime(startTime)
        mBinding.tvStartEnd.text = TimeUtils.formatMinutesToTime(endTime)
    }

    /**
     * The four row and divider views are always shown or hidden together, so none of them can be
     * changed while the switch is off.
     */
    private fun showSwitchSate(openSate: Boolean) {
        if (openSate) {
            mBinding.llStart.visibility = View.VISIBLE
            mBinding.line1.visibility = View.VISIBLE
            mBinding.llEnd.visibility = View.VISIBLE
            mBinding.line2.visibility = View.VISIBLE
        } else {
            mBinding.llStart.visibility = View.GONE
            mBinding.line1.visibility = View.GONE
            mBinding.llEnd.visibility = View.GONE
            mBinding.line2.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        // A missing extra falls back to an empty string, and every later lookup and save uses that
        // string.
        mac = intent.getStringExtra("mac") ?: ""
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        // 初始化开关
        val openSate = GlassesSettingsMgr.getCustomTimeSwitch(mac)
        mBinding.switchWakeup.setChecked(openSate)
        showSwitchSate(openSate)
        // 初始化时间
        refreshTime()
        // The isPressed guard means changes that do not come from a press are neither saved nor
        // applied to row visibility.
        mBinding.switchWakeup.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                GlassesSettingsMgr.saveCustomTimeSwitch(mac, isChecked)
                showSwitchSate(isChecked)
            }
        }
        mBinding.llStart.setOnClickListener {
            // 开始时间选择
            val minute = GlassesSettingsMgr.getCustomTime(mac)
            val startTime = minute.first
            val endTime = minute.second
            TimePickerDialog2(context, startTime) { time ->
                if (time < endTime) {
                    GlassesSettingsMgr.saveCustomTime(mac, time, endTime)
                    refreshTime()
                } else {
                    ToastUtils.showToast(getString(R.string.glasses_s_c_t_tip))
                }
            }.show()
        }
        mBinding.llEnd.setOnClickListener {
            val minute = GlassesSettingsMgr.getCustomTime(mac)
            val startTime = minute.first
            val endTime = minute.second
            TimePickerDialog2(context, endTime) { time ->
                if (time > startTime) {
                    GlassesSettingsMgr.saveCustomTime(mac, startTime, time)
                    refreshTime()
                } else {
                    ToastUtils.showToast(getString(R.string.glasses_s_c_t_tip))
                }
            }.show()
        }
    }
}
