/*
 * Routes call audio to or away from a Bluetooth SCO headset through the AudioManager from the
 * application context. Start and stop do nothing when DeviceDao.isSupport(193) returns true.
 * Otherwise they set ring-stream solo, the SCO flag and the SCO link together, and they log any
 * exception instead of throwing it. switchSpeakerPhone moves output between the speaker and SCO.
 */
package com.tormeria.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager

import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao

@SuppressLint("WrongConstant")
object ScoControl {

    private const val TAG = "ScoControl"

    @JvmStatic
    fun startBluetoothSco() {
        if (DeviceDao.isSupport(193)){
            return
        }
        try {
            val context = BaseApplication.context
            with(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) {
                // Soloing STREAM_RING mutes the other streams until stopBluetoothSco clears it.
                setStreamSolo(AudioManager.STREAM_RING, true)
                isBluetoothScoOn = true
                mode = AudioManager.MODE_IN_CALL
                // Inside with, this call resolves to AudioManager.startBluetoothSco, because the
                // lambda receiver is the innermost scope, so it does not call this object's method
                // again.
                startBluetoothSco()
                LogUtils.i(TAG, "isBluetoothScoOn: $isBluetoothScoOn")
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "startRecordAudio AudioManager exception: ${e.message}")
        }
    }

    @JvmStatic
    fun stopBluetoothSco() {
        if (DeviceDao.isSupport(193)){
            return
        }
        try {
            val context = BaseApplication.context
            with(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) {
                // Stop undoes the solo and the SCO flag but leaves the audio mode as it was set.
                setStreamSolo(AudioManager.STREAM_RING, false)
                isBluetoothScoOn = false
                stopBluetoothSco()
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "stopRecord AudioManager exception: ${e.message}")
        }
    }

    /**
     * 切换扬声器
     * @param isOpen true 时打开扬声器
     */
    @JvmStatic
    fun switchSpeakerPhone(isOpen: Boolean) {
        val context = BaseApplication.context
        LogUtils.i(TAG, "switchSpeakerPhone isOpen: $isOpen")
        with(context.getSystemService(Context.AUDIO_SERVICE) as AudioManager) {
            // Only the speakerphone assignment is guarded here, so exceptions from the mode or SCO
            // calls reach the caller, and there is no isSupport check.
            mode = AudioManager.MODE_IN_COMMUNICATION
            // Opening the speaker drops SCO only if it is on; closing it starts SCO so that audio
            // goes to the headset.
            if (isOpen) {
                if (isBluetoothScoOn) {
                    isBluetoothScoOn = false
                    stopBluetoothSco()
                }
            } else {
                startBluetoothSco()
                isBluetoothScoOn = true
            }
            try {
                isSpeakerphoneOn = isOpen
            } catch (e: Exception) {
                LogUtils.e(TAG, "switchSpeakerPhone error: ", e)
            }
        }
    }
}
