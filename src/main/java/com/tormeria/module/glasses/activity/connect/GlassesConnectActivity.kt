/*
 * Connects to one Bluetooth glasses device chosen on the search screen and shows the result.
 * initData reads mac, bleName and rssi from the intent, subscribes callback to device-state events
 * and pauses auto-connect. initViews wires the buttons and calls connect(), which starts the
 * attempt. Incoming events move state from connecting to success or fail through
 * showConnectSuccess or showConnectFail, and that state decides what back and the status button
 * do. onDestroy resumes auto-connect, drops the subscription and cancels any pending connect.
 */
package com.tormeria.module.glasses.activity.connect

import android.view.View
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.BluetoothBuryPointMgr
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.module.glasses.GlassesJsApi
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.databinding.ActivityGlassesConnectBinding

@Route(path = "/glasses/connect")
class GlassesConnectActivity : BaseActivity<BaseViewModel, ActivityGlassesConnectBinding>() {
    private var mac = ""
    private var bleName = ""
    private var rssi = 0
    /**
     * Falls back to 11 when the intent carries no productId.
     */
    private val productId: Int by lazy {
        intent.getIntExtra("productId", 11)
    }

    private val STATE_CONNECTING = 1
    private val STATE_CONNECT_SUCCESS = 2
    private val STATE_CONNECT_FAIL = 3
    /**
     * Holds one of the three values above. It starts at connecting, so back is ignored until a
     * state event arrives.
     */
    private var state = STATE_CONNECTING

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
        bleName = intent.getStringExtra("bleName") ?: ""
        rssi = intent.getIntExtra("rssi", 0)
        // The listener must be in place before connect() calls connectDevice; otherwise the result
        // event for this attempt would go unheard and the screen would stay on connecting.
        ServiceManager.getDeviceService()
            .registerListener(callback, EventType.TYPE_DEVICE_STATE)
        // Auto-connect stays paused for the life of this screen, and onDestroy turns it back on.
        ServiceManager.getDeviceService().setPauseAutoConnect(true)
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { onBackPressed() }
        // For productId 25 the flag image is hidden here and again in each state method.
        if (productId == 25) {
            mBinding.ivFlag.visibility = View.GONE
        }

        mBinding.tvStatus.setOnClickListener {
            when (state) {
                STATE_CONNECT_FAIL -> {
                    finish()
                }

                STATE_CONNECT_SUCCESS -> {
                    // On success a device saved under this mac is needed, and if none is found the
                    // tap does nothing. For productId 25 the screen just closes. For any other
                    // product, an H5 page keyed by device.code is opened with GlassesJsApi
                    // attached, then the screen closes.
                    val device = DeviceDao.getDevice(mac)
                    if (device != null) {
                        if (device.productId == 25) {
                            finish()
                        } else {
                            val config =
                                H5Config.Builder().setUrl(H5Host.getGlassesKey(device.code, true))
                                    .setShowTitle(false).addApi(GlassesJsApi())
                                    .build()
                            ServiceManager.getH5Service().open(context, config)
                            finish()
                        }
                    }
                }
            }
        }
        Glide.with(context).asGif().load(R.drawable.gif_g_connect).into(mBinding.ivGifConnect)
        connect()
    }


    override fun onBackPressed() {
        // While connecting, back is swallowed, including the title bar, which routes here, so the
        // user cannot leave mid-attempt. After success or failure, back behaves normally.
        when (state) {
            STATE_CONNECTING -> {
            }

            else -> {
                super.onBackPressed()
            }
        }
    }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_STATE) {
                // CONNECTED leads to success, and CONNECT_FAIL and NO_CONNECTION both lead to
                // failure. Any other code leaves the screen unchanged.
                when (code) {
                    DeviceState.STATE_CONNECTED -> {
                        showConnectSuccess()
                    }

                    DeviceState.STATE_CONNECT_FAIL, DeviceState.STATE_NO_CONNECTION -> {
                        showConnectFail()
                    }
                }
            }
        }

    }

    //开始连接
    private fun connect() {
        // State and view are reset to connecting before the service is asked to connect, so a
        // quick result event cannot be overwritten by this reset.
        state = STATE_CONNECTING
        stateConnecting()
        BluetoothBuryPointMgr.sendBluetoothConnectStart(
            mac, bleName, rssi,
            11, true
        )
        ServiceManager.getDeviceService().connectDevice(mac)
    }

    private fun showConnectFail() {
        state = STATE_CONNECT_FAIL
        // INVISIBLE rather than GONE keeps the animation's space, so the layout does not shift.
        mBinding.ivGifConnect.visibility = View.INVISIBLE
        mBinding.ivBleState.visibility = View.VISIBLE
        mBinding.tvStatus.visibility = View.VISIBLE
        mBinding.ivBleState.background = ContextCompat.getDrawable(context, R.drawable.ic_g_connect_fail)
        mBinding.tvBleState.text = getString(com.tormeria.commonui.R.string.device_connect_fail)
        mBinding.tvStatus.text = getString(com.tormeria.commonui.R.string.know)
        if (productId == 25) {
            mBinding.ivFlag.visibility = View.GONE
            mBinding.ivConnectState.visibility = View.VISIBLE
        }


    }

    private fun showConnectSuccess() {
        state = STATE_CONNECT_SUCCESS
        mBinding.ivGifConnect.visibility = View.INVISIBLE
        mBinding.ivBleState.visibility = View.VISIBLE
        mBinding.tvStatus.visibility = View.VISIBLE
        mBinding.tvTip.visibility = View.GONE
        mBinding.ivBleState.background = ContextCompat.getDrawable(context, R.drawable.ic_g_connect_success)
        mBinding.tvBleState.text = getString(com.tormeria.commonui.R.string.device_connect_success)
        mBinding.tvStatus.text = getString(com.tormeria.commonui.R.string.glasses_wifi_start)
        // The attempt result is recorded only when the service reports this mac connected and the
        // device is saved; otherwise nothing is sent.
        val device = DeviceDao.getDevice(mac)
        if (ServiceManager.getDeviceService().isConnected(mac) && device != null) {
            BluetoothBuryPointMgr.sendBluetoothConnectAttemptResult(device)
        }
        if (productId == 25) {
            mBinding.ivFlag.visibility = View.GONE
            mBinding.ivConnectState.visibility = View.VISIBLE
        }

    }


    private fun stateConnecting() {
        // Hides the result icon, tip and status button, so no action is offered while connecting.
        mBinding.ivBleState.visibility = View.GONE
        mBinding.tvTip.visibility = View.GONE
        mBinding.tvBleState.text = getString(com.tormeria.commonui.R.string.glasses_connecting)
        mBinding.tvStatus.visibility = View.GONE
        if (productId == 25) {
            mBinding.ivFlag.visibility = View.GONE
            mBinding.ivConnectState.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Resumes auto-connect and stops listening, then cancels the connect request; the cancel
        // is issued whether or not the attempt finished.
        ServiceManager.getDeviceService().setPauseAutoConnect(false)
        ServiceManager.getDeviceService().unregisterListener(callback)
        ServiceManager.getDeviceService().cancelConnect()
    }

}
