/*
 * Acts as the app-wide front end to HeadLinePlayService. Playback commands become startService
 * intents carrying an action string and optional extras, and playback state is read straight from
 * the service's shared static fields. startPlay must come first: it replaces the local playlist
 * copy, drops any earlier binding and binds anew, and only once the service connects does it send
 * START with the list and the chosen headline. The service reports back through notifyProgress and
 * notifyPlayStateChange, which fan out to registered listeners on the main thread. finishPlay
 * sends STOP and then releases the binding.
 */
package com.tormeria.module.play

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.tormeria.common.base.BaseApplication
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.healthGuidelines.HeadLinesBean
import com.tormeria.module.play.notify.HeadlinesNotifyMgr

object HeadLinePlayManager {
    /**
     * Duplicates are rejected on register. Listeners are called on the main thread while the loop
     * walks this live list, so a callback must not register or unregister.
     */
    private val listenerList: ArrayList<MusicPlayListener> = arrayListOf()
    /**
     * Posts listener callbacks to the UI thread, whatever thread the service reports from.
     */
    private val handler = Handler(Looper.getMainLooper())
    const val TAG = "HeadLinePlayManager"

    const val PLAY_MODEL_ORDER = 0
    const val PLAY_MODEL_RANDOM = 1
    const val PLAY_MODEL_SINGLE = 2

    /**
     * Local copy of the mode, which switchPlayModel advances and forwards to the service.
     */
    var playModel = PLAY_MODEL_ORDER
    private var mBinder: HeadLinePlayService.MyBinder? = null
    private var mConnection: ServiceConnection? = null
    var topicId: Long = 0
    fun isPlaying(): Boolean {
        return HeadLinePlayService.isPlaying
    }

    fun getPlayMusicId(): Long {
        return HeadLinePlayService.playMusicId
    }

    fun playPre() {
        val context = BaseApplication.getContext()
        sendIntent(context, "com.tormeria.module.play.headline.action.PRE")

    }

    fun playNext() {
        val context = BaseApplication.getContext()
        sendIntent(context, "com.tormeria.module.play.headline.action.NEXT")
    }

    fun playPause() {
        val context = BaseApplication.getContext()
        sendIntent(context, "com.tormeria.module.play.headline.action.PAUSE")
    }

    fun switchPlayModel() {
        // Cycles order, random, single and back to order, so 2 becomes 0. Any unknown value resets
        // to order.
        playModel = when (playModel) {
            PLAY_MODEL_ORDER -> PLAY_MODEL_RANDOM
            PLAY_MODEL_RANDOM -> PLAY_MODEL_SINGLE
            PLAY_MODEL_SINGLE -> PLAY_MODEL_ORDER
            else -> PLAY_MODEL_ORDER
        }
        val context = BaseApplication.getContext()
        sendIntent(context, "com.tormeria.module.play.headline.action.SET_MODE", Bundle().apply {
            putInt("model", playModel)
        })
    }

    fun setProgress(progress: Int) {
        val context = BaseApplication.getContext()
        sendIntent(context, "com.tormeria.module.play.headline.action.SET_PROGRESS", Bundle().apply {
            putInt("progress", progress)
        })
    }

    private var musicList: ArrayList<HeadLinesBean> = arrayListOf()

    val playList: ArrayList<HeadLinesBean>
        get() {
            return musicList
        }

    fun startPlay(
        list: ArrayList<HeadLinesBean>,
        headline: HeadLinesBean,
        topicId: Long
    ) {
        this.topicId = topicId
        // Cleared and refilled rather than reassigned, so the list returned by playList stays the
        // same object.
        this.musicList.clear()
        this.musicList.addAll(list)

        val application = BaseApplication.getContext()

        val bundle = Bundle().apply {
            // The bundle carries the caller's list, not the local copy.
            putParcelableArrayList("musicList", list)
            putParcelable("headline", headline)
        }

        // Bind first; the playlist is delivered via the START action once the service is connected.
        unbindPlayService(application)
        try {
            val intent = Intent(application, HeadLinePlayService::class.java)
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    // START waits for this callback, so the service exists before the playlist
                    // reaches it.
                    mBinder = service as HeadLinePlayService.MyBinder
                    sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.headline.action.START", bundle)
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    mBinder = null
                }
            }
            mConnection = connection
            application.bindService(intent, connection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "bindService error: ${e.message}")
        }
    }

    fun registerProgressListener(listener: MusicPlayListener) {
        if (!HeadLinePlayManager.listenerList.contains(listener)) {
            HeadLinePlayManager.listenerList.add(listener)
        }
    }

    fun unregisterProgressListener(listener: MusicPlayListener) {
        HeadLinePlayManager.listenerList.remove(listener)
    }

    fun notifyProgress(current: Int, duration: Int) {

        handler.post {
            for (listener in HeadLinePlayManager.listenerList) {
                listener.onProgressChange(current, duration)
            }
        }
    }

    fun notifyPlayStateChange(playing: Boolean,playMusicId:Long) {
        handler.post {
            for (listener in HeadLinePlayManager.listenerList) {
                listener.onMusicPlayStateChange(playing,playMusicId)
            }
        }
        // The notification is updated at once on the calling thread, unlike the posted listener
        // calls, using the headline the service currently holds.
        val context = BaseApplication.getContext()
        HeadlinesNotifyMgr.updateNotify(context, getPlayModel(), playing)
    }

    /**
     * The playlist entry at the index of the headline the service is playing; null when nothing
     * plays or it is not in the list.
     */
    fun getHeadLineByIndex(): HeadLinesBean? {
        val index = musicList.indexOf(getPlayModel())
        return musicList.getOrNull(index)
    }

    fun getPlayModel(): HeadLinesBean?{
        return HeadLinePlayService.playModel
    }

    private fun sendIntent(context: Context, action: String?, extras: Bundle? = null) {
        val intent = Intent(context, HeadLinePlayService::class.java)
        intent.action = action
        if (extras != null) {
            intent.putExtras(extras)
        }
        try {
            // A failure to start the service is logged and the command is lost, with no retry.
            context.startService(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "sendIntent error: ${e.message}")
        }
    }

    fun finishPlay(){
        val context = BaseApplication.getContext()
        sendIntent(context, "com.tormeria.module.play.headline.action.STOP")
        unbindPlayService(context)
    }

    private fun unbindPlayService(context: Context) {
        val connection = mConnection ?: return
        // Fields are cleared before unbinding, so a throwing unbind still leaves no stale
        // connection. With no connection the method has already returned.
        mConnection = null
        mBinder = null
        try {
            context.unbindService(connection)
        } catch (e: Exception) {
            LogUtils.e(TAG, "unbindService error: ${e.message}")
        }
    }
}
