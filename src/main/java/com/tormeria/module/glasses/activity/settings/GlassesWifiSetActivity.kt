/*
 * Lets the user enter an SSID and password, sends them to the device as a BLE command, and waits
 * for a result event. The title bar menu calls setWifi, which checks the input, shows a loading
 * dialog, sends the command and arms a 15-second timeout. The registered OnEventListener cancels
 * that timeout when a TYPE_GLASSES_SET_WIFI_RESULT event for this page's mac arrives. A result
 * code of 0 saves the entry to the Wi-Fi history and finishes with RESULT_OK; every other code
 * leaves the page open with a toast or a dialog. The listener and the timeout are both released in
 * onDestroy.
 */
package com.tormeria.module.glasses.activity.settings

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.common.utils.WifiInfo
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiSetBinding
import com.tormeria.module.glasses.dialog.GlassesDialogWifiTip1
import com.tormeria.module.glasses.dialog.GlassesDialogWifiTip2
import com.tormeria.module.glasses.handler.GlassesSettingsMgr

class GlassesWifiSetActivity : BaseActivity<BaseViewModel, ActivityGlassesWifiSetBinding>() {
    /**
     * Entry passed in through the intent; it prefills the fields and is the base record when
     * saving.
     */
    private var wifiInfo: WifiInfo? = null
    private val handler = Handler(Looper.getMainLooper())
    private var mac = ""
    private var ssid = ""
    private var pwd:String? = ""
    /**
     * Fires only if no result event arrives within 15000 ms after setWifi. It reports failure and
     * leaves the typed fields as they are.
     */
    private val setWifiTimeout =Runnable {
        LogUtils.i(TAG, "setWifiTimeout")
        LoadingDialog.dismissLoading()
        ToastUtils.showToast(getString(R.string.glasses_wifi_set_fail))
    }
    private val callback = object:OnEventListener {
        override fun onEvent(
            type: EventType,
            code: Int,
            data: Any?
        ) {
            // Events for other devices are dropped. Data that is null or not a String becomes an
            // empty string, so such an event matches only when mac is also empty.
            if (mac != (data as? String ?: "")) return
            if (type == EventType.TYPE_GLASSES_SET_WIFI_RESULT) {
                // Cancels every pending post of the timeout, so the failure toast cannot follow a
                // reported result.
                handler.removeCallbacks(setWifiTimeout)
                LoadingDialog.dismissLoading()
                when (code) {
                    0 -> {
                        ToastUtils.showToast(getString(R.string.tip5))
                        saveWifiInfo()
                        setResult(RESULT_OK)
                        finish()
                    }
                    // Code 2 shows a dialog whose action opens the system settings screen.
                    2 -> {
                        GlassesDialogWifiTip1(context) {
                            jumpSettings()
                        }.show()
                    }
                    3 -> {
                        ToastUtils.showToast(getString(R.string.glasses_wifi_tip_pwd))
                    }
                    4->{
                        ToastUtils.showToast(getString(R.string.glasses_wifi_tip_cancel))
                    }
                    else -> {
                        // Any code other than 0, 2, 3 and 4 shows the second tip dialog.
                        GlassesDialogWifiTip2(context).show()
                    }
                }
            }
        }
    }

    private fun jumpSettings() {
        // Starting the settings screen can throw when no activity handles the intent. The error is
        // swallowed and the page stays open.
        try {
            startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (_: Exception) {
        }
    }

    private fun saveWifiInfo() {
        // With no entry passed in, or when the SSID was edited, a new record is built from the
        // typed SSID and "WPA". A passed-in entry with the same SSID keeps its other fields and
        // only takes the new password.
        if (wifiInfo == null || wifiInfo?.ssid != ssid) wifiInfo = WifiInfo(ssid, "WPA")
        wifiInfo?.pwd = pwd
        // The non-null assertion holds because the line above assigns a record whenever it was
        // null.
        GlassesSettingsMgr.saveWifiHistory(mac,wifiInfo!!)
    }

    private fun setWifi() {
        // Taps within 500 ms of the last accepted one are ignored, so a burst of taps sends one
        // command.
        if (!DebouncingUtils.isValid("setWifi", 500)) return
        ssid = mBinding.etSsid.text?.toString() ?: ""
        // The password may be null or empty; only the SSID is checked.
        pwd = mBinding.etPwd.text?.toString()
        if (TextUtils.isEmpty(ssid)) {
            LogUtils.w(TAG, "setWifi 输入wifi名为空")
            ToastUtils.showToast(getString(R.string.glasses_wifi_tips_name))
            return
        }
        LoadingDialog.showLoading(context)
        ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setWiFi(ssid, pwd))
        // The timeout is armed after the command is sent. A second send within 15 s posts the same
        // Runnable again, and one removeCallbacks clears both posts.
        handler.postDelayed(setWifiTimeout, 15000)
    }

    override fun initData() {
        super.initData()
        // Without a mac extra, mac stays empty and the event filter compares against an empty
        // string.
        mac = intent.getStringExtra("mac") ?: ""
        wifiInfo = intent.getSerializableExtra("wifiInfo") as? WifiInfo
        // The listener is registered here and removed in onDestroy, so results are delivered only
        // while this page exists.
        ServiceManager.getDeviceService().registerListener(callback,EventType.TYPE_GLASSES_SET_WIFI_RESULT)
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack(object :MyTitleBar.OnTopBarCallBack{
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                setWifi()
            }

        })
        mBinding.etSsid.setText(wifiInfo?.ssid ?: "")
        mBinding.etPwd.setText(wifiInfo?.pwd ?: "")
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(setWifiTimeout)
        ServiceManager.getDeviceService().unregisterListener(callback)
    }
}
