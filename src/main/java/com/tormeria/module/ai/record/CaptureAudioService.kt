/*
 * Runs playback-audio capture as a foreground service. start() stores the destination path, the
 * file name, the callback and the screen-capture consent result in companion fields, stops the
 * service if it runs, then starts it. onStartCommand posts the notification, turns the stored
 * result into a MediaProjection and hands it, with the output stream, to CaptureAudioUtil;
 * onDestroy stops them again. start() must run before the service starts, because
 * onStartCommand reads the lateinit activityResult and throws if it was never set.
 */
package com.tormeria.module.ai.record

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.IBinder
import androidx.activity.result.ActivityResult
import androidx.annotation.RequiresApi
import com.tormeria.common.base.BaseCallback
import com.tormeria.commonui.R
import java.io.File
import java.io.FileOutputStream

class CaptureAudioService : Service() {
    companion object {
        const val NOTIFICATION_ID = 419527
        const val NOTIFICATION_CHANNEL_ID = "com.tormeria.howear.app"
        const val NOTIFICATION_CHANNEL_NAME = "com.tormeria.howear.app"
        const val TAG = "CaptureAudioService"
        /**
         * Companion fields are shared by every instance and outlive the service, so each start()
         * call overwrites what the next onStartCommand will use.
         */
        private var mMediaProject: MediaProjection? = null
        private var audioFilePath: String? = null;
        private var mFileName: String? = null;
        private var callback: BaseCallback<ByteArray>? = null
        private lateinit var activityResult: ActivityResult

        @RequiresApi(Build.VERSION_CODES.O)
        fun start(
            context: Context,
            mediaProjectionActivityResult: ActivityResult,
            filePath: String,
            fileName: String,
            callback: BaseCallback<ByteArray>
        ) {
            audioFilePath = filePath;
            mFileName = fileName;
            this.callback = callback;
            activityResult = mediaProjectionActivityResult;
            // A capture already running is stopped first (onDestroy), so this start gets a new
            // service with its own projection and file.
            context.stopService(Intent(context, CaptureAudioService::class.java))
            context.startForegroundService(
                Intent(
                    context,
                    CaptureAudioService::class.java
                )
            )
        }
    }

    /**
     * Opened on first access, which is the onStartCommand call. The path is plain string
     * concatenation, so filePath must end with a separator: "/x/rec/" + "a.pcm" gives
     * "/x/rec/a.pcm", while "/x/rec" gives "/x/reca.pcm". An existing file of that name is
     * truncated.
     */
    private val fileOutputStream by lazy {
        val file = File(audioFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        val newpcmFile = File(audioFilePath + mFileName);
        FileOutputStream(newpcmFile);
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Capture is stopped first, so the read loop is told to end before the projection and the
     * stream are closed.
     */
    override fun onDestroy() {
        CaptureAudioUtil.stopRecordAudioCapture();
        mMediaProject?.stop();
        fileOutputStream.close();
        super.onDestroy()
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Going foreground comes first because the platform only gives a media projection to a
        // service already in the foreground, and startForegroundService must be followed by
        // startForeground.
        createNotification();
        val mgr = getSystemService(
            Context.MEDIA_PROJECTION_SERVICE
        ) as MediaProjectionManager
        mMediaProject =
            mgr.getMediaProjection(activityResult.resultCode, activityResult.data!!);
        CaptureAudioUtil.startRecordAudioCapture(mMediaProject!!, fileOutputStream, callback);
        return START_NOT_STICKY
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotification() {
        createNotificationChannel(this);
        val builder =
            Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_logo_small)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("录制")
                .setOngoing(true)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setShowWhen(true);
        val notification = builder.build()
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // notify and startForeground use the same id, so both refer to one notification.
        notificationManager.notify(NOTIFICATION_ID, notification);
        startForeground(NOTIFICATION_ID, notification)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(context: Context) {
        val channelId = NOTIFICATION_CHANNEL_ID
        val channelName = NOTIFICATION_CHANNEL_NAME
        // Low importance keeps the ongoing notification silent, and private visibility hides its
        // content on a secure lock screen. Creating a channel whose id already exists does not add
        // a second one.
        val importance = NotificationManager.IMPORTANCE_LOW
        val chan =
            NotificationChannel(channelId, channelName, importance)
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val service = context.getSystemService(
            NOTIFICATION_SERVICE
        ) as NotificationManager
        service.createNotificationChannel(chan)
    }
}
