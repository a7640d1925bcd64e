/*
 * Shows and edits per-device media settings for the glasses named by the mac extra: maximum video
 * length, capture direction and an auto-store switch. Values are read from and written to
 * GlassesSettingsMgr keyed by that mac. A choice made in a dialog is saved, sent to the device
 * through the device service, and then redrawn from storage. The direction row is shown only for
 * devices that DeviceDao reports as isGlasses2, and the audio row is hidden.
 */
package com.tormeria.module.glasses.activity.settings

import android.view.View
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.ActivityGoalDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.glasses.databinding.ActivityGlassesSettingsCameraBinding
import com.tormeria.module.glasses.dialog.GlassesDirectionDialog
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.tormeria.module.glasses.order.GlassesOrder

/**
 * 媒体设置页面
 */
class GlassesMediaSettingsActivity : BaseActivity<BaseViewModel, ActivityGlassesSettingsCameraBinding>() {

    /**
     * Hold the index of the current choice in the matching array, used as the preselected row of
     * the dialog.
     */
    private var audioPosition = 0
    private var videoPosition = 0
    private var mac = ""
    /**
     * Choices in seconds; their order matches the dialog labels, so a dialog index maps straight
     * back to a value here.
     */
    private val videoArray = listOf(30, 60, 180, 300, 600)
    private val audioArray = listOf(30, 60, 180, 300, 600)

    /**
     * Seconds up to 60 are shown as seconds, larger ones as whole minutes by integer division: 30
     * gives "30s", 60 gives "60s", 180 gives "3" followed by the minutes label.
     */
    private fun getFormatTime(time: Int): String {
        if (time <= 60) {
            return time.toString() + "s"
        } else {
            return (time / 60).toString() + getString(R.string.home_fenzhong)
        }
    }

    private fun refreshDirection() {
        // Stored direction 0 means horizontal; any other value is shown as vertical.
        if (GlassesSettingsMgr.getDirection(mac) == 0) {
            mBinding.tvDirection.text = getString(R.string.glasses_video_horizontal)
        } else {
            mBinding.tvDirection.text = getString(R.string.glasses_video_vertical)
        }
    }

    /**
     * Redraws from storage rather than from the dialog positions, so the view shows what was
     * saved.
     */
    private fun refreshValue() {
        mBinding.tvVideoMax.text = getFormatTime(GlassesSettingsMgr.getVideoMaxLen(mac))
        mBinding.tvAudioMax.text = getFormatTime(GlassesSettingsMgr.getAudioMaxLen(mac))
        mBinding.switchAutoStore.isChecked = GlassesSettingsMgr.getAutoStore(mac)

    }

    private fun selectAudio() {
        val time: Int = GlassesSettingsMgr.getAudioMaxLen(mac)
        val index = audioArray.indexOf(time)
        audioPosition = if (index == -1) {
            1
        } else {
            index
        }


        ActivityGoalDialog(
            context,
            "",
            audioArray.map { getFormatTime(it) } as MutableList<String>,
            audioPosition
        ) {
            audioPosition = it
            val value = audioArray[it]
            GlassesSettingsMgr.saveAudioMaxLen(mac, value)
            ServiceManager.getDeviceService().sendData(GlassesOrder.sendAudioMaxTime(value))
            refreshValue()

        }.show()


    }

    private fun selectVideo() {
        val time: Int = GlassesSettingsMgr.getVideoMaxLen(mac)
        val index = videoArray.indexOf(time)
        // A stored length that is not in the list, such as 120, falls back to index 1, so the
        // dialog preselects 60.
        videoPosition = if (index == -1) {
            1
        } else {
            index
        }

        ActivityGoalDialog(
            context,
            "",
            videoArray.map { getFormatTime(it) } as MutableList,
            videoPosition
        ) {
            // Saves locally first, then pushes the value to the glasses, then redraws from
            // storage.
            videoPosition = it
            val value = videoArray[it]
            GlassesSettingsMgr.saveVideoMaxLen(mac, value)
            ServiceManager.getDeviceService().sendData(GlassesOrder.sendVideoMaxTime(value))
            refreshValue()

        }.show()


    }

    private fun setDirection() {
        // The dialog receives the mac, and the callback only refreshes the label by reading the
        // direction back from GlassesSettingsMgr.
        GlassesDirectionDialog(context, mac) {
            refreshDirection()
        }.show()

    }

    override fun initData() {
        super.initData()
        // Every getter and saver on this page is keyed by this value; a missing extra becomes an
        // empty string.
        mac = intent.getStringExtra("mac") ?: ""
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack {
            finish()

        }
        refreshValue()
        mBinding.llVideo.setOnClickListener {
            selectVideo()
        }
        mBinding.llAudio.visibility = View.GONE

        val device = DeviceDao.getDevice(mac)
        if (device != null && device.isGlasses2()) {
            mBinding.llDirection.visibility = View.VISIBLE
            refreshDirection()
        } else {
            mBinding.llDirection.visibility = View.GONE
        }
        mBinding.llDirection.setOnClickListener {
            setDirection()
        }

        // The isPressed check drops changes not made by touch, such as refreshValue setting
        // isChecked, so only a user tap is saved; this switch is stored locally and sends no
        // command.
        mBinding.switchAutoStore.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!buttonView.isPressed) return@setOnCheckedChangeListener
            GlassesSettingsMgr.saveAutoStore(mac, isChecked)

        }
    }
}
