/*
 * Handles the device's acknowledgements while NucleicAcidHandler sends an image to it block by
 * block. analyzeOrder passes on frames whose first value is 0xE5; analyzeData then reads a reply
 * code from bytes[4] and a block number from bytes 2 and 3. Code 0 asks NucleicAcidHandler for the
 * next block, but only while its status is 0. Codes 1 and 2 end the exchange by sending
 * switchSpeed(false) and closing the loading dialog. Any other code does nothing.
 */
package com.tormeria.module.device.work.analyzer

import com.tormeria.common.log.LogUtils
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.ble.BleOrderManager
import com.tormeria.commponent.module.device.BleOrderAnalyzer
import com.tormeria.module.device.features.NucleicAcidHandler

open class NucleicAcidCodeAnalyzer : BleOrderAnalyzer {
    companion object {
        const val TAG = "NucleicAcidCodeAnalyzer"
    }


    override fun analyzeOrder(mac: String, bytes: ByteArray, datas: List<Int>) {
        if (datas[0] == 0xE5) {
            analyzeData(bytes)
        }
    }

    private fun analyzeData(bytes: ByteArray) {
        // The byte is not masked, so a value of 0x80 or more becomes negative and falls into the
        // else branch.
        val deviceType = bytes[4].toInt()                            //设备返回的信息
        // Big-endian unsigned block number; for example 0x01, 0x02 gives 1 * 256 + 2 = 258.
        val blockNumber =
            (bytes[2].toInt() and 0xff) * 256 + (bytes[3].toInt() and 0xff)       //当前发送的块号
        LogUtils.i(TAG, "设备回复信息 = $deviceType  当前块号 = $blockNumber")
        when (deviceType) {

            0 -> {
                LogUtils.d(TAG, "继续发。")
                val status = NucleicAcidHandler.instance.status
                // If the handler's status is not 0, no further block is sent.
                if (status == 0) {
                    NucleicAcidHandler.instance.sendImageD5(blockNumber) //继续发
                }
            }

            1 -> {
                LogUtils.i(TAG, "发送结束了。")
                // Codes 1 and 2 run the same two steps and differ only in the log message.
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(false))
                LoadingDialog.dismissLoading()
            }

            2 -> {
                LogUtils.d(TAG, "发送错误了。")
                ServiceManager.getDeviceService().sendData(BleOrderManager.getWatchService().switchSpeed(false))
                LoadingDialog.dismissLoading()
            }

            else -> {
            }
        }
    }
}
