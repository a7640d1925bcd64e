/*
 * Plays a list of tracks through one MediaPlayer inside a started Android service, steered by
 * intent actions handled in onStartCommand. START loads the list and current id from extras;
 * setPlay then resets the player, finds the entity, sets a local or proxy data source and calls
 * prepareAsync on an IO coroutine, and onPrepared starts playback when mPlayOnPrepare is set.
 * Player, ids and focus flags live in the companion, so they are shared by all instances and
 * readable from other classes. Play state, progress ticks and completion go to MusicPlayManager,
 * while audio focus changes pause, duck, resume or unduck playback.
 */
package com.tormeria.module.play

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.PowerManager
import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.ProxyVideoCacheManager
import com.tormeria.common.log.LogUtils
import com.tormeria.commonui.NotifyManager
import com.tormeria.module.play.helps.OreoAudioFocusHandler
import com.tormeria.module.play.models.MusicEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The service registers itself as the player's prepared, error and completion listener and as the
 * focus listener, so all callbacks land on this instance.
 */
class MusicService : Service(),
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener {

    companion object {
        private const val TAG = "MusicService"

        //播放进度刷新间隔
        private const val PROGRESS_UPDATE_INTERVAL = 300L

        /**
         * Null until initMediaPlayerIfNeeded runs; onDestroy and STOP_NO_FINISH release it and set
         * it back to null, after which the next play path builds a fresh one.
         */
        var mPlayer: MediaPlayer? = null
        private var mAudioManager: AudioManager? = null
        /**
         * -1 means no current track; STOP and STOP_NO_FINISH set both ids back to -1 before
         * reporting the stop.
         */
        var mPlayMusicId: Long = -1
        var mPlayAlbumId: Long = -1
        //播放顺序策略
        var isRepeatPlay: Boolean = true

        //失去音频焦点时是否播放中
        private var mWasPlayingAtFocusLost: Boolean = false
        //上一次音频焦点状态
        private var mPrevAudioFocusState: Int = 0

        private var mIsServiceInitialized: Boolean = false
        /**
         * onPrepared starts the player only while this is true; the play-related actions set it to
         * true before acting.
         */
        private var mPlayOnPrepare: Boolean = true
        private var mOreoFocusHandler: OreoAudioFocusHandler? = null

        /**
         * True as soon as a player object exists, even if no source is loaded or prepared yet.
         */
        fun isInit(): Boolean {
            return mPlayer != null
        }

        fun isPlaying(): Boolean {
            return mPlayer?.isPlaying ?: false
        }

        fun setPlayRepeat(isRepeat: Boolean) {
            isRepeatPlay = isRepeat
        }

        fun getPlayMusicId(): Long {
            return mPlayMusicId
        }

        fun getPlayAlbumId(): Long {
            return mPlayAlbumId
        }
    }

    /**
     * Created without a Looper, so it posts to the thread that constructs the service, which is
     * the main thread.
     */
    private var mProgressHandler = Handler()
    /**
     * Replaced wholesale on START; next and previous look up the current track here, and iteration
     * never throws if the list changes meanwhile.
     */
    private var mMusicList: CopyOnWriteArrayList<MusicEntity> = CopyOnWriteArrayList()

    /** 通过ActivityManager判断服务是否处于前台 */
    fun isServiceForegroundByAM(context: Context, serviceClass: Class<out Service>): Boolean {
        // Scans the running services and returns the foreground flag of the first entry whose
        // class name matches; false when there is none.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val services = am.getRunningServices(Int.MAX_VALUE)
        for (info in services) {
            if (info.service.className == serviceClass.name) {
                return info.foreground
            }
        }
        return false
    }

    /**
     * Returning null means clients can only start the service, never bind to it.
     */
    override fun onBind(intent: Intent?): Nothing? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        try {
            LogUtils.i(TAG, "onStartCommand onCreate")
            NotifyManager.createForegroundNotification(this)
            // If anything here throws, the focus handler stays null and the later focus requests
            // and releases quietly do nothing.
            val systemService: AudioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            mAudioManager = systemService
            mOreoFocusHandler = OreoAudioFocusHandler(applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mProgressHandler.removeCallbacksAndMessages(null)
        mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
        stopSelf()
        mIsServiceInitialized = false
        // Focus is given up only after the player has been stopped and released.
        abandonAudioFocus()
    }

    /**
     * With START_STICKY the system may restart the service with a null intent; that, like any
     * unknown action, only re-posts the notification and resets the focus flags.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            NotifyManager.createForegroundNotification(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Clears any earlier focus-loss record so an explicit command is never followed by an
        // unwanted auto-resume when focus returns.
        notifyFocusGained()
        when (intent?.action) {
            "com.tormeria.module.play.action.START" -> {
                LogUtils.i(TAG, "onStartCommand action: START")
                handlerStart(intent)
            }
            "com.tormeria.module.play.action.CONTINUE" -> {
                LogUtils.i(TAG, "onStartCommand action: CONTINUE")
                mPlayOnPrepare = true
                resumePlay()
            }
            "com.tormeria.module.play.action.PAUSE" -> {
                LogUtils.i(TAG, "onStartCommand action: PAUSE")
                mPlayOnPrepare = true
                pausePlay()
            }
            "com.tormeria.module.play.action.STOP" -> {
                LogUtils.i(TAG, "onStartCommand action: STOP")
                mPlayMusicId = -1
                mPlayAlbumId = -1
                // Only stops the player without releasing it; the object stays allocated until
                // onDestroy.
                mPlayer?.stop()
                MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
                stopSelf()
            }
            "com.tormeria.module.play.action.STOP_NO_FINISH" -> {
                LogUtils.i(TAG, "onStartCommand action: STOP_NO_FINISH")
                mPlayMusicId = -1
                mPlayAlbumId = -1

                // Releases the player but keeps the service running, so a later command must build
                // a new player.
                mPlayer?.stop()
                mPlayer?.release()
                mPlayer = null
                MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
            }
            "com.tormeria.module.play.action.NEXT" -> {
                LogUtils.i(TAG, "onStartCommand action: NEXT")
                handleNext()
            }
            "com.tormeria.module.play.action.PRE" -> {
                LogUtils.i(TAG, "onStartCommand action: PRE")
                handlePrevious()
            }
            "com.tormeria.module.play.action.PLAY_PAUSE" -> {
                LogUtils.i(TAG, "onStartCommand action: PLAY OR PAUSE")
                handlePlayPause()
            }
            "com.tormeria.module.play.action.SET_PROGRESS" -> {
                LogUtils.i(TAG, "onStartCommand action: SET_PROGRESS")
                handleSetProgress(intent)
            }
        }
        return START_STICKY
    }

    private fun notifyFocusGained() {
        mWasPlayingAtFocusLost = false
        mPrevAudioFocusState = AudioManager.AUDIOFOCUS_GAIN
    }

    private fun handleSetProgress(intent: Intent) {
        if (mPlayer != null) {
            // A missing "progress" extra falls back to the current position, making the seek a
            // no-op; playback then resumes even if it was paused.
            val progress = intent.getIntExtra(
                    "progress",
                    mPlayer!!.currentPosition)
            mPlayer?.seekTo(progress)
            resumePlay()
        }
    }

    private fun handlePlayPause() {
        mPlayOnPrepare = true
        if (isPlaying()) {
            pausePlay()
        } else {
            resumePlay()
        }
    }

    /**
     * Reschedules itself every 300 ms and reports progress only while playing; clearing the queue
     * first keeps a single pending copy even though resumePlay and onPrepared may both post it.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            if (mPlayer != null && mPlayer!!.isPlaying) {
                broadcastTrackProgress(mPlayer!!.currentPosition)
            }
                // ✅ 每次都清理之前的回调
            mProgressHandler.removeCallbacksAndMessages(null)
            mProgressHandler.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
        }
    }

    private fun broadcastTrackProgress(progress: Int) {
        // Reports a duration of 0 when no player exists.
        MusicPlayManager.notifyProgress(progress, mPlayer?.duration ?: 0)
    }

    private fun initMediaPlayerIfNeeded() {
        if (mPlayer != null) {
            return
        }

        val player = MediaPlayer()
        // A partial wake lock keeps the CPU running while audio plays with the screen off.
        player.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
        player.setAudioStreamType(AudioManager.STREAM_MUSIC)
        player.setOnPreparedListener(this)
        player.setOnCompletionListener(this)
        player.setOnErrorListener(this)
        mPlayer = player
    }

    private fun setPlay(musicId: Long) {
        initMediaPlayerIfNeeded()
        if (mPlayer == null) {
            LogUtils.w(TAG, "setPlay mPlayer is null")
            MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
            return
        }

        // Resetting puts the player back in its idle state, which setDataSource requires; for an
        // id of 0 or less it stays reset and nothing is reported.
        mPlayer!!.safeReset()

        if (musicId <= 0) {
            LogUtils.w(TAG, "setPlay musicId <= 0")
            return
        }

        val musicEntity = getPlayEntity(musicId)
        if (musicEntity == null) {
            LogUtils.w(TAG, "setPlay musicEntity is null")
            MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
            return
        }

        // Source setup and prepareAsync run in a coroutine. Listeners hear "playing" as soon as
        // prepare starts, before onPrepared. A failure here resets the player and reports "not playing".
        GlobalScope.launch(Dispatchers.IO) {
            try {
                if (musicEntity.isLocalFile) {
                    val path = Uri.parse(musicEntity.url)
                    mPlayer!!.setDataSource(this@MusicService, path)
                } else {
                    val cached = ProxyVideoCacheManager.getMusicProxy().isCached(musicEntity.url)
                    val proxyUrl = ProxyVideoCacheManager.getMusicProxy().getProxyUrl(musicEntity.url)
                    // The two branches differ only in the setDataSource overload: a cached track
                    // goes in as a Uri with this context, an uncached one as a plain URL string.
                    if (cached) {
                        //已有缓存
                        mPlayer!!.setDataSource(this@MusicService, Uri.parse(proxyUrl))
                    } else {
                        //未缓存
                        mPlayer!!.setDataSource(proxyUrl)
                    }
                }
                LogUtils.i(TAG, "setPlay start prepare")
                mPlayer!!.prepareAsync()
                MusicPlayManager.notifyPlayStateChange(true, musicId)
            } catch (e: Exception) {
                LogUtils.e(TAG, "setPlay error: " + e.message)
                mPlayer?.safeReset()
                MusicPlayManager.notifyPlayStateChange(false, musicId)
            }
        }
    }

    private fun resumePlay() {
        initMediaPlayerIfNeeded()
        // Always reports playing and starts the progress ticker, whatever state the player is
        // actually in.
        mPlayer?.start()
        requestAudioFocus()
        //消息广播
        MusicPlayManager.notifyPlayStateChange(true, mPlayMusicId)
        handleProgressHandler(true)
    }

    private fun handleProgressHandler(isPlay: Boolean) {
        if (isPlay) {
            mProgressHandler.post(timerRunnable)
        } else {
            mProgressHandler.removeCallbacks(timerRunnable)
            // Clears every queued message on the handler, not only the progress ticker.
            mProgressHandler.removeCallbacksAndMessages(null)
        }
    }

    private fun pausePlay() {
        initMediaPlayerIfNeeded()
        mPlayer?.pause()
        //消息广播
        MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
        handleProgressHandler(false)
    }

    private fun handleNext() {
        mPlayOnPrepare = true
        playNext()
    }

    private fun handlePrevious() {
        mPlayOnPrepare = true
        playPre()
    }

    /**
     * 获取音乐播放对象
     * @param musicId   播放音乐ID
     * @return entity   此ID对应的音乐播放对象
     */
    private fun getPlayEntity(musicId: Long): MusicEntity? {
        // Linear scan; returns the first entity with a matching id, or null for an empty list or
        // an unknown id.
        if (CollectionUtils.isEmpty(mMusicList)) return null
        for (entity in mMusicList) {
            if (entity.musicId == musicId) {
                return entity
            }
        }
        return null
    }

    private fun playNext() {
        val currentMusicEntity = getPlayEntity(mPlayMusicId)
        if (currentMusicEntity == null) {
            MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
            return
        }

        val position = mMusicList.indexOf(currentMusicEntity)
        var next = position + 1
        // With 3 tracks and the current one at index 2, next is 3 == size: repeat wraps to index
        // 0, otherwise playback is reported stopped.
        if (next == mMusicList.size) {
            if (!isRepeatPlay) {
                MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
                return
            }
            next = 0
        }
        mPlayMusicId = mMusicList[next].musicId
        setPlay(mPlayMusicId)
    }

    private fun playPre() {
        val currentMusicEntity = getPlayEntity(mPlayMusicId)
        if (currentMusicEntity == null) {
            MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
            return
        }

        val position = mMusicList.indexOf(currentMusicEntity)
        val previous = position - 1
        // No wrap-around: at index 0, previous is -1, so the first track only reports "not
        // playing".
        if (previous == -1) {
            MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
            return
        }
        mPlayMusicId = mMusicList[previous].musicId
        setPlay(mPlayMusicId)
    }

    /**
     * 列表循环播放结束
     * @param mp
     */
    override fun onCompletion(mp: MediaPlayer?) {
        LogUtils.i(TAG, "player onCompletion")

        // Resets the listeners' progress to 0 before the next track starts loading;
        // notifyCompletion fires after that load has been launched.
        broadcastTrackProgress(0)
        playNext()
        MusicPlayManager.notifyCompletion()
    }

    override fun onPrepared(mp: MediaPlayer) {
        LogUtils.i(TAG, "player onPrepared")

        if (mPlayOnPrepare) {
            mp.start()
            requestAudioFocus()
        }
        // The ticker follows the real state, so it stays off when prepare completes without
        // starting playback.
        handleProgressHandler(isPlaying())
        MusicPlayManager.notifyPrepared()
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        LogUtils.e(TAG, "player error")

        mPlayer?.let {
            it.safeReset()
        }
        MusicPlayManager.notifyPlayStateChange(false, mPlayMusicId)
        // Returning false makes MediaPlayer call onCompletion afterwards, so an error also moves
        // playNext on to the following track.
        return false
    }

    private fun handlerStart(intent: Intent) {
        mMusicList.clear()
        // The "musicList" extra must be present, or the non-null assertion throws.
        val musicList: ArrayList<MusicEntity> = intent.getParcelableArrayListExtra<MusicEntity>("musicList")!!
        val musicId: Long = intent.getLongExtra("musicId", -1)
        val albumId: Long = intent.getLongExtra("albumId", -1)
        val repeat: Boolean = intent.getBooleanExtra("isRepeatPlay", true)
        isRepeatPlay = repeat
        mMusicList.addAll(musicList)
        mPlayMusicId = musicId
        mPlayAlbumId = albumId

        // Player setup runs in a coroutine on the main thread, after onStartCommand has returned.
        GlobalScope.launch(Dispatchers.Main) {
            mWasPlayingAtFocusLost = false
            initMediaPlayerIfNeeded()
            mIsServiceInitialized = true
            mPlayOnPrepare = true
            setPlay(mPlayMusicId)
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> audioFocusLost()

            AudioManager.AUDIOFOCUS_GAIN -> audioFocusGained()

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> duckAudio()
        }
        // Stored after handling, so audioFocusGained still sees the state from before the gain.
        mPrevAudioFocusState = focusChange
    }

    private fun duckAudio() {
        mPlayer?.setVolume(0.3f, 0.3f)
        // Records whether music was playing when ducked, so a later gain knows whether anything
        // was interrupted.
        mWasPlayingAtFocusLost = isPlaying()
    }

    private fun unduckAudio() {
        mPlayer?.setVolume(1.0f, 1.0f)
    }

    private fun audioFocusGained() {
        unduckAudio()
        if (mWasPlayingAtFocusLost) {
            // Example: after a duck the previous state is CAN_DUCK, so only the volume is
            // restored; after a transient loss that paused playback, resumePlay restarts it.
            if (mPrevAudioFocusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                unduckAudio()
            } else {
                resumePlay()
            }
        }
        mWasPlayingAtFocusLost = false
    }

    private fun audioFocusLost() {
        // A track that was already paused is not marked, so regaining focus will not start it.
        if (!isPlaying()) {
            mWasPlayingAtFocusLost = false
            return
        }

        mWasPlayingAtFocusLost = true
        pausePlay()
    }

    private fun abandonAudioFocus() {
        mOreoFocusHandler?.abandonAudioFocus()
    }

    private fun requestAudioFocus() {
        mOreoFocusHandler?.requestAudioFocus(this)
    }
}
