/*
 * Makes the phone ring and vibrate so it can be found. startFind starts a vibration pattern, a
 * looping voice clip and a timeout, and stopFind undoes all three. The singleton holds the current
 * player and one shared timer, so each start replaces the earlier player and each stop cancels
 * that timer. The listener registered in init also stops everything when a device-state event
 * reports any state other than connected.
 */
package com.tormeria.module.device.work.utils

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator

import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.commonui.utils.CommonUtil
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.DeviceState
import com.tormeria.commponent.module.device.EventType
import com.tormeria.commponent.module.device.OnEventListener
import com.tormeria.module.device.R

import kotlin.jvm.JvmStatic

object FindPhoneUtils {
    private const val TAG = "FindPhoneUtils"

    private var mMediaPlayer: MediaPlayer? = null

    init {
        ServiceManager.getDeviceService()
                .registerListener(object : OnEventListener {
                    override fun onEvent(
                        type: EventType,
                        code: Int,
                        data: Any?
                    ) {
                        if (type == EventType.TYPE_DEVICE_STATE && code != DeviceState.STATE_CONNECTED)
                            stopFind()
                    }

                }, EventType.TYPE_DEVICE_STATE)
    }

    @JvmStatic
    fun startFind() {
        LogUtils.i(TAG, "startFind")
        startShock()
        startPlayMusic()
        startTimer()
    }

    private fun startPlayMusic() {
        LogUtils.i(TAG, "startPlayMusic")
        // Stopping first means a repeated startFind does not leave an earlier player running next
        // to the new one.
        stopPlayMusic()
        try {
            // MediaPlayer.create can return null, which is why the calls below are null-safe.
            // Looping keeps the clip playing until stopFind or the timeout.
            mMediaPlayer = MediaPlayer.create(
                    BaseApplication.getContext(),
                    if (CommonUtil.isZh()) R.raw.find_phone_zh else R.raw.find_phone_en
            )
            mMediaPlayer?.isLooping = true
            mMediaPlayer?.start()
        } catch (e: Exception) {
            LogUtils.e(TAG, "startPlayMusic error：${e.message}")
        }
    }

    private fun startShock() {
        LogUtils.i(TAG, "startShock")
        val vibrator =
                BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The values alternate wait and vibrate, in milliseconds: a 0 ms wait, then 14 pulses of
        // 3000 ms separated by 13 pauses of 1000 ms, about 55 seconds in all. A repeat index of -1
        // plays the pattern once.
        val pattern = longArrayOf(
            0,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000,
            1000,
            3000
        )
        try {
            vibrator.vibrate(pattern, -1)
        } catch (e: Exception) {
            LogUtils.e(TAG, "startShock error")
        }
    }

    private fun startTimer() {
        // Passes 30000 (300 * 100) to the shared timer, so finding ends by itself through stopFind
        // if nothing stops it first.
        timer.timer(300 * 100L) { t: Long? ->
            LogUtils.i(TAG, "timer end")
            stopFind()
        }
    }

    @JvmStatic
    fun stopFind() {
        LogUtils.i(TAG, "stopFind")
        stopShock()
        stopPlayMusic()
        stopTimer()
    }

    private fun stopPlayMusic() {
        LogUtils.i(TAG, "stopPlayMusic")
        if (mMediaPlayer != null
            && mMediaPlayer!!.isPlaying
        ) {
            try {
                mMediaPlayer?.stop()
                mMediaPlayer?.release()
            } catch (ignored: Exception) {
            }
        }
        // Cleared in every case so that the next startPlayMusic builds a fresh player.
        mMediaPlayer = null
    }

    private fun stopShock() {
        LogUtils.i(TAG, "stopShock")
        val vibrator =
                BaseApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // On hardware without a vibrator there is nothing to cancel.
        if (!vibrator.hasVibrator()) {
            return
        }
        vibrator.cancel()
    }

    /**
     * One instance is shared by startTimer and stopTimer, so stopFind cancels the same timeout
     * that startFind scheduled.
     */
    private val timer = RxTimerUtil()

    private fun stopTimer() {
        timer.cancel()
    }
}
