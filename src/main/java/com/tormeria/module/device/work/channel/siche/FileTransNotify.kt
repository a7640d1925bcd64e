/*
 * Callback for the file-transfer notify channel opened through DeviceConnectMgr. On success it
 * initialises sport data handling and, if the device lacks file-transfer support, starts the Ali
 * IoT service. Incoming characteristic data is then routed either to FileTransferMgr or to that
 * IoT service. On failure it asks the manager to reopen the notify, a limited number of times.
 */
package com.tormeria.module.device.work.channel.siche

import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.DeviceLocalSupports
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.device.lib.callback.BleNotifyCallback
import com.tormeria.module.device.lib.exception.BleException
import com.tormeria.module.device.work.DeviceConnectMgr
import com.tormeria.module.device.work.dataSync.gps.DeviceSportDataMgr
import com.tormeria.module.device.work.fileTrans.FileTransferMgr

class FileTransNotify(val mgr: DeviceConnectMgr) : BleNotifyCallback() {
    private val TAG = "FileTransNotify"
    /**
     * Counts reopen attempts across failures of this instance.
     */
    var tryCount = 0
    /**
     * Stays null until the first characteristic change, then holds the support flag.
     */
    var isFileTrans: Boolean? = null

    override fun onNotifySuccess(mac: String) {
        LogUtils.i(TAG, "onNotifySuccess")
        DeviceSportDataMgr.init()
        if(!DeviceLocalSupports.isSupportFileTrans(mac)){
            ServiceManager.getAliIotService()?.initAliiot()
        }
    }

    override fun onNotifyFailure(mac: String, exception: BleException) {
        LogUtils.i(TAG, "onNotifyFailure treCount:$tryCount $exception.description")
        // Failures seen with tryCount 0, 1 and 2 trigger a reopen; the fourth and later failures
        // are only logged.
        if(tryCount < 3){
            tryCount++
            mgr.openFileTransNotify(false)
        }
    }

    override fun onCharacteristicChanged(data: ByteArray) {
        // The mac comes from the last stored device, not from the callback.
        val mac = DeviceDao.getLastDeviceMac()
        if(isFileTrans == null){
            // The flag is looked up once and reused for every later notification.
            isFileTrans = DeviceLocalSupports.isSupportFileTrans(mac!!)
        }
        // Parse errors are logged and swallowed, so an exception never leaves this callback.
        try {
            if(isFileTrans == true){
                FileTransferMgr.parseDeviceData(data)
            } else {
                ServiceManager.getAliIotService()?.parseDeviceData(data)
            }
        } catch (e: Exception){
            LogUtils.i(TAG, "onCharacteristicChanged parse error: $e")
        }
    }
}
