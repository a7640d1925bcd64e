/*
 * Shows a glasses settings screen for the device whose MAC arrives in the "mac" intent extra, and
 * turns row taps into device commands, new screens, web pages or confirm dialogs. Device state,
 * wear-switch and auto-shutdown events come in through one listener, which updates the wear and
 * auto-shutdown rows. The listener and the unbind-event subscription hold this activity and are
 * released in onDestroy. Unbinding, whether by factory reset or by deleting the device, shows a
 * loading dialog and leaves it up until the unbind event arrives; that handler then dismisses it
 * and closes the screen.
 */
package com.tormeria.module.glasses.activity.settings

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.isVisible

import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.common.utils.StringUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.ActivityGoalDialog
import com.tormeria.commonui.dialog.CommonBottomTipDialog
import com.tormeria.commonui.dialog.CommonTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.AppLLMCache
import com.tormeria.module.glasses.databinding.ActivityGlassesSettingsBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.tormeria.module.glasses.order.GlassesOrder

@Route(path = "/glasses/setting")
class GlassesSettingsActivity : BaseActivity<BaseViewModel, ActivityGlassesSettingsBinding>() {

    /**
     * Cached per MAC under "appLlm_search_status_<mac>" and defaults to true when nothing is
     * stored, so the row reads as open for a device that was never toggled.
     */
    private var aiSearchSwitch: Boolean = false
    /**
     * Starts at 0 and gets the device's real value only when a TYPE_DEVICE_WEAR_SWITCH event
     * arrives; until then the wear row is not shown by this code.
     */
    private var wearSwitch = 0
    override fun addObserve() {
        super.addObserve()
        // This is the only place the screen closes after an unbind, so both resetDevice and
        // untieDevice rely on it to clear their loading dialog.
        EventMgr.getDeviceUnBindEvent().subscribe(this) {
            LoadingDialog.dismissLoading()
            finish()
        }
    }

    private var mac: String = ""
    private val mHandler = Handler(Looper.getMainLooper())
    override fun initData() {
        super.initData()
        // A missing extra leaves an empty string, and every lookup, cache key and child bundle on
        // this screen then uses that empty value.
        mac = intent.getStringExtra("mac") ?: ""
        ServiceManager.getDeviceService()
            .registerListener(callback, EventType.TYPE_DEVICE_STATE, EventType.TYPE_DEVICE_WEAR_SWITCH, EventType.AUTO_SHUTDOWN_DURATION)
        // The query is sent after the listener is registered, so the wear-switch reply is not
        // lost.
        ServiceManager.getDeviceService().sendData(GlassesOrder.queryWearSwitch())
    }

    override fun loadData() {
        super.loadData()
        ServiceManager.getDeviceService()
            .sendData(GlassesOrder.setAutoShutdown(0, 0))
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }

        mBinding.llKey.setOnClickListener {
            if (!checkConnect()) {
                return@setOnClickListener
            }
            // Each child page gets only the MAC, through buildBundle.
            Navigator.start(context, GlassesKeySettingsActivity::class.java, buildBundle())
        }

        mBinding.llPower.setOnClickListener {
            if (!checkConnect()) {
                return@setOnClickListener
            }
            Navigator.start(context, GlassesPowerSettingsActivity::class.java, buildBundle())
        }
        //WiFi设置
        mBinding.llWifi.setOnClickListener {
            if (!checkConnect()) {
                return@setOnClickListener
            }
            // The Wi-Fi page opens only after the location permission group is granted; on denial
            // a tip dialog is shown and nothing opens.
            PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                override fun onDenied() {
                    CommonTipDialog.showPermissionsTip(context, null)
                }

                override fun onGranted() {
                    Navigator.start(context, "/glasses/wifi", buildBundle())
                }
            }, *PermissionGroup.LOCATION_PERMISSIONS)
        }

        mBinding.llGuide.setOnClickListener {
            // Guide and assistant pages use the last stored device, not the device from the
            // intent, and do nothing if there is none; they don't check the connection.
            val device: DeviceModel = DeviceDao.getLastDevice() ?: return@setOnClickListener
            ServiceManager.getH5Service().open(
                context, H5Config.Builder()
                    .setUrl(H5Host.getGlassesGuide(device.getCode()))
                    .build()
            )
        }

        mBinding.llAssistant.setOnClickListener {
            val device: DeviceModel = DeviceDao.getLastDevice() ?: return@setOnClickListener
            ServiceManager.getH5Service().open(
                context, H5Config.Builder()
                    .setUrl(H5Host.getGlassesAssistant(device.getCode()))
                    .build()
            )
        }

        //恢复出厂设置
        mBinding.llReset.setOnClickListener {
            if (!checkConnect()) {
                return@setOnClickListener
            }
            DeviceDao.getDevice(mac)?.let {
                resetDevice(it)
            }
        }

        //设备信息
        mBinding.llDeviceInfo.setOnClickListener {
            Navigator.start(context, "/devicePage/info", buildBundle())
        }

        //设备OTA
        mBinding.llDeviceOta.setOnClickListener {
            if (!checkConnect()) {
                return@setOnClickListener
            }
            Navigator.start(context, "/devicePage/update", buildBundle())
        }

        mBinding.tvDeleteDevice.setOnClickListener {
            DeviceDao.getDevice(mac)?.let {
                deleteDeviceDialog(it)
            }
        }

        mBinding.llWear.setOnClickListener {
            // The switch flips at once and the command goes out without waiting for a reply, so
            // the label shows the new state even before the device answers.
            wearSwitch = if (wearSwitch == 0) 1 else 0
            ServiceManager.getDeviceService().sendData(GlassesOrder.setWearSwitch(wearSwitch == 1))
            refreshWearSwitch()
        }


        // The visibility blocks run in order and later ones win. For example, a device that is not
        // isGlasses2 but has productId 23 first loses the AI search row, then gets it back while
        // Wi-Fi, guide and assistant are hidden.
        val device = DeviceDao.getDevice(mac)
        if (device != null && device.isGlasses2) {
            mBinding.llWifi.visibility = View.GONE
            mBinding.llAssistant.visibility = View.GONE
        } else {
            mBinding.llAiSearch.visibility = View.GONE
        }

        // Passing isSupport(260) shows AI search and hides Wi-Fi whatever the isGlasses2 branch
        // chose.
        if (DeviceDao.isSupport(260)) {
            mBinding.llWifi.visibility = View.GONE
            mBinding.llAiSearch.visibility = View.VISIBLE
        }

        aiSearchSwitch = CacheManager.getBoolean("appLlm_search_status_$mac", true)
        DeviceDao.getDevice(mac).let {
            if (it != null && it.productId == 25) {
                mBinding.llWifi.visibility = View.GONE
                mBinding.llGuide.visibility = View.GONE
                mBinding.llAssistant.visibility = View.GONE
                mBinding.llAiSearch.visibility = View.VISIBLE
            }
        }

        aiSearchSwitch = CacheManager.getBoolean("appLlm_search_status_$mac", true)
        refreshAiSearchSwitch()

        mBinding.llAiSearch.setOnClickListener {
            // Flipping the switch saves the new value, updates the label, closes the app LLM and
            // sends the config again for this MAC, so the device picks up the new cached setting.
            aiSearchSwitch = !aiSearchSwitch
            CacheManager.saveBoolean("appLlm_search_status_$mac", aiSearchSwitch)
            refreshAiSearchSwitch()
            AppLLM.appClose()
            ServiceManager.getAiService().sendAppLLMConfig(mac)
        }

        DeviceDao.getDevice(mac).let {
            if (it != null && it.productId == 23) {
                mBinding.llAiSearch.visibility = View.VISIBLE
                mBinding.llWifi.visibility = View.GONE
                mBinding.llGuide.visibility = View.GONE
                mBinding.llAssistant.visibility = View.GONE
            }
        }

        mBinding.llAutoShutdown.setOnClickListener {
            showAutoShutdownDialog()
        }

        refreshAutoShutdown()

    }

    private fun refreshAutoShutdown() {
        // The stored duration decides the row: a negative value hides it, 0 shows the "never"
        // string, and 5 shows "5" followed by the home_fenzhong unit string.
        val duration = GlassesSettingsMgr.getAutoShutdownDuration(mac)
        mBinding.llAutoShutdown.isVisible = duration >= 0
        mBinding.tvAutoShutdownStatus.text = if (duration == 0) getString(R.string.string_never) else duration.toString() + getString(R.string.home_fenzhong)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventMgr.getDeviceUnBindEvent().unsubscribe(this)
        // Without this the device service would keep calling this listener, which writes to this
        // activity's binding, after the screen is gone.
        ServiceManager.getDeviceService().unregisterListener(callback)
    }

    override fun onResume() {
        super.onResume()
        // Read again on each resume so the SSID is current after coming back from the Wi-Fi page;
        // a null Wi-Fi entry shows empty text.
        mBinding.tvWifiSsid.text = GlassesSettingsMgr.getWifi(mac)?.ssid ?: ""
    }

    private val callback: OnEventListener = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            when (type) {
                EventType.TYPE_DEVICE_STATE -> {
                    // Any state other than connected hides the wear row; it is shown again only by
                    // a later wear-switch event.
                    if (code != DeviceState.STATE_CONNECTED) {
                        mBinding.llWear.visibility = View.GONE
                    }
                }

                EventType.TYPE_DEVICE_WEAR_SWITCH -> {
                    // The raw code is stored as is; only 1 shows as open, and a code such as 2
                    // shows as closed and becomes 0 on the next tap.
                    wearSwitch = code
                    mBinding.llWear.visibility = View.VISIBLE
                    refreshWearSwitch()
                }

                EventType.AUTO_SHUTDOWN_DURATION -> {
                    // No data from the event is used; the row is read again from
                    // GlassesSettingsMgr.
                    refreshAutoShutdown()
                }

                else -> {}
            }
        }
    }

    private fun checkConnect(): Boolean {
        // Checks this screen's MAC and shows a toast before returning false, so callers can return
        // at once.
        if (!ServiceManager.getDeviceService().isConnected(mac)) {
            ToastUtils.showToast(getString(R.string.device_not_connect))
            return false
        }
        return true
    }

    private fun refreshAiSearchSwitch() {
        if (aiSearchSwitch) {
            mBinding.tvAiSearch.text = getString(R.string.glasses2_settings_wart_open)
        } else {
            mBinding.tvAiSearch.text = getString(R.string.glasses2_settings_wart_close)
        }
    }

    private fun refreshWearSwitch() {
        if (wearSwitch == 1) {
            mBinding.tvWearStatus.text = getString(R.string.glasses2_settings_wart_open)
        } else {
            mBinding.tvWearStatus.text = getString(R.string.glasses2_settings_wart_close)
        }
    }

    /**
     * Used by the child-page rows so each page gets the same "mac" extra this screen received.
     */
    fun buildBundle(): Bundle {
        return bundleOf("mac" to mac)
    }

    private fun showAutoShutdownDialog() {
        val currentDuration = GlassesSettingsMgr.getAutoShutdownDuration(mac)
        val values = arrayListOf(0, 3, 5, 10, 30, 60)
        // A stored value that is not in the list gives -1 and falls back to index 0, the "never"
        // entry. For example, 10 preselects index 3, but 7 preselects "never".
        val currentIndex = values.indexOf(currentDuration)
        // Despite its name, this holds the index to preselect, not a number of minutes.
        val duration = if (currentIndex == -1) 0 else currentIndex

        ActivityGoalDialog(
            context,
            "",
            firstData = ArrayList(values.map {
                getFormatTime(it)
            }),
            duration
        ) { selectValue ->
            val time = values[selectValue]
            GlassesSettingsMgr.setAutoShutdownDuration(mac, time)
            ServiceManager.getDeviceService().sendData(GlassesOrder.setAutoShutdown(1, time))
            refreshAutoShutdown()
        }.show()
    }

    /**
     * Formats a minute count for the dialog in the same way refreshAutoShutdown formats the row,
     * so both show the same text for a value.
     */
    private fun getFormatTime(time: Int): String {
        return if (time == 0) {
            getString(R.string.string_never)
        } else {
            "$time${getString(R.string.home_fenzhong)}"
        }
    }

    /**
     * 恢复出厂设置
     */
    private fun resetDevice(it: DeviceModel) {
        val stringArray = arrayOf(
            StringUtils.getString(R.string.dialog_quxiao),
            StringUtils.getString(R.string.dialog_queding)
        )
        val commonBottomTipDialog = CommonBottomTipDialog(
            context,
            StringUtils.getString(R.string.dialog_huifuchuchangshezhi),
            StringUtils.getString(R.string.dialog_tip4),
            stringArray
        )
        commonBottomTipDialog.setCallBack {
            // This check calls isConnected without the MAC, unlike checkConnect, which the row
            // click already passed.
            if (!ServiceManager.getDeviceService().isConnected()) {
                ToastUtils.showToast(StringUtils.getString(R.string.tip49))
                return@setCallBack
            }
            LoadingDialog.showLoading(context, StringUtils.getString(R.string.tip48))
            // The cached app LLM data for this device is cleared before the reset command and the
            // unbind are sent.
            AppLLMCache.clear(it.getMac())
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setResetBand())
            ServiceManager.getDeviceService().unbind(it)
        }
        commonBottomTipDialog.show()
    }

    /**
     * 删除设备
     */
    private fun deleteDeviceDialog(mDevice: DeviceModel) {
        val stringArray = arrayOf(
            getString(R.string.dialog_quxiao),
            getString(R.string.dialog_queding)
        )
        val tip = CommonBottomTipDialog(
            context,
            getString(R.string.dialog_jiechupeidui),
            getString(R.string.dialog_tip5),
            stringArray
        )
        // No connection check is made here, so delete works even while the device is offline.
        tip.setCallBack {
            untieDevice(mDevice)
        }
        tip.show()
    }

    /**
     * 解除配对
     */
    private fun untieDevice(model: DeviceModel) {
        LoadingDialog.showLoading(context)
        //解除绑定，等待解绑事件回调后关闭页面
        ServiceManager.getDeviceService().unbind(model)
    }

}
