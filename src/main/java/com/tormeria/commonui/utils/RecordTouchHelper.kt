/*
 * Turns touch events on a record control into callback codes, gated by the audio-recording
 * permission. ACTION_DOWN checks RECORD_AUDIO, reports (0, 0) and starts a timer, and MOVE reports
 * whether the finger is inside the width-by-height bounds. UP, CANCEL and OUTSIDE report an end
 * code and cancel the timer. havePermissions is set on each ACTION_DOWN and read by MOVE and UP.
 */
package com.tormeria.commonui.utils

import android.Manifest
import android.content.Context
import android.view.MotionEvent
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.utils.RxTimerUtil
import com.tormeria.commonui.dialog.CommonTipDialog

class RecordTouchHelper(
    val context: Context,
    private val callback: (Int, Int) -> Unit
) {

    private var havePermissions = false
    private val TAG = "RecordUiHelper"

    private val timerUtil = RxTimerUtil()

    private fun clearTimer() {
        timerUtil.cancel()
    }

    private fun starTimer() {
        // Runs through RxTimerUtil with arguments 1 and 61; the tick handler reports (1, 4) only
        // for ticks whose number is at most 1.
        timerUtil.interval(1L, 61) { number ->
            if (number <= 1L) {
                callback(1, 4)
            }
        }
    }

    fun handlerInput(event: MotionEvent, width: Int, height: Int) {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                LogUtils.i(TAG, "speakTouch ACTION_DOWN")
                havePermissions =
                    PermissionsManager.checkPermission(Manifest.permission.RECORD_AUDIO)
                // Without the grant it asks for it and drops this gesture; onGranted does nothing,
                // so recording starts only on a later ACTION_DOWN.
                if (!havePermissions) {
                    PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                        override fun onGranted() {
                        }

                        override fun onDenied() {
                            CommonTipDialog.showPermissionsTip(context, null)
                        }
                    }, Manifest.permission.RECORD_AUDIO)
                    return
                }
                callback(0, 0)
                starTimer()
                return
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                // These end codes are sent even when the permission was missing.
                callback(1, 0)
                clearTimer()
                return
            }
            MotionEvent.ACTION_MOVE -> {
                if (!havePermissions) return
                val x = event.x
                val y = event.y
                // Bounds are in view coordinates: outside gives (1, 2) on move and (1, 3) on
                // release, and inside gives (1, 1) and (1, 0).
                if (x < 0 || x > width || y < 0 || y > height) {
                    callback(1, 2)
                } else {
                    callback(1, 1)
                }
                return
            }
            MotionEvent.ACTION_UP -> {
                if (!havePermissions) return
                val x = event.x
                val y = event.y
                if (x < 0 || x > width || y < 0 || y > height) {
                    callback(1, 3)
                } else {
                    callback(1, 0)
                }
                clearTimer()
                return
            }
        }
    }
}
