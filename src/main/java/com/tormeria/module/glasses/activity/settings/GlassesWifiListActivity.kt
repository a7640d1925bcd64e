/*
 * Lists the Wi-Fi networks that the glasses find, and lets the user join one, forget the saved one
 * or type one in. startScanWifi reloads the saved history for this mac, clears both lists and
 * sends a scan-on order. Each scan result that comes through the registered listener is appended
 * to the found list, and also to the history list when its ssid matches a saved entry. The
 * connected-network row is redrawn from GlassesSettingsMgr on resume, on a state event for this
 * mac, after an open network is chosen and after a delete. The listener is registered in initData
 * and removed in onDestroy, which also sends a scan-off order.
 */
package com.tormeria.module.glasses.activity.settings

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.utils.ToastUtils
import com.tormeria.common.utils.WifiInfo
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.glasses.adapter.GlassesWifiAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesWifiListBinding
import com.tormeria.module.glasses.dialog.GlassesWifiDeleteDialog
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.tormeria.module.glasses.order.GlassesOrder

@Route(path = "/glasses/wifi")
class GlassesWifiListActivity : BaseActivity<BaseViewModel, ActivityGlassesWifiListBinding>() {

    /**
     * Height cap for the found-network list, which is 450 dp converted to pixels.
     */
    private val maxHeight = UIHelper.dp2px(450f)
    private val wifiAdapter = GlassesWifiAdapter()
    private val historyAdapter = GlassesWifiAdapter()

    private var mac = ""
    /**
     * Saved networks for mac. The list is refilled at the start of each scan and matched against
     * results by ssid.
     */
    private var historyList: MutableList<WifiInfo> = mutableListOf()

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_GLASSES_SCAN_WIFI) {
                // 搜索到WiFi
                mBinding.refreshLayout.finishRefresh()
                data as Bundle
                // The bundle must carry an ssid, because a missing one throws. A true security
                // flag marks the network as "WEP".
                val ssid = data.getString("ssid")!!
                val security = if (data.getBoolean("security")) "WEP" else ""
                val wifiInfo = WifiInfo(ssid, security)
                wifiAdapter.addData(wifiInfo)
                refreshHistory(wifiInfo)
                refreshRVMaxHeight()
            } else if (type == EventType.TYPE_GLASSES_WIFI_STATE) {
                // WiFi状态
                val m = (data as Bundle).getString("mac") ?: ""
                // State events for other devices are ignored.
                if (m == mac) {
                    showSelected()
                }
            }
        }
    }

    private fun refreshHistory(wifiInfo: WifiInfo) {
        // Only the first saved entry with the same ssid is added. The saved object is added, not
        // the scan result, so its stored details stay with it.
        val findHistory = historyList.firstOrNull { it.ssid == wifiInfo.ssid }
        findHistory?.let {
            historyAdapter.addData(it)
            mBinding.llHistory.visibility = View.VISIBLE
        }
    }

    private fun refreshHistoryList() {
        historyList.clear()
        historyList.addAll(GlassesSettingsMgr.getWifiHistory(mac))
    }

    private fun refreshRVMaxHeight() {
        // The height can only be read after the next layout pass has measured the new items. The
        // listener removes itself, so each call checks once and fixes the list at maxHeight when
        // it is taller than that.
        mBinding.rvWifi.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mBinding.rvWifi.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (mBinding.rvWifi.height > maxHeight) {
                    UIHelper.setViewSize(mBinding.rvWifi, -1, maxHeight)
                }
            }
        })
    }

    fun onWifiItemClick(position: Int) {
        val item = wifiAdapter.getItem(position)
        // A secured network opens the setup screen with mac and the item so a password can be
        // entered. An open network is sent straight to the glasses with a null password and shown
        // as connected at once.
        if (item.isWifiSecure()) {
            val bundle = bundleOf("mac" to mac, "wifiInfo" to item)
            Navigator.start(context, GlassesWifiSetActivity::class.java, bundle)
        } else {
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().setWiFi(item.ssid, null))
            showSelected()
            ToastUtils.showToast(getString(R.string.tip5))
        }
    }

    private fun showDeleteDialog() {
        // When nothing is saved for mac, no dialog appears. On confirm, the delete order carries
        // the saved ssid and password, and then the local record is cleared and the row is
        // redrawn.
        val wifi = GlassesSettingsMgr.getWifi(mac) ?: return
        GlassesWifiDeleteDialog(context) {
            // 删除WiFi
            ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().deleteWiFi(wifi.ssid, wifi.pwd))
            GlassesSettingsMgr.removeWifi(mac)
            showSelected()
        }.show()
    }

    private fun showSelected() {
        val wifi = GlassesSettingsMgr.getWifi(mac)
        // The divider inside the connected row is always hidden. The row itself is hidden when no
        // Wi-Fi is saved; otherwise it shows the ssid and, for a secured network, a lock icon.
        mBinding.viewConnected.line.visibility = View.GONE
        if (wifi == null) {
            mBinding.llConnected.visibility = View.GONE
            return
        }
        mBinding.llConnected.visibility = View.VISIBLE
        mBinding.viewConnected.tvWifi.text = wifi.ssid
        mBinding.viewConnected.ivLock.visibility = if (wifi.isWifiSecure()) View.VISIBLE else View.GONE
    }

    private fun startScanWifi() {
        // 刷新历史
        mBinding.llHistory.visibility = View.GONE
        refreshHistoryList()
        // 清空列表
        wifiAdapter.setList(listOf())
        historyAdapter.setList(listOf())
        refreshRVMaxHeight()
        // 开启Wi-Fi搜索
        ServiceManager.getDeviceService().sendData(GlassesOrder.switchWifiScan(true))
    }

    override fun initData() {
        super.initData()
        mac = intent.getStringExtra("mac") ?: ""
        // 注册监听
        ServiceManager.getDeviceService().registerListener(
            callback, EventType.TYPE_GLASSES_SCAN_WIFI, EventType.TYPE_GLASSES_WIFI_STATE
        )
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }

        mBinding.rvWifi.layoutManager = LinearLayoutManager(context)
        mBinding.rvWifi.adapter = wifiAdapter
        mBinding.rvHistory.layoutManager = LinearLayoutManager(context)
        mBinding.rvHistory.adapter = historyAdapter

        // A history item always opens the setup screen, even for an open network, unlike a click
        // in the found list.
        historyAdapter.setOnItemClickListener { _, _, position ->
            val item = historyAdapter.getItem(position)
            val bundle = bundleOf("mac" to mac, "wifiInfo" to item)
            Navigator.start(context, GlassesWifiSetActivity::class.java, bundle)
        }
        // Clicks in the found list are routed through WifiListItemClickListener, which is given
        // this activity.
        wifiAdapter.setOnItemClickListener(WifiListItemClickListener(this))

        mBinding.viewConnected.clWifiInfo.setOnClickListener {
            showDeleteDialog()
        }
        mBinding.clInputSet.setOnClickListener {
            val bundle = bundleOf("mac" to mac)
            Navigator.start(context, GlassesWifiSetActivity::class.java, bundle)
        }

        // 初始化下拉刷新组件
        mBinding.refreshLayout.setOnRefreshListener {
            startScanWifi()
        }
    }

    override fun loadData() {
        super.loadData()
        startScanWifi()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is removed first, so a result that arrives after the scan-off order is not
        // handled by this destroyed screen.
        ServiceManager.getDeviceService().unregisterListener(callback)
        // 关闭wifi扫描
        ServiceManager.getDeviceService().sendData(GlassesOrder.switchWifiScan(false))
    }

    override fun onResume() {
        super.onResume()
        // Redrawing here picks up any change to the saved Wi-Fi made while another screen was on
        // top.
        showSelected()
    }
}
