/*
 * Plays a list of headline audio items in a background service that reacts to intent actions:
 * start, pause, previous, next, seek, stop and mode. A start intent loads the list and the chosen
 * item, creates one shared MediaPlayer and calls setPlay. setPlay resets the player, resolves a
 * URL through the music cache proxy and prepares asynchronously, and onPrepared then starts
 * playback and the progress timer. When a track completes, playNext picks the next one by the
 * mode, and a failed load skips ahead. The player, mode and audio-focus flags live in the
 * companion object, and play-state and progress changes are reported through HeadLinePlayManager.
 */
package com.tormeria.module.play

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Binder
import android.os.Handler
import android.os.PowerManager

import androidx.core.content.ContextCompat

import com.tormeria.common.ProxyVideoCacheManager
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.healthGuidelines.HeadLinesBean
import com.tormeria.commponent.module.bi.PageEventConstants
import com.tormeria.commponent.module.bi.PageEventManager
import com.tormeria.module.play.helps.OreoAudioFocusHandler
import com.tormeria.module.play.notify.HeadlinesNotifyMgr

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * @Description: 处理头条的播放
 */
class HeadLinePlayService : Service(), MediaPlayer.OnPreparedListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, AudioManager.OnAudioFocusChangeListener {

    companion object {
        /**
         * Shared through the companion object; onDestroy releases it and sets it to null, so the
         * next start builds a fresh player.
         */
        var mPlayer: MediaPlayer? = null
        /**
         * Decides whether onPrepared starts playback; every command handler sets it to true.
         */
        private var mPlayOnPrepare: Boolean = true
        private var mPlayModel: Int = 0//0:列表循环 1:随机播放 2:单曲循环
        /**
         * Milliseconds between progress ticks, since it is passed to postDelayed.
         */
        private const val PROGRESS_UPDATE_INTERVAL: Long = 300

        private const val TAG = "HeadLinePlayService"
        private var mIsServiceInitialized = false

        //记录上次持有的音频焦点
        private var mPrevAudioFocusState: Int = 0
        //失去焦点时是否播放
        private var mWasPlayingAtFocusLost = false
        private var mAudioManager: AudioManager? = null
        private var mOreoFocusHandler: OreoAudioFocusHandler? = null

        /**
         * The item being played or loaded; STOP clears it, and playNext and playPre read it to
         * find their position.
         */
        var playingMode: HeadLinesBean? = null

        val playModel: HeadLinesBean?
            get() = playingMode

        /**
         * Gives -1 when no item is set.
         */
        val playMusicId: Long
            get() = playingMode?.id ?: -1L
        val isPlaying: Boolean
            get() = mPlayer != null && mPlayer!!.isPlaying
    }

    /**
     * Built with no explicit looper, so it uses the looper of the thread that constructs the
     * service, which for a service is the main thread.
     */
    private var mProgressHandler: Handler = Handler()

    /**
     * Replaced on every START; playNext and playPre index into it.
     */
    private var mMusicList = ArrayList<HeadLinesBean>()

    /**
     * Counts consecutive failed loads in setPlay; it is reset once prepareAsync has been issued.
     */
    private var mFailedLoads = 0

    /**
     * The returned binder exposes no methods, so binding gives callers nothing to call.
     */
    override fun onBind(intent: Intent): MyBinder {
        return MyBinder();
    }

    class MyBinder : Binder() {
    }

    override fun onCreate() {
        super.onCreate()
        mAudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mOreoFocusHandler = OreoAudioFocusHandler(applicationContext)

    }

    /**
     * Cancels the timer before releasing the player; clearing the static reference makes
     * initMediaPlayerIfNeeded build a new player later.
     */
    override fun onDestroy() {
        super.onDestroy()
        handleProgressHandler(false)
        mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
        mIsServiceInitialized = false
        abandonAudioFocus()
    }

    override fun onPrepared(mp: MediaPlayer) {
        LogUtils.i(TAG, "player onPrepared")
        // The timer starts only if playback actually began, so a prepare without auto-play sends
        // no progress ticks.
        if (mPlayOnPrepare) {
            mp.start()
            requestAudioFocus()
        }
        handleProgressHandler(isPlaying)
    }

    override fun onCompletion(mp: MediaPlayer) {
        LogUtils.i(TAG, "player onCompletion")
        // Sends progress 0 with the finished track's duration before moving on.
        broadcastTrackProgress(0)
        playNext()
    }

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        LogUtils.e(TAG, "player error")
        // Returning false makes MediaPlayer also call onCompletion, so after an error playNext
        // still runs on the reset player.
        mPlayer?.reset()
        HeadLinePlayManager.notifyPlayStateChange(false, -1)
        return false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every command, even one with no action, restores full volume and clears the lost-focus
        // flag.
        notifyFocusGained()
        when (intent?.action) {
            "com.tormeria.module.play.headline.action.START" -> {
                LogUtils.i(TAG, "onStartCommand action: START")
                handlerStart(intent)
                forceForeground()
            }

            "com.tormeria.module.play.headline.action.PAUSE" -> {
                LogUtils.i(TAG, "onStartCommand action: PAUSE")
                handlePlayPause()
            }

            "com.tormeria.module.play.headline.action.PRE" -> {
                LogUtils.i(TAG, "onStartCommand action: PRE")
                handlePrevious()
            }

            "com.tormeria.module.play.headline.action.NEXT" -> {
                LogUtils.i(TAG, "onStartCommand action: NEXT")
                handleNext()
            }

            "com.tormeria.module.play.headline.action.SET_PROGRESS" -> {
                LogUtils.i(TAG, "onStartCommand action: SET_PROGRESS")
                handleSetProgress(intent)
            }

            "com.tormeria.module.play.headline.action.STOP" -> {
                LogUtils.i(TAG, "onStartCommand action: STOP")
                playingMode = null
                mPlayer?.stop()
                HeadLinePlayManager.notifyPlayStateChange(false, -1)
                stopForeground(true)
                HeadlinesNotifyMgr.clear()
                stopSelf()
            }

            "com.tormeria.module.play.headline.action.SET_MODE" -> {
                LogUtils.i(TAG, "onStartCommand action: SET_MODE")
                // Reads the "model" extra, defaulting to 0 (list loop).
                mPlayModel = intent.getIntExtra("model", 0)
            }

            else -> {

            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * A true argument posts the runnable once, and it then reposts itself; a false argument
     * removes every pending message on the handler.
     */
    private fun handleProgressHandler(isForward: Boolean) {
        if (isForward) {
            mProgressHandler.post(timerRunnable)
        } else {
            mProgressHandler.removeCallbacks(timerRunnable)
            mProgressHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun handleSetProgress(intent: Intent) {
        mPlayer?.let {
            // If there is no "progress" extra, it seeks to the current position, so the call only
            // resumes playback, even when the player was paused.
            val startTime = intent.getIntExtra("progress", it.currentPosition)
            mPlayer?.seekTo(startTime);
            resumePlay()
        }
    }

    private fun handlePlayPause() {
        mPlayOnPrepare = true
        if (isPlaying) {
            pausePlay()
        } else {
            resumePlay()
        }
    }

    private fun handlePrevious() {
        mPlayOnPrepare = true
        playPre()
    }

    private fun handleNext() {
        mPlayOnPrepare = true
        playNext()
    }

    private fun handlerStart(mIntent: Intent) {
        // Throws if the "musicList" extra is absent.
        val listExtra = mIntent.getParcelableArrayListExtra<HeadLinesBean>("musicList")!!
        val receiverMusic = mIntent.getParcelableExtra<HeadLinesBean>("headline")
        playingMode = receiverMusic
        mMusicList.clear()
        mMusicList.addAll(listExtra)
        // Dispatchers.Main queues the block behind the current main-thread work, so
        // forceForeground runs before the player is set up.
        GlobalScope.launch(Dispatchers.Main) {
            mWasPlayingAtFocusLost = false
            initMediaPlayerIfNeeded()
            mIsServiceInitialized = true
            mPlayOnPrepare = true
            setPlay(playingMode)
        }
    }

    /**
     * 初始化播放器并设置监听
     */
    private fun initMediaPlayerIfNeeded() {
        // Returns early if a player exists, so repeated calls reuse the same player and its
        // listeners.
        if (mPlayer != null) {
            return
        }

        val player = MediaPlayer()
        // Keeps the CPU awake while playing; this needs the WAKE_LOCK permission.
        player.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)

        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)
        player.setOnErrorListener(this)

        mPlayer = player
    }

    /**
     * Reports progress only while playing, but keeps rescheduling itself while paused until
     * handleProgressHandler(false) removes it.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (mPlayer != null && mPlayer!!.isPlaying) {
                broadcastTrackProgress(mPlayer!!.currentPosition)
            }
            // Clearing the queue before reposting leaves only one pending tick, even if the
            // runnable was posted twice.
            mProgressHandler.removeCallbacksAndMessages(null)
            mProgressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
        }
    }

    /**
     * 强开服务前台
     */
    fun forceForeground() {
        //android8.0以上通过startForegroundService方法启动service
        ContextCompat.startForegroundService(this, Intent(this, HeadLinePlayService::class.java))
        // The self-start intent has no action, so onStartCommand only runs notifyFocusGained and
        // the empty branch for it.
        HeadlinesNotifyMgr.createForegroundNotification(this)
    }

    /**
     * Resets the player and records the item as played, then on the main thread sets the data
     * source and calls prepareAsync; playback starts in onPrepared.
     */
    private fun setPlay(headlines: HeadLinesBean?) {
        initMediaPlayerIfNeeded()
        if (mPlayer == null) {
            LogUtils.w(TAG, "setPlay mPlayer is null")
            HeadLinePlayManager.notifyPlayStateChange(false, -1)
            return
        }
        mPlayer?.reset()
        // A null item leaves the player reset and idle and reports it as stopped.
        if (headlines == null) {
            LogUtils.w(TAG, "setPlay musicEntity is null")
            HeadLinePlayManager.notifyPlayStateChange(false, -1)
            return
        }
        playingMode = headlines
        // Saves the id before loading starts, so an item that fails to load is still recorded as
        // played.
        PlayStateMgr.savePlayed(playingMode!!.id)
        GlobalScope.launch(Dispatchers.Main) {
            try {
                val isCached =
                    ProxyVideoCacheManager.getMusicProxy().isCached(headlines.audio)
                val url = ProxyVideoCacheManager.getMusicProxy().getProxyUrl(headlines.audio)
                val mediaMetaData = MediaMetadataRetriever()
                try {
                    // A cached item is opened as a Uri through the Context; otherwise the proxy
                    // URL string goes straight to the player.
                    if (isCached) {
                        val uri = Uri.parse(url)
                        // If the retriever cannot read the source, setDataSource throws here,
                        // before the player is given it, and control goes to the catch.
                        mediaMetaData.setDataSource(this@HeadLinePlayService, uri)
                        mPlayer!!.setDataSource(this@HeadLinePlayService, uri)
                    } else {
                        mediaMetaData.setDataSource(
                            url,
                            emptyMap<String, String>()
                        )
                        mPlayer!!.setDataSource(url)
                    }
                } finally {
                    mediaMetaData.release()
                }
                LogUtils.i(TAG, "setPlay start prepare")
                mPlayer!!.prepareAsync()
                // Errors during the asynchronous prepare come through onError, not this catch, so
                // the counter is reset once the request is issued.
                mFailedLoads = 0
                HeadLinePlayManager.notifyPlayStateChange(
                    true,
                    headlines.id
                )

                PageEventManager.get().onEventMessage(
                    PageEventConstants.POINTS_HEAD_LINES_03, headlines.id.toString()
                )
            } catch (e: Exception) {
                LogUtils.e(TAG, "setPlay error: " + e.message);
                // A load failure skips to the next item; after as many consecutive failures as
                // there are items, playback stops.
                mFailedLoads++
                if (mFailedLoads < mMusicList.size) {
                    // With three items, the first two consecutive failures each call playNext, and
                    // the third resets the counter and reports stopped.
                    playNext()
                } else {
                    mFailedLoads = 0
                    HeadLinePlayManager.notifyPlayStateChange(false, -1)
                }
            }
        }
    }

    private fun broadcastTrackProgress(progress: Int) {
        // Reports a duration of 0 when there is no player.
        HeadLinePlayManager.notifyProgress(progress, if (mPlayer != null) mPlayer!!.duration else 0)
    }

    /**
     * 播放下一首
     */
    internal fun playNext() {
        var mMusic = playingMode
        if (mMusic == null) {

            HeadLinePlayManager.notifyPlayStateChange(false, -1)
            return
        }

        // Any mode other than 0 or 1, such as 2, leaves mMusic as the current item, so setPlay
        // reloads the same track.
        if (mPlayModel == 0) {//列表循环
            // indexOf compares with equals; an item not in the list gives -1, so playback
            // continues at index 0.
            var index = mMusicList.indexOf(mMusic)
            // Wraps from the last item to the first: with size 3 and index 2, index becomes -1 and
            // item 0 plays.
            index = if (index == mMusicList.size - 1) -1 else index
            mMusic = mMusicList[index + 1]
        } else if (mPlayModel == 1) {//1:随机播放
            // The pick is uniform over the whole list and may choose the current item again.
            val nextIndex = (0..(mMusicList.size - 1)).random()
            mMusic = mMusicList[nextIndex]
        }
        setPlay(mMusic)
    }

    /**
     * 播放上一首
     */
    private fun playPre() {
        var mMusic = playingMode
        if (mMusic == null) {
            // playingMode is null in this branch, so the reported id is always -1.
            HeadLinePlayManager.notifyPlayStateChange(false, playingMode?.id ?: -1)
            return
        }
        var index = mMusicList.indexOf(mMusic)
        if (mPlayModel == 0) {//列表循环
            // The first item, or one not in the list, wraps to the last: with size 3 and index 0,
            // item 2 plays.
            index = if (index <= 0) mMusicList.size - 1 else index - 1
            mMusic = mMusicList[index]
        } else if (mPlayModel == 1) {//1:随机播放
            val nextIndex = (0..(mMusicList.size - 1)).random()
            mMusic = mMusicList[nextIndex]
        }
        setPlay(mMusic)
    }

    /**
     * 暂停
     */
    private fun pausePlay() {
        initMediaPlayerIfNeeded()
        mPlayer?.pause()
        HeadLinePlayManager.notifyPlayStateChange(false, playingMode?.id ?: -1)
        // Stops the progress timer, so no ticks are sent while paused.
        handleProgressHandler(false)
    }

    private fun resumePlay() {
        initMediaPlayerIfNeeded()
        mPlayer?.start()
        requestAudioFocus()
        HeadLinePlayManager.notifyPlayStateChange(true, playingMode?.id ?: -1)
        // Restarts the progress timer and reports the current id as playing.
        handleProgressHandler(true)
    }

    /**
     * 设置 播放器的焦点
     */
    private fun requestAudioFocus() {
        mOreoFocusHandler?.requestAudioFocus(this@HeadLinePlayService)
    }

    private fun abandonAudioFocus() {
        mOreoFocusHandler?.abandonAudioFocus()
    }

    /**
     * Always restores full volume, and then resumes playback only if it was interrupted by a focus
     * loss that was not a duck.
     */
    private fun audioFocusGained() {
        unduckAudio()
        if (mWasPlayingAtFocusLost) {//之前失去过焦点
            //失去焦点前处于降低音量模式则恢复音量，否则恢复播放
            if (mPrevAudioFocusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                unduckAudio()
            } else {
                resumePlay()
            }
        }
        mWasPlayingAtFocusLost = false
    }

    private fun audioFocusLost() {
        if (isPlaying) {
            // Remembering that playback was active lets a later focus gain resume it.
            mWasPlayingAtFocusLost = true
            pausePlay()
        } else {
            mWasPlayingAtFocusLost = false
        }
    }

    private fun duckAudio() {
        /**
         * 音量减低，但不能暂停
         */
        mPlayer?.setVolume(0.3f, 0.3f)
        // Lowers the volume to 30% without pausing; the flag records whether playback continued
        // under ducking.
        mWasPlayingAtFocusLost = isPlaying
    }

    private fun unduckAudio() {
        mPlayer?.setVolume(1.0f, 1.0f)
    }

    /**
     * Runs on every command and records the focus state as gained, so a later gain never counts as
     * returning from a duck.
     */
    private fun notifyFocusGained() {
        //服务重新走到这里代表获得焦点
        unduckAudio()
        mWasPlayingAtFocusLost = false
        mPrevAudioFocusState = AudioManager.AUDIOFOCUS_GAIN
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Full and transient losses both pause playback; unlisted values such as transient gains
        // change nothing but are still recorded below.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                audioFocusLost()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                duckAudio()
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                audioFocusGained()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                audioFocusLost()
            }

        }

        // Stored after handling, so audioFocusGained compares against the state before this gain.
        mPrevAudioFocusState = focusChange
    }

}
