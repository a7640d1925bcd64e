/*
 * Shows a recording indicator in two forms. The first is a floating overlay that WindowManager
 * adds and that is allowed only with draw-over-apps permission. The second is status-bar
 * notifications on two separate channels: an ongoing low-importance one with a custom layout under
 * a fixed id, and a dismissable completion one. Tapping the overlay or either notification opens
 * the same app deep link. The object keeps the overlay view and a shown flag, so showWindow and
 * closeWindow pair up and repeated calls do nothing. createNotify and removeNotify pair through
 * the shared notifyId.
 */
package com.tormeria.module.ai

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.RemoteViews

import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.commonui.utils.UIHelper

@SuppressLint("StaticFieldLeak")
object RecordNotifyMgr {

    private const val TAG = "RecordNotifyMgr"
    private val channelId = "RecordCallChannelId"
    private val channelName = "RecordCallChannelName"
    private val completedChannelId = "RecordCompletedChannelId"
    private val completedChannelName = "RecordCompletedChannelName"
    /**
     * This fixed id is shared by createNotify and removeNotify, so calling createNotify again
     * replaces the ongoing notification rather than adding a second one.
     */
    private val notifyId = 8564
    /**
     * The flag becomes true only after addView succeeds and false again in closeWindow. It keeps
     * the overlay from being added twice and keeps closeWindow from removing a view that was never
     * shown.
     */
    private var isShowWindow = false
    private var windowView: View? = null


    fun showWindow() {
        LogUtils.i(TAG, "showWindows")
        if (isShowWindow) {
            LogUtils.i(TAG, "showWindows showing")
            return
        }

        // Without overlay permission nothing is added and isShowWindow stays false, so a later
        // call can try again once permission is granted.
        if (checkWindowPermission()) {
            BaseApplication.getContext().apply {
                val lp = createWindowLayoutParams(this)
                try {
                    val windowManager =
                        getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    windowView = LayoutInflater.from(this)
                        .inflate(R.layout.view_window_record_call, null).apply {
                            // Tapping the overlay opens the deep link. NEW_TASK is needed because
                            // the application context is not an Activity, and CLEAR_TOP with
                            // SINGLE_TOP reuses a matching activity already on the stack.
                            setOnClickListener {
                                try {
                                    val uri = Uri.parse("wearfitpro://wearfit.com/def")
                                    Intent(Intent.ACTION_VIEW, uri).apply {
                                        val flag = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                        addFlags(flag)
                                        startActivity(this)
                                    }
                                } catch (e: Exception) {
                                }
                            }
                        }
                    windowManager.addView(windowView, lp);
                    // This is set only after addView returns, so a failed add leaves the manager
                    // in the not-shown state and ready to retry.
                    isShowWindow = true;
                } catch (e: Exception) {
                    LogUtils.e(TAG, "showWindows error: ", e)
                }
            }
        } else {
            LogUtils.i(TAG, "showWindows not permission")
        }
    }

    fun closeWindow() {
        LogUtils.i(TAG, "closeWindow")
        if (!isShowWindow) {
            LogUtils.i(TAG, "closeWindow no show")
            return
        }
        BaseApplication.getContext().apply {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // windowView is cleared whether removeView succeeds or throws, and the flag is reset
            // either way, so state always returns to not shown.
            windowView?.let {
                try {
                    windowManager.removeView(it)
                    windowView = null
                } catch (e: Exception) {
                    LogUtils.e(TAG, "closeWindow remove view error: ", e)
                    windowView = null
                }
            }
            isShowWindow = false
        }
    }

    fun checkWindowPermission(): Boolean =
        Settings.canDrawOverlays(BaseApplication.getContext())

    fun showRecordingCompletedNotify() {
        LogUtils.i(TAG, "showRecordingCompletedNotify")
        BaseApplication.getContext().apply {
            val notificationManager =
                getSystemService(NotificationManager::class.java) as NotificationManager
            val channelId = completedChannelId
            // Re-creating an existing channel does not change its importance. This channel is
            // separate from the one createNotify uses, so it keeps its own importance.
            val channel = NotificationChannel(
                channelId, completedChannelName, NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                // Sound, vibration and lights are turned off, so the completion notice appears
                // without alerting.
                setSound(null, null)
                enableVibration(false)
                enableLights(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            notificationManager?.createNotificationChannel(channel)
            val notification = Notification.Builder(this, channelId)
                .setSmallIcon(com.tormeria.commonui.R.mipmap.ic_notify)
                .setContentTitle(getString(com.tormeria.commonui.R.string.call_record_notify))
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(getClickPendingIntent(this))
                .build()

            // Each completion gets its own id from the current time modulo Int.MAX_VALUE, so the
            // ids fit in an Int and earlier completions stay visible. For example, 5,000,000,000
            // ms gives 705,032,706. Two calls in the same millisecond share an id, and the second
            // replaces the first.
            val id = (System.currentTimeMillis() % Int.MAX_VALUE).toInt()
            notificationManager?.notify(id, notification)
        }
    }

    fun createNotify() {
        LogUtils.i(TAG, "createNotify")
        BaseApplication.getContext().apply {
            val notificationManager: NotificationManager? =
                getSystemService(NotificationManager::class.java) as NotificationManager
            val channelId = channelId
            // Uses a different channel id from showRecordingCompletedNotify, which requests
            // IMPORTANCE_DEFAULT.
            val channel = NotificationChannel(
                channelId, channelName, NotificationManager.IMPORTANCE_LOW
            ).apply {
                setSound(null, null)
                enableVibration(false)
                enableLights(false)
                lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            }
            notificationManager?.createNotificationChannel(channel)
            val remoteViews =
                RemoteViews(packageName, R.layout.layout_record_call_notify)
            val notification = Notification.Builder(this, channelId)
                .setSmallIcon(com.tormeria.commonui.R.mipmap.ic_notify)
                .setCustomContentView(remoteViews)
                .setOngoing(true)
                .setContentIntent(getClickPendingIntent(this))
                .setPriority(Notification.PRIORITY_HIGH)
                .build()
            notificationManager?.notify(notifyId, notification)
        }
    }

    fun removeNotify() {
        LogUtils.i(TAG, "removeNotify")
        BaseApplication.getContext().apply {
            val notificationManager: NotificationManager =
                getSystemService(NotificationManager::class.java) as NotificationManager
            // This cancels only the ongoing notification, and completion notifications with
            // time-based ids stay in place.
            notificationManager.cancel(notifyId)
        }
    }

    private fun createWindowLayoutParams(context: Context): WindowManager.LayoutParams {
        val params: WindowManager.LayoutParams = WindowManager.LayoutParams()
        // The overlay measures 216 by 38 dp, converted to pixels for the screen density.
        val widget = 216f
        val height = 38f
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        params.format = PixelFormat.RGBA_8888
        // NOT_FOCUSABLE leaves key input with the app underneath, NOT_TOUCH_MODAL passes touches
        // outside the overlay through, and NO_LIMITS lets the window be positioned past the screen
        // bounds.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        params.width = UIHelper.dp2px(widget)
        params.height = UIHelper.dp2px(height)
        params.x = 0
        // Place the window at the top edge, centered vertically offset from the middle
        val offY = UIHelper.getWindowHeight(context) / 2 - UIHelper.dp2px(height) / 2
        // With no gravity set, the window is centered, so a negative y moves it up. On a 2000 px
        // window with 38 dp equal to 114 px, offY is 1000 - 57 = 943, and y = -943 puts the
        // overlay's top at the screen's top edge.
        params.y = -(offY)
        return params
    }

    private fun getClickPendingIntent(ctx: Context): PendingIntent {
        val uri = Uri.parse(
            "wearfitpro://wearfit.com/def"
        )
        val notificationIntent = Intent(Intent.ACTION_VIEW, uri)
        notificationIntent.addCategory(Intent.CATEGORY_DEFAULT)
        // Request code 0 with an identical intent means both notifications share one
        // PendingIntent. FLAG_IMMUTABLE keeps other apps from changing its intent.
        return PendingIntent.getActivity(
            ctx, 0, notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }
}
