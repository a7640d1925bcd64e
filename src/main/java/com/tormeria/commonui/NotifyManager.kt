/*
 * Shows the ongoing notification that keeps a service in the foreground.
 * createForegroundNotification registers a silent channel that is hidden on the lock screen, then
 * builds the notification into the shared builder field. It adds the createRemoteView layout only
 * below Android 12, attaches the getClickPendingIntent tap action and passes the result to
 * startForeground. If any of these steps throws, a plain notification with the same channel and id
 * is posted instead, so startForeground is still called. The id, channel id and channel name are
 * fixed, so a later call replaces the notification rather than adding a second one.
 */
package com.tormeria.commonui

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.RemoteViews
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.Utils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.utils.StringUtils
import com.tormeria.commonui.utils.UIHelper
import java.util.Locale

object NotifyManager {

    private const val notificationId = 101

    private const val channelId = "101"

    /**
     * Read once, through the application context, on first use. It keeps the string of the locale
     * that was active at that moment.
     */
    private val channelName: String by lazy {
        Utils.getApp().getString(R.string.message_notify)
    }

    /**
     * Assigned only inside createForegroundNotification, and kept after it returns.
     */
    private var builder: Notification.Builder? = null

    /**
     * Set to the wall-clock time only after a successful startForeground. The fallback path leaves
     * it unchanged.
     */
    private var notifyUpdateTime = 0L

    private fun createRemoteView(): RemoteViews {
        val rom = RomUtils.getRomInfo()
        val context = BaseApplication.getContext()
        val remoteView = RemoteViews(context.packageName, R.layout.step_notify_layout)
        // Padding is chosen from the lowercased ROM name. The two listed names get 16dp on the
        // sides and 12dp top and bottom. Every other ROM gets 16dp on the sides and 12dp top and
        // bottom, except where isXiaomi holds, which gets 6dp top and bottom.
        when(rom.name.lowercase(Locale.getDefault())) {
            "huawei", "honor" ->
                remoteView.setViewPadding(R.id.rl_step_notify_root,
                    UIHelper.dp2px(16F),
                    UIHelper.dp2px(12F),
                    UIHelper.dp2px(16F),
                    UIHelper.dp2px(12F))
            else -> {
                val topBottom = if (RomUtils.isXiaomi()) {
                    UIHelper.dp2px(6F)
                } else {
                    UIHelper.dp2px(12F)
                }
                val padding = UIHelper.dp2px(16F)
                remoteView.setViewPadding(R.id.rl_step_notify_root, padding, topBottom, padding, topBottom)
            }
        }
        return remoteView
    }

    /**
     * 通知栏跳转
     */
    private fun getClickPendingIntent(context: Context): PendingIntent {
        // Tapping opens whichever activity handles this VIEW URI in the default category. Repeated
        // calls use request code 0 with an equal intent, so they match the same PendingIntent.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://app.example/def"))
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun createForegroundNotification(service: Service) {
        try {
            val manager = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val tipText = StringUtils.getString(R.string.tip_0925_2)
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT).apply {
                enableLights(false)
                enableVibration(false)
                setSound(null, null)
                lockscreenVisibility = Notification.VISIBILITY_SECRET
            }
            manager.createNotificationChannel(channel)
            builder = Notification.Builder(Utils.getApp(), channelId).apply {
                val bundle = Bundle()
                bundle.putBoolean("isClear", true)
                setExtras(bundle)
                setSmallIcon(R.mipmap.ic_notify)
                setPriority(Notification.PRIORITY_LOW)
                setOngoing(true)
                setContentText(tipText)
                setContentTitle(AppUtils.getAppName())
            }
            //兼容Android 12
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                builder!!.setCustomContentView(createRemoteView())
            }
            service.startForeground(notificationId,
                builder!!.setContentIntent(getClickPendingIntent(Utils.getApp()))
                    .build())
            notifyUpdateTime = System.currentTimeMillis()
        } catch (e: Exception) {
            e.printStackTrace()
            // The fallback builds from the service context, without the custom view, click intent,
            // extras or priority. Its only purpose is to get the service into the foreground after
            // the fuller path failed.
            val notification = Notification.Builder(service, channelId)
                .setSmallIcon(R.mipmap.ic_notify)
                .setContentTitle(AppUtils.getAppName())
                .setContentText(service.getString(R.string.tip_0925_2))
                .setOngoing(true)
                .build()

            service.startForeground(notificationId, notification)
        }
    }
}
