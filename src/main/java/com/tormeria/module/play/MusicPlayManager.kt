/*
 * Singleton bridge between callers and MusicService. Playback commands become Intents carrying an
 * action string and optional extras, and are sent to the service. Service-side events arrive
 * through the notify methods, which post to the main thread and fan out to the registered
 * listeners. The listener list and a local copy of the current play list are the only state kept
 * here; the status properties read MusicService directly.
 */
package com.tormeria.module.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ServiceUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.burypoint.monitor.AppEventMonitor
import com.tormeria.common.log.LogUtils
import com.tormeria.common.sdk.SdkModeConfig
import com.tormeria.module.play.models.MusicEntity

object MusicPlayManager {

    private val TAG = "MusicPlayManager"


    private val listenerList = ArrayList<MusicPlayListener>()

    fun registerProgressListener(listener: MusicPlayListener) {

        // Duplicates are detected by equals, so a listener registered twice still gets each
        // callback once.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    fun unregisterProgressListener(listener: MusicPlayListener) {
        listenerList.remove(listener)
    }

    fun notifyPrepared() {
        // Posting to the main-looper handler means listeners always run on the UI thread,
        // whichever thread reported the event.
        handler.post {
            listenerList.forEach {
                it.onPrepared()
            }
        }
    }

    fun notifyProgress(progress: Int, duration: Int) {
        handler.post {
            listenerList.forEach {
                it.onProgressChange(progress, duration)
            }
        }
    }

    fun notifyPlayStateChange(isPlay: Boolean, musicId: Long) {
        handler.post {
            // Iterating over a copy lets a listener unregister itself inside the callback without
            // breaking the loop.
            ArrayList(listenerList).forEach {
                it.onMusicPlayStateChange(isPlay, musicId)
            }
        }
    }

    fun notifyCompletion() {
        handler.post {
            ArrayList(listenerList).forEach {
                it.onCompletion()
            }
        }
    }

    /**
     * 播放暂停
     */
    fun playPause() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.PLAY_PAUSE")
    }

    /**
     * 播放上一首
     */
    fun playPre() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.PRE")
    }

    /**
     * 播放下一首
     */
    fun playNext() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.NEXT")
    }

    /**
     * 跳转到某一进度
     */
    fun setProgress(progress: Int) {
        val bundle = Bundle()
        // The seek position travels as an int extra under the key "progress".
        bundle.putInt("progress", progress)

        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.SET_PROGRESS", bundle)
    }

    /**
     * 停止播放
     */
    fun stop() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.STOP_NO_FINISH")
    }

    /**
     *  完结播放
     */
    fun finishPlay() {
        // STOP is sent only while the service is already running, so finishing never launches the
        // service just to stop it.
        if (ServiceUtils.isServiceRunning(MusicService::class.java)) {
            sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.STOP")
        }
    }

    /**
     * 开始播放
     * @param list 播放列表
     * @param musicId 当前播放id
     * @param albumId 专辑id
     */
    fun startPlay(list: ArrayList<MusicEntity>,
        musicId: Long,
        albumId: Long,
        isRepeatPlay: Boolean = true) {

        // The copy decouples later edits to the caller's list from both the stored play list and
        // the bundle.
        val newList = ArrayList(list)
        this.musicList.clear()
        // The local list is updated before sending, so playList shows the new list even if
        // sendIntent then drops the command.
        this.musicList.addAll(newList)
        val bundle = Bundle()
        bundle.putParcelableArrayList("musicList", newList)
        bundle.putLong("musicId", musicId)
        bundle.putLong("albumId", albumId)
        bundle.putBoolean("isRepeatPlay", isRepeatPlay)
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.START", bundle)
    }

    /**
     * 继续播放
     */
    fun playContinue() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.CONTINUE")
    }

    /**
     * 暂停播放
     */
    fun pause() {

        // PAUSE is sent only when the service reports it is playing.
        if (isPlaying) {
            sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.action.PAUSE")
        }
    }

    val isPlaying: Boolean
        get() = MusicService.isPlaying()

    val isInit: Boolean
        get() = MusicService.isInit()

    val playAlbumId: Long
        get() = MusicService.getPlayAlbumId()

    val playMusicId: Long
        get() = MusicService.getPlayMusicId()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * 发送意图通知播放器处理
     */
    private fun sendIntent(context: Context, action: String, bundle: Bundle? = null) {
        // When this flag is false, every command routed through here is dropped silently.
        if (!SdkModeConfig.isShowNotify) {
            return
        }
        val intent = Intent(context, MusicService::class.java)
        intent.action = action

        if (bundle != null) {
            intent.putExtras(bundle)
        }

        try {

            // From the background, Android restricts plain startService, so the foreground-service
            // variant is used there. Any start failure is only logged, and the caller is not told.
            if (AppEventMonitor.getInstance().isAppForeground()) {
                LogUtils.i(TAG, "startService: $action")
                context.startService(intent)
            } else {
                LogUtils.i(TAG, "startForegroundService: $action")
                ContextCompat.startForegroundService(context, intent)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "sendIntent: $e")
        }

    }

    val playList: ArrayList<MusicEntity>
        get() = musicList

    private var musicList: ArrayList<MusicEntity> = ArrayList<MusicEntity>()

    fun setPlayRepeat(isRepeat: Boolean) {
        // This calls the service directly rather than sending an Intent, so it skips the
        // isShowNotify check.
        MusicService.setPlayRepeat(isRepeat)
    }
}
