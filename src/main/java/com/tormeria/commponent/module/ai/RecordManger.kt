/*
 * Wraps the device service's recording controls and turns RecordListener events into one callback
 * of (type, volume, data). Type 1 means complete, 2 means start and -1 means error. Type 0 carries
 * volume and bytes, and it also fires once with null data before recording starts. The other
 * methods read or change recording state on the device service directly.
 */
package com.tormeria.commponent.module.ai

import android.content.Context
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.tts.record.RecordListener

object RecordManger {


    fun resetRecord() {
        ServiceManager.getDeviceService().resetRecord()
    }

    fun setPause(isPause: Boolean) {
        ServiceManager.getDeviceService().setRecordPause(isPause)
    }


    fun getRecordType(): Int {
        return ServiceManager.getDeviceService().recordType
    }

    fun stopRecord() {
        ServiceManager.getDeviceService().stopRecord()
    }

    fun startRecord(
        recordType: Int,
        context: Context,
        savePath: String,
        callback: (type: Int, volume: Int, data: ByteArray?) -> Unit
    ) {
        // This type-0 event has no bytes, so a type-0 handler must accept null data.
        callback(0, 0, null)
        ServiceManager.getDeviceService().startRecord(
            recordType,
            savePath,
            object : RecordListener {
                override fun onRecordStart() {
                    callback(2, 0, null)
                }

                override fun onRecordData(data: ByteArray, size: Int, volume: Int) {
                    callback(0, volume, data)
                }

                override fun onRecordSComplete() {
                    callback(1, 0, null)
                }

                // The error message is dropped; the caller gets only -1.
                override fun onRecordSErr(message: String) {
                    callback(-1, 0, null)
                }
            }
        )
    }

    fun isWorking(): Boolean {
        return ServiceManager.getDeviceService().recordIsWorking()
    }

    fun isPause(): Boolean {
        return ServiceManager.getDeviceService().recordIsPause()
    }
}
