/*
 * Shows power settings for the glasses named by the mac extra: a wake-up switch and a summary of
 * the custom time window, which is edited on GlassesCustomTimeActivity. Both are read from
 * GlassesSettingsMgr by mac, and a wake-up change is sent to the device before it is stored.
 */
package com.tormeria.module.glasses.activity.settings

import androidx.core.os.bundleOf

import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.utils.TimeUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.glasses.databinding.ActivityGlassesSettingsPowerBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.tormeria.module.glasses.order.GlassesOrder

/**
 * 电源设置页面
 */
class GlassesPowerSettingsActivity : BaseActivity<BaseViewModel, ActivityGlassesSettingsPowerBinding>() {

    private var mac = ""


    /**
     * When the custom time switch is on, the stored pair holds start and end in minutes; each is
     * formatted by TimeUtils and they are joined with a dash. Otherwise the close label is shown.
     */
    private fun showCustomTime() {
        if (GlassesSettingsMgr.getCustomTimeSwitch(mac)) {
            val time = GlassesSettingsMgr.getCustomTime(mac)
            val start = time.first
            val end = time.second
            mBinding.tvCustomTimeValue.text =
                TimeUtils.formatMinutesToTime(start) + "-" + TimeUtils.formatMinutesToTime(end)
        } else {
            mBinding.tvCustomTimeValue.text = getString(R.string.close)
        }

    }

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()

        }

        mBinding.switchWakeup.isChecked = GlassesSettingsMgr.getWakeupSwitch(mac)
        // Only touches pass the isPressed check, so setting isChecked from storage just above
        // sends nothing to the device.
        mBinding.switchWakeup.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            ServiceManager.getDeviceService().sendData(GlassesOrder.switchWakeup(isChecked))
            GlassesSettingsMgr.saveWakeupSwitch(mac, isChecked)

        }

        mBinding.llCustomTime.setOnClickListener {
            // The mac is passed on so that the next page edits the same device's settings.
            Navigator.start(context, GlassesCustomTimeActivity::class.java, bundleOf("mac" to mac))
        }


    }

    override fun onResume() {
        super.onResume()
        // Reading here rather than in initViews picks up changes saved on
        // GlassesCustomTimeActivity when this page comes back to the front.
        showCustomTime()
    }
}
