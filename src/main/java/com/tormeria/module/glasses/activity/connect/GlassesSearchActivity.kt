/*
 * Scans for nearby glasses and lists them strongest signal first, so the user can pick one to
 * connect. startScan resets the list and calls the view model's scanDevice(productId); the device
 * service scan itself starts when bleNameListData emits. Scan events arrive through callback,
 * where each found device is added and the list re-sorted. The end event shows the restart option,
 * or moves to the error screen when nothing was found. Picking an unsaved device stops the scan
 * and hands its details to GlassesConnectActivity.
 */
package com.tormeria.module.glasses.activity.connect

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.CollectionUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.buryPoint.BluetoothBuryPointMgr
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.commponent.module.device.ScanDevice
import com.tormeria.module.glasses.adapter.GlassesScanAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesSearchBinding
import com.tormeria.module.glasses.viewmodel.GlassesConnectViewModel

class GlassesSearchActivity : BaseActivity<GlassesConnectViewModel, ActivityGlassesSearchBinding>() {
    private val mAdapter by lazy { GlassesScanAdapter() }
    /**
     * Backing list for the adapter. Adapter positions index into it, so its order must match what
     * is shown.
     */
    private val deviceList = mutableListOf<ScanDevice>()
    private val productId: Int by lazy {
        intent.getIntExtra("productId", 11)
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.bleNameListData.observe(this) {
            // Scanning on the device service starts here, with the list emitted by the view model,
            // not in startScan.
            ServiceManager.getDeviceService().scanDevice(it)
        }
    }

    override fun initData() {
        super.initData()
        ServiceManager.getDeviceService()
            .registerListener(callback, EventType.TYPE_DEVICE_SCAN)
        BluetoothBuryPointMgr.sendBluetoothScanStart()
    }

    override fun initViews() {
        super.initViews()
        mBinding.titleBar.setCallBack { finish() }
        mBinding.rvScanDevice.layoutManager = LinearLayoutManager(context)
        mBinding.rvScanDevice.adapter = mAdapter
        mBinding.tvRestart.setOnClickListener {
            startScan()
        }
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }
        if (25 == productId) {
            mBinding.tvTips.visibility = View.GONE
        }
    }

    private val callback = object : OnEventListener {
        override fun onEvent(type: EventType, code: Int, data: Any?) {
            if (type == EventType.TYPE_DEVICE_SCAN) {
                // Code 0 carries a ScanDevice in data, and code 1 is handled as the end of the
                // scan.
                when (code) {
                    0 -> {
                        refreshList(data as ScanDevice)
                    }

                    1 -> {
                        // An empty list at the end sends the user to the error screen instead of
                        // the restart prompt.
                        if (CollectionUtils.isEmpty(deviceList)) {
                            showScanFail()
                        } else {
                            showScanEnd()
                        }
                    }
                }
            }
        }
    }

    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = deviceList[position]
        val device = DeviceDao.getDevice(item.mac)
        // A device already stored in DeviceDao cannot be picked again: a toast is shown and
        // scanning continues.
        if (device != null) {
            ToastUtils.showToast(getString(R.string.tip_1111_1))
            return
        }
        ServiceManager.getDeviceService().stopScanDevice()
        val bundle = bundleOf(
            "productId" to productId,
            "mac" to item.mac,
            "bleName" to item.bleName,
            "rssi" to item.rssi
        )
        Navigator.start(context, GlassesConnectActivity::class.java, bundle)
        finish()
    }

    private fun refreshList(device: ScanDevice) {
        deviceList.add(device)
        // Sorts by rssi descending, so -45 comes before -70. Equal values keep their order because
        // sortWith is stable.
        deviceList.sortWith { o1, o2 ->
            when {
                o1.rssi > o2.rssi -> {
                    -1
                }

                o1.rssi < o2.rssi -> {
                    1
                }

                else -> {
                    0
                }
            }
        }
        mAdapter.setList(deviceList)
        // The discovery event is sent only when the list holds exactly one item, which is the
        // first device after a reset.
        if (mAdapter.data.size == 1) {
            BluetoothBuryPointMgr.sendBluetoothScanDiscovered(device)
        }
    }

    private fun showScanEnd() {
        mBinding.scanView.stop()
        mBinding.tvSearching.text = getString(R.string.glasses_wifi_s_e)
        mBinding.tvRestart.visibility = View.VISIBLE
    }

    private fun showScanFail() {
        Navigator.start(
            context,
            GlassesSearchErrActivity::class.java,
            bundleOf("productId" to productId)
        )
        finish()
    }

    override fun loadData() {
        super.loadData()
        startScan()
    }

    private fun startScan() {
        // Clearing first means a restart begins from an empty list, and the end-of-scan check
        // relies on that.
        deviceList.clear()
        mAdapter.setList(deviceList)
        mBinding.tvRestart.visibility = View.GONE
        mBinding.tvSearching.text = getString(R.string.glasses_c_in_search)
        mBinding.scanView.start()
        mViewModel.scanDevice(productId)
    }

    override fun onDestroy() {
        super.onDestroy()
        ServiceManager.getDeviceService().unregisterListener(callback)
        ServiceManager.getDeviceService().stopScanDevice()
    }
}
