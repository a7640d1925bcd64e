/*
 * Wraps a single shared AudioRecorder and forwards its state, error and data callbacks to
 * whichever RecordListener was last passed to startRecord. startRecord stores the type, callback
 * and optional output file before starting the recorder, and the shared listener reads them while
 * recording. stopRecord and cancel both stop the recorder, but cancel first sets a flag that
 * suppresses the completion callback when STOPPED arrives. The record type goes back to -1 on stop
 * or error, and getRecordType reports that value.
 */
package com.tormeria.module.device.work

import com.blankj.utilcode.util.FileIOUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.module.tts.record.RecordListener
import com.tormeria.commponent.module.tts.record.VolumeUtil

import java.io.File

import unnamed.AudioRecorder

object RecordManager {
    private const val TAG = "RecordManager"
    private val record = AudioRecorder()
    /**
     * -1 means idle. startRecord sets it, and the STOPPED state or an error resets it.
     */
    private var mRecordType = -1
    private var saveFile: File? = null
    private var mCallback: RecordListener? = null
    private var cancelFlag: Boolean = false
    private val mListener = object : AudioRecorder.RecordListener {
        override fun onStateChanged(state: AudioRecorder.RecordState) {
            LogUtils.i(TAG, "onStateChanged: state $state")
            if (state == AudioRecorder.RecordState.RECORDING) {
                mCallback?.onRecordStart()
            } else if (state == AudioRecorder.RecordState.STOPPED) {
                mRecordType = -1
                // A cancelled recording still resets the type but gives the caller no completion
                // callback.
                if (!cancelFlag) mCallback?.onRecordSComplete()
            }
        }

        override fun onError(message: String) {
            LogUtils.e(TAG, "onError: $message")
            mRecordType = -1
            mCallback?.onRecordSErr(message)
        }

        override fun onRecordData(data: ByteArray, size: Int) {
            // Volume is computed separately for each chunk and delivered with it.
            mCallback?.onRecordData(data, size, VolumeUtil.computeVolume(data, size))
            saveFile?.let {
                // Each chunk is appended with the append flag set, so a file already at the path
                // keeps its earlier bytes.
                FileIOUtils.writeFileFromBytesByChannel(it, data, true, true)
            }
        }
    }

    /**
     * 开始录音
     * @param recordType 录音类型
     * @param callback 回调接口
     */
    @JvmStatic
    fun startRecord(recordType: Int, savePath: String? = null, callback: RecordListener) {
        mRecordType = recordType
        mCallback = callback
        cancelFlag = false
        // A null or empty path means chunks are only forwarded, not written.
        saveFile = if (!savePath.isNullOrEmpty()) File(savePath) else null
        // filterConfig reads mRecordType, so the type has to be stored before this call.
        record.start(BaseApplication.getContext(), filterConfig(), mListener)
    }

    /**
     * 停止录音
     */
    @JvmStatic
    fun stopRecord() {
        record.stop()
    }

    /**
     * 取消录音
     */
    @JvmStatic
    fun cancel() {
        // The flag is set before stop so that the STOPPED callback already sees it.
        cancelFlag = true
        record.stop()
    }


    @JvmStatic
    fun pause() {
        record.pause()
    }

    @JvmStatic
    fun resume() {
        record.resume()
    }

    /**
     * 是否正在录音
     */
    @JvmStatic
    fun isWorking(): Boolean {
        return record.getState() == AudioRecorder.RecordState.RECORDING
    }

    @JvmStatic
    fun isPause(): Boolean {
        return record.getState() == AudioRecorder.RecordState.PAUSED
    }

    /**
     * 过滤类型
     */
    private fun filterConfig(): AudioRecorder.Config? {
        // Only type 5 gets its own config (audio source 7); every other type starts with a null
        // config.
        return when (mRecordType) {
            5 -> {
                AudioRecorder.Config(audioSource = 7)
            }

            else -> null
        }
    }

    /**
     * 获取录音类型
     */
    @JvmStatic
    fun getRecordType(): Int {
        return mRecordType
    }


}
