/*
 * Plays a list of AudioEntity tracks in a started, unbound service through one MediaPlayer kept in
 * the companion object, so static getters can read player and track state from anywhere. Intents
 * sent to onStartCommand drive everything: START loads a list and plays one entry, ADD_LIST edits
 * the list, and other actions pause, seek, skip, change mode or stop. setPlay resets the player
 * and runs play() on an IO coroutine under a lock, and onPrepared later starts playback and a 300
 * ms progress ticker that reports to AudioPlayManager. Completion picks the next track by
 * playModel, and audio focus changes pause, duck or resume playback.
 */
package com.tormeria.module.play

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import com.tormeria.common.ProxyVideoCacheManager
import com.tormeria.common.log.LogUtils
import com.tormeria.module.play.helps.OreoAudioFocusHandler
import com.tormeria.module.play.models.AudioEntity
import com.tormeria.module.play.notify.HeadlinesNotifyMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.random.Random

class AudioPlayService : Service(),
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        AudioManager.OnAudioFocusChangeListener {
    /**
     * Handler() binds to the looper of the thread that builds the service, which for a Service is
     * the main thread, so timerRunnable runs there.
     */
    private var mProgressHandler = Handler()
    /**
     * Guards each reset-and-play pair in setPlay, so two track switches never prepare the shared
     * player at the same time.
     */
    private val lock = Any()
    /**
     * Counts load failures in a row in play(); onPrepared sets it back to 0, as does giving up
     * once it reaches the list size.
     */
    private var mPlayFailCount = 0

    /**
     * The current track is found in this list by matching url, not by reference, so an entity from
     * another list still locates its position.
     */
    private var mMusicList = ArrayList<AudioEntity>()

    companion object {
        private val PROGRESS_UPDATE_INTERVAL: Long = 300

        // Companion state is static, so it is shared by every service instance and by callers of
        // the getters; onDestroy releases and nulls the player.
        private var mPlayer: MediaPlayer? = null

        // Track currently loaded; STOP sets it to null, after which playNext and playPre return at
        // once and do nothing.
        private var playingMode: AudioEntity? = null

        private var mIsServiceInitialized = false
        // onPrepared starts playback only while this is true; the play, skip and start handlers
        // set it just before they trigger a load.
        private var mPlayOnPrepare = true

        //1：随机；2：单曲模式；其他：列表顺序
        private var playModel = 0

        private val TAG = "AudioPlayService"

        fun getMPlayer(): MediaPlayer? = mPlayer


        fun getDuration(): Int = mPlayer?.duration ?: 0

        fun getProgress(): Int = mPlayer?.currentPosition ?: 0

        fun getModel(): Int = playModel

        fun isPlaying(): Boolean = mPlayer?.isPlaying ?: false

        fun getPlayingMode(): AudioEntity? = playingMode

        fun setPlayingMode(mode: AudioEntity?) {
            playingMode = mode
        }

        fun setPlayModel(model: Int) {
            playModel = model
        }

        // Returns the current entity, the same as getPlayingMode; the integer mode comes from
        // getModel or getCurrentPlayModel.
        fun getPlayModel(): AudioEntity? = playingMode

        fun getCurrentPlayModel(): Int = playModel

        fun setMPlayer(player: MediaPlayer?){
            mPlayer = player
        }


        private var mAudioManager: AudioManager? = null

        ///////////////////////////////////////////////////////////////////////////
        // added for 'audio focus'
        ///////////////////////////////////////////////////////////////////////////
        private var mWasPlayingAtFocusLost = false
        // Holds the last focus change, which audioFocusGained reads to tell a duck from a full or
        // transient loss.
        private var mPrevAudioFocusState = 0

        //添加对 Oreo 上 audio Focus 的支持
        private var mOreoFocusHandler: OreoAudioFocusHandler? = null
    }

    /**
     * Reports the position only while playing, but reposts itself every 300 ms either way, until
     * handleProgressHandler(false) or onDestroy clears the handler.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            mPlayer?.also {
                if (it.isPlaying) {
                    val progress = it.currentPosition
                    broadcastTrackProgress(progress)
                }
            }

            mProgressHandler.also {
                // Clearing first keeps at most one tick pending; onPrepared and resumePlay can
                // both post the runnable, and this collapses the extra post into a single timer.
                it.removeCallbacksAndMessages(null)
                it.postDelayed(this, PROGRESS_UPDATE_INTERVAL)
            }
        }
    }

    /**
     * Gain restores volume and may resume, full and transient loss pause, and a duckable loss
     * lowers the volume.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                audioFocusGained()
            }

            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Pause the audio player because we're tmp out of focus
                audioFocusLost()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                // Reduce the volume because we lost the audio focus for a short time, but the audio can keep playing
                duckAudio()
            }
        }
        // Stored after the branch runs, so on a gain audioFocusGained still sees the kind of loss
        // that came before it.
        mPrevAudioFocusState = focusChange
    }

    private fun unduckAudio() {
        mPlayer?.setVolume(1.0f, 1.0f)
    }

    /**
     * Runs on every start command, so a focus regained later will not resume playback that was
     * paused before this command arrived.
     */
    private fun notifyFocusGained() {
        mWasPlayingAtFocusLost = false
        mPrevAudioFocusState = AudioManager.AUDIOFOCUS_GAIN
    }


    /**
     * Full volume comes back on any gain; playback restarts only if something was playing when
     * focus went and the loss was not a duck.
     */
    private fun audioFocusGained() {
        unduckAudio()
        if (mWasPlayingAtFocusLost) {
            // If the last loss was a duck, only the volume is restored; after a full or transient
            // loss, playback resumes if audio was playing when focus went.
            if (mPrevAudioFocusState == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                unduckAudio()
            } else {
                resumePlay()
            }
        }
        // Cleared so that a second gain with no loss in between never resumes again.
        mWasPlayingAtFocusLost = false
    }

    /**
     * Remembers whether audio was playing, so the next gain knows whether to resume.
     */
    private fun audioFocusLost() {
        if (isPlaying()) {
            mWasPlayingAtFocusLost = true
            pausePlay()
        } else {
            mWasPlayingAtFocusLost = false
        }
    }

    /**
     * Drops to 30% volume without pausing, and records whether audio was playing at that moment.
     */
    private fun duckAudio() {
        mPlayer?.setVolume(0.3f, 0.3f)
        mWasPlayingAtFocusLost = isPlaying()
    }

    /**
     * Duration is reported as 0 when no player exists.
     */
    private fun broadcastTrackProgress(progress: Int) {
        AudioPlayManager.notifyProgress(progress, mPlayer?.duration
                ?: 0)
    }

    /**
     * No binding is offered; clients control the service with intents and read state through the
     * companion getters.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Progress is reset to 0 first. Mode 2 replays the same entity, or falls back to playNext when
     * none is set; every other mode moves on with playNext, which wraps from the last track to the
     * first.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        LogUtils.i(TAG, "player onCompletion")
        broadcastTrackProgress(0)

        if (playModel == 2) {
            playingMode?.also {
                setPlay(it)
            } ?: playNext()
        } else {
            playNext()
        }
    }

    override fun onCreate() {
        super.onCreate()
        mAudioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // ................添加对 Oreo 上 audio Focus 的支持................
        mOreoFocusHandler = OreoAudioFocusHandler(applicationContext)
    }

    /**
     * Releasing and nulling the shared player makes the next initMediaPlayerIfNeeded build a fresh
     * one; the ticker is removed so it stops reposting.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPlayer?.stop()
        mPlayer?.release()
        mPlayer = null
        mIsServiceInitialized = false
        mProgressHandler.removeCallbacksAndMessages(null)

        abandonAudioFocus()
    }

    // 释放 audioFocus
    private fun abandonAudioFocus() = mOreoFocusHandler?.abandonAudioFocus()

    /**
     * reset returns the player to idle. Returning false makes MediaPlayer also call onCompletion,
     * so an error moves on through the normal completion path.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        LogUtils.e(TAG, "player error")
        mPlayer?.reset()
        AudioPlayManager.notifyPlayStateChange(false, playingMode)
        return false
    }

    /**
     * The failure count resets once a source loads, and the ticker follows the real playing state,
     * so it stays off when playback was not started here.
     */
    override fun onPrepared(mp: MediaPlayer) {
        LogUtils.i(TAG, "player onPrepared")
        mPlayFailCount = 0

        mp.also {
            if (mPlayOnPrepare) {
                it.start()
                requestAudioFocus()
            }
        }

        handleProgressHandler(isPlaying())
    }

    /**
     * Dispatches on the action string; a null or unknown action does nothing. START_NOT_STICKY
     * means the system does not recreate the service after killing it.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {

        notifyFocusGained()

        intent.action?.also {
            when (it) {
                "com.tormeria.module.play.audio.action.SET_MODE" -> {
                    LogUtils.i(TAG,"onStartCommand action: SET_MODE")
                    handleSetModel(intent)
                }
                "com.tormeria.module.play.audio.action.START" -> {
                    LogUtils.i(TAG,"onStartCommand action: START")
                    handlerStart(intent)
                }
                "com.tormeria.module.play.audio.action.SET_PROGRESS" -> {
                    LogUtils.i(TAG,"onStartCommand action: SET_PROGRESS")
                    handleSetProgress(intent)
                }
                "com.tormeria.module.play.audio.action.PAUSE" -> {
                    LogUtils.i(TAG,"onStartCommand action: PAUSE")
                    handlePlayPause()
                }
                "com.tormeria.module.play.audio.action.PRE" -> {
                    LogUtils.i(TAG,"onStartCommand action: PRE")
                    handlePrevious()
                }
                "com.tormeria.module.play.audio.action.NEXT" -> {
                    LogUtils.i(TAG,"onStartCommand action: NEXT")
                    handleNext()
                }
                "com.tormeria.module.play.audio.action.STOP" -> {
                    LogUtils.i(TAG,"onStartCommand action: STOP")
                    // playingMode is cleared before the notify, so listeners get null, and next or
                    // previous stay inert until a new START.
                    playingMode = null
                    mPlayer?.stop()
                    AudioPlayManager.notifyPlayStateChange(false, playingMode)
                    stopForeground(true)
                    HeadlinesNotifyMgr.clear()
                    stopSelf()
                }
                "com.tormeria.module.play.audio.action.ADD_LIST" -> {
                    // The non-null assertion throws if the intent has no "musicList" extra.
                    val list = intent.getParcelableArrayListExtra<AudioEntity>("musicList")!!

                    LogUtils.i(TAG,"onStartCommand action: ADD_LIST . curPosition" + intent.getIntExtra("curPosition", -1))

                    // -2 replaces the list and copies the type from the new entry whose url
                    // matches the current track; -1 appends; any other value, such as 3, replaces
                    // the list without changing what is playing.
                    when(intent.getIntExtra("curPosition", -1)){
                        -2 ->{
                            mMusicList.clear()
                            mMusicList.addAll(list)
                            //切换音乐列表，需要对playingMode做处理

                            mMusicList.find {
                                it.url == playingMode?.url
                            }?.also {playingMusic ->
                                val index = mMusicList.indexOf(playingMusic)

                                if (index>=0) {
                                    playingMode?.type = mMusicList[index].type
                                }
                            }
                        }
                        -1 ->{
                            mMusicList.addAll(list)
                        }
                        else ->{

                            mMusicList.clear()
                            mMusicList.addAll(list)
                        }
                    }
                }
            }
        }

        return Service.START_NOT_STICKY
    }

    /**
     * The mode changes only once a player exists; before the first START the request is dropped.
     */
    private fun handleSetModel(intent: Intent) {
        mPlayer?.let {
            playModel = intent.getIntExtra("playModel", 0)
        }
    }

    /**
     * mPlayOnPrepare is set first, so a load still preparing will start when it completes.
     */
    private fun handlePlayPause() {

        mPlayOnPrepare = true

        if (isPlaying()) pausePlay() else resumePlay()
    }

    private fun handlePrevious() {

        mPlayOnPrepare = true
        playPre()
    }

    private fun handleNext() {
        mPlayOnPrepare = true
        playNext()
    }

    private fun handleProgressHandler(isPlaying: Boolean) {
        if (isPlaying) {
            // Posted without removing older posts, because timerRunnable clears pending copies
            // itself each time it runs.
            mProgressHandler.post(timerRunnable)
        } else {
            mProgressHandler.also {
                it.removeCallbacks(timerRunnable)
                it.removeCallbacksAndMessages(null)
            }
        }
    }

    /**
     * Without a "progress" extra the seek target is the current position; the seek is always
     * followed by resumePlay, so seeking starts playback.
     */
    private fun handleSetProgress(intent: Intent) {
        mPlayer?.let {
            val progress = intent.getIntExtra("progress", it.currentPosition)
            mPlayer?.seekTo(progress)
            resumePlay()
        }
    }

    /**
     * list[index] throws if the index is outside the list; the list, mode and current entity are
     * replaced before any player work starts.
     */
    private fun handlerStart(intent: Intent) {
        val list = intent.getParcelableArrayListExtra<AudioEntity>("musicList")!!
        val index = intent.getIntExtra("index", 0)
        playModel = intent.getIntExtra("playModel", 0)
        playingMode = list[index]
        mMusicList.clear()
        mMusicList.addAll(list)

        // Launching on Main defers the player setup until after onStartCommand returns; setPlay
        // then moves loading to IO.
        GlobalScope.launch(Dispatchers.Main) {

            mWasPlayingAtFocusLost = false

            initMediaPlayerIfNeeded()

            mIsServiceInitialized = true

            mPlayOnPrepare = true
            setPlay(playingMode)
        }
    }

    //这里有大量的IO操作，防止创建 mPlayer 时候出现 ANR
    private fun play(musicEntity: AudioEntity?) {

        // Runs on an IO thread after reset, while the lock is held. It records the entity, sets a
        // data source for both retriever and player through the music proxy, and calls
        // prepareAsync, reporting playing=true before preparation finishes.
        try {
            musicEntity ?: run {
                LogUtils.w(TAG, "setPlay musicEntity is null")
                AudioPlayManager.notifyPlayStateChange(false, playingMode)
                return
            }
            playingMode = musicEntity

            val cacheAvailable =
                ProxyVideoCacheManager.getMusicProxy().isCached(musicEntity.url)
            val playUrl: String =
                ProxyVideoCacheManager.getMusicProxy().getProxyUrl(musicEntity.url)

            val retriever = MediaMetadataRetriever()

            // A cached track is opened as a Uri with this context; otherwise the proxy URL is
            // given as a plain string.
            if (cacheAvailable) {
                val uri = Uri.parse(playUrl)
                retriever.setDataSource(this@AudioPlayService, uri)
                mPlayer!!.setDataSource(this@AudioPlayService, uri)
            } else {
                retriever.setDataSource(playUrl, emptyMap())
                mPlayer!!.setDataSource(playUrl)
            }
            retriever.release()


            LogUtils.i(TAG, "setPlay start prepare")
            // prepareAsync returns at once; onPrepared or onError continue the flow later.
            mPlayer!!.prepareAsync()

            AudioPlayManager.notifyPlayStateChange(true, playingMode)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, "setPlay error: $e message: ${e.message}")
            // Skips forward until the count reaches the list size. With 3 tracks that all fail,
            // the first two failures call playNext and the third resets the count and reports
            // stopped. Each playNext queues a new IO job that waits for the lock this call still
            // holds.
            mPlayFailCount++
            if (mPlayFailCount < mMusicList.size) {
                playNext()
            } else {
                mPlayFailCount = 0
                AudioPlayManager.notifyPlayStateChange(false, playingMode)
            }

        }
    }

    /**
     * Position comes from a url match; with no match pos is -1. In order mode the last index wraps
     * to 0 (size 4, pos 3 gives 0) and any other index moves up one (pos -1 gives 0).
     */
    private fun playNext() {
        val curMusicInfo: AudioEntity = playingMode ?: return
        val size = mMusicList.size
        val curMusicEntity = mMusicList.find {
            it.url == curMusicInfo.url
        }

        val pos = mMusicList.indexOf(curMusicEntity)
        if (playModel == 1) {
            // With one entry the random mode always goes to index 0, so a redraw never has to
            // avoid the only index left.
            val index = if (size > 1) {
                // Never picks the current position again; with pos -1 any index may come up.
                generateRandomNumber(0, size, pos)
            } else {
                0
            }
            AudioPlayManager.notifyPlayStateChange(false, playingMode)
            setPlay(mMusicList[index])
        } else {
            if (pos == size - 1) {
                AudioPlayManager.notifyPlayStateChange(false, playingMode)
                setPlay(mMusicList[0])
            } else {
                setPlay(mMusicList[pos + 1])
            }
        }
    }

    /**
     * Mirror of playNext: pos 0, or no match (-1), wraps to the last entry (size 4 gives 3);
     * otherwise it steps back one.
     */
    private fun playPre() {
        val curMusicInfo: AudioEntity = playingMode ?: return
        val curMusicEntity = mMusicList.find {
            it.url == curMusicInfo.url
        }

        val pos = mMusicList.indexOf(curMusicEntity)
        val size = mMusicList.size
        if (playModel == 1) {
            val index = if (size > 1) {
                generateRandomNumber(0, size, pos)
            } else {
                0
            }
            AudioPlayManager.notifyPlayStateChange(false, playingMode)

            setPlay(mMusicList[index])
        } else {
            if (pos <= 0) {
                AudioPlayManager.notifyPlayStateChange(false, playingMode)
                setPlay(mMusicList[size - 1])
            } else {
                setPlay(mMusicList[pos - 1])
            }
        }
    }

    /**
     * Draws from start inclusive to end exclusive and draws again while the result equals exclude,
     * so the range must hold another value; callers ensure this by passing size > 1. Example:
     * range 0..3, exclude 1, a draw of 1 is retried.
     */
    private fun generateRandomNumber(start: Int, end: Int, exclude: Int): Int {
        val secure = Random.nextInt(start, end)

        return if (secure == exclude) {
            generateRandomNumber(start, end, exclude)
        } else {
            secure
        }
    }

    /**
     * The player is created on the caller's thread; reset and load then run on IO, so the IO work
     * never builds the player itself.
     */
    private fun setPlay(musicEntity: AudioEntity?) {
        initMediaPlayerIfNeeded()
        if (mPlayer == null) {
            LogUtils.w(TAG, "setPlay mPlayer is null")
            AudioPlayManager.notifyPlayStateChange(false, playingMode)
            return
        }
        GlobalScope.launch(Dispatchers.IO) {
            // The lock makes each reset and play() pair run one at a time on IO threads.
            synchronized(lock) {
                mPlayer?.reset()
                play(musicEntity)
            }
        }
    }

    /**
     * Always reports playing and restarts the ticker, whatever state start() leaves the player in.
     */
    private fun resumePlay() {
        initMediaPlayerIfNeeded()
        mPlayer?.start()

        requestAudioFocus()
        AudioPlayManager.notifyPlayStateChange(true, playingMode)

        handleProgressHandler(true)
    }

    // 申请 audioFocus
    private fun requestAudioFocus() = mOreoFocusHandler?.requestAudioFocus(this)

    /**
     * Reports stopped and removes the ticker, so no progress is sent while paused.
     */
    private fun pausePlay() {
        initMediaPlayerIfNeeded()
        mPlayer?.pause()
        AudioPlayManager.notifyPlayStateChange(false, playingMode)

        handleProgressHandler(false)
    }

    /**
     * Builds the player only when none exists, with a partial wake lock so the CPU keeps running
     * during playback, and this service as the prepared, completion and error listener.
     */
    private fun initMediaPlayerIfNeeded() {
        if (mPlayer == null) {
            mPlayer = MediaPlayer().apply {
                setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                setOnPreparedListener(this@AudioPlayService)
                setOnCompletionListener(this@AudioPlayService)
                setOnErrorListener(this@AudioPlayService)
            }
        }
    }
}
