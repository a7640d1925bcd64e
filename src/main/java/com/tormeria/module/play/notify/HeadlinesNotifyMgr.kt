/*
 * Shows one ongoing foreground notification for headline playback, built from a custom layout with
 * a title, a cover image and a play/pause button. createForegroundNotification must run first: it
 * creates the channel, the builder, the RemoteViews and the built Notification, keeps them in
 * object-level fields, and puts the service in the foreground. updateNotify then changes that
 * shared RemoteViews and posts the stored Notification again under the same id. The cover is
 * loaded asynchronously by Glide, so each update posts twice: once at once with the title and
 * button, then again when the bitmap arrives. clear cancels by the same id.
 */
package com.tormeria.module.play.notify

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.widget.RemoteViews
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.network.entity.healthGuidelines.HeadLinesBean
import com.tormeria.module.play.R
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.module.play.HeadLinePlayManager
import com.tormeria.module.play.HeadLinePlayService

@SuppressLint("RestrictedApi")
object HeadlinesNotifyMgr {
    /**
     * One fixed id is shared by startForeground, notify and cancel, so every post replaces the
     * same notification and clear removes it.
     */
    private const val notificationId = 9011
    private const val channelId = "1012"
    private val channelName by lazy { "Headlines" }
    /**
     * These three stay null until createForegroundNotification runs, so updateNotify before that
     * changes nothing and posts nothing.
     */
    private var notifyView: Notification? = null
    private var remoteView: RemoteViews? = null
    private var builder: Notification.Builder? = null

    /**
     * Resolved from the BaseApplication context the first time the object is touched.
     */
    private val notifyService =
        BaseApplication.getContext()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun clear(){
        notifyService.cancel(notificationId)
    }

    fun createForegroundNotification(service: Service) {
        val manager = Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.enableLights(false)
        channel.enableVibration(false)
        channel.setSound(null, null)
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        manager.createNotificationChannel(channel)
        builder = Notification.Builder(Utils.getApp(), channelId)
        val bundle = Bundle()
        bundle.putBoolean("isClear", true)
        builder?.setExtras(bundle)
            ?.setSmallIcon(com.tormeria.commonui.R.mipmap.ic_logo_small)
            ?.setPriority(Notification.PRIORITY_DEFAULT)
            ?.setOngoing(true)
            ?.setContentText("Wearfit")
        remoteView = RemoteViews(
            BaseApplication.getContext().packageName,
            R.layout.layout_head_lines_notify
        )

        // The button always sends the PAUSE action to HeadLinePlayService, whichever icon is
        // showing.
        remoteView?.setOnClickPendingIntent(
            R.id.iv_head_lines_notify_btn,
            getPlayClickPendingIntent(service)
        )

        builder?.setCustomContentView(remoteView)
        notifyView = builder?.setContentIntent(getClickPendingIntent(service))
            ?.build()
        // The notification is built before startForeground, which needs a Notification to show
        // while the service runs in the foreground.
        notifyView?.let { service.startForeground(notificationId, it) }
        // Fills in the current headline at once; isPlay is true, so the button shows the stop
        // icon.
        updateNotify(service, HeadLinePlayManager.getHeadLineByIndex(), true)
    }

    /**
     * A null bean skips everything. Otherwise the title and button icon are posted at once, and
     * the cover follows once Glide delivers it.
     */
    fun updateNotify(content: Context, bean: HeadLinesBean?, isPlay: Boolean) {
        bean?.apply {
            remoteView?.setTextViewText(R.id.tv_head_lines_notify_title, title)
            // The bitmap is requested at 50dp square with 12dp rounded corners, so the image set
            // into the layout is already that size.
            val size = UIHelper.dp2px(50F)
            val options = RequestOptions().transform(RoundedCorners(UIHelper.dp2px(12F)))
            Glide.with(content).asBitmap().load(icon)
                .apply(options)
                .into(object : CustomTarget<Bitmap?>(size, size) {
                    // Runs later, when loading finishes, and posts the notification again so the
                    // cover appears.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap?>?
                    ) {
                        remoteView?.setImageViewBitmap(R.id.iv_head_lines_cover, resource)
                        notifyView?.let { notifyService.notify(notificationId, it) }
                    }

                    // Left empty because the bitmap is only copied into the RemoteViews, and
                    // nothing else holds it.
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }
                })
            // isPlay true shows the stop drawable, false shows the play drawable.
            remoteView?.setImageViewResource(
                R.id.iv_head_lines_notify_btn, if (isPlay) R.drawable.ic_health_head_notify_stop else R.drawable.ic_health_head_notify_play
            )
            notifyView?.let { notifyService.notify(notificationId, it) }
        }
    }

    /**
     * Tapping the notification body sends a VIEW intent for a fixed URI to whatever activity
     * handles it. FLAG_IMMUTABLE stops the receiver from changing the intent.
     */
    private fun getClickPendingIntent(context: Context): PendingIntent {
        val uri = Uri.parse("exampleapp://app.example/def")
        val mainIntent = Intent(Intent.ACTION_VIEW, uri)
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT)
        return PendingIntent.getActivity(
            context,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * FLAG_UPDATE_CURRENT with request code 0 reuses one PendingIntent for this intent and
     * refreshes its contents on each call.
     */
    private fun getPlayClickPendingIntent(context: Service): PendingIntent {
        val mainIntent = Intent(context, HeadLinePlayService::class.java).apply {
            this.action = "com.tormeria.module.play.headline.action.PAUSE"
        }
        return PendingIntent.getService(
            context,
            0,
            mainIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }
}
