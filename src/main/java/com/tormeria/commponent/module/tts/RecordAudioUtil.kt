/*
 * Wraps the device service from ServiceManager for voice recording. startRecord always records
 * into the fixed file record/encode.pcm under the voice path and reports only the final outcome
 * through the BaseCallback. isWorking, getRecordType, resetRecord and stopRecord forward straight
 * to the same service. Callers are expected to call stopRecord to finish a recording.
 */
package com.tormeria.commponent.module.tts

import android.content.Context
import com.blankj.utilcode.util.FileUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.AppPath
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.tts.record.RecordListener
import kotlin.jvm.JvmStatic

object RecordAudioUtil {
    private const val TAG = "RecordAudioUtil"

    @JvmStatic
    fun isWorking(): Boolean  = ServiceManager.getDeviceService().recordIsWorking()

    @JvmStatic
    fun resetRecord(){
        ServiceManager.getDeviceService().resetRecord()
    }

    @JvmStatic
    fun getRecordType(): Int  = ServiceManager.getDeviceService().recordType

    @JvmStatic
    fun startRecord(recordType: Int,context: Context, callback: BaseCallback<Boolean>){
        LogUtils.d(TAG,"startRecord recordType = $recordType")
        // Any earlier encode.pcm is deleted first, so a file left by a previous run is gone before
        // the service starts writing to that path.
        FileUtils.delete("${AppPath.getVoicePath()}/record/encode.pcm")
        ServiceManager.getDeviceService().startRecord(recordType,
            "${AppPath.getVoicePath()}/record/encode.pcm",object : RecordListener{
                // Start and per-chunk data events are ignored, so callers get no volume or
                // progress updates.
                override fun onRecordStart() {
                }

                override fun onRecordData(data: ByteArray, size: Int, volume: Int) {
                }

                override fun onRecordSErr(message: String) {
                    // An error reaches the caller as code -1 with false, and the message text is
                    // dropped.
                    callback.callback(-1,false)
                }

                override fun onRecordSComplete() {
                    // Completion reaches the caller as code 0 with true.
                    callback.callback(0,true)
                }

            })

    }

    @JvmStatic
    fun stopRecord(){
        ServiceManager.getDeviceService().stopRecord()
    }
}
