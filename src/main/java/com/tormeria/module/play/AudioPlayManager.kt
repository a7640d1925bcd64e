/*
 * Controls audio playback from anywhere in the app by turning each call into an action intent,
 * carrying a Bundle of arguments, that starts AudioPlayService. It keeps its own copy of the play
 * list and the business type. Progress, duration, mode, the current item and the playing state are
 * read back from the service's static getters. The service reports progress and state through the
 * notify methods, which switch to the main thread before calling every registered listener.
 */
package com.tormeria.module.play

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.blankj.utilcode.util.CollectionUtils
import com.tormeria.common.base.BaseApplication
import com.tormeria.module.play.models.AudioEntity

object AudioPlayManager {
    const val TAG = "AudioPlayManager"

    /**
     * 列表顺序播放
     */
    const val PLAY_MODEL_ORDER = 0

    /**
     * 随机播放
     */
    const val PLAY_MODEL_RANDOM = 1

    /**
     * 单曲循环
     */
    const val PLAY_MODEL_SINGLE = 2

    /**
     * Holds each listener at most once (checked with contains); the notify methods iterate it on
     * the main looper.
     */
    private val listenerList = ArrayList<AudioPlayListener>()

    /**
     * Only startPlay sets this, so it keeps the last started session's value, empty by default,
     * until the next startPlay.
     */
    private var mBusinessType = ""

    /**
     * Bound to the main looper so listener callbacks run on the UI thread whatever thread reports
     * progress or state.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun startPlay(
        list: ArrayList<AudioEntity>,
        index: Int = 0,
        playModel: Int = PLAY_MODEL_ORDER,
        businessType: String = ""
    ) {
        mBusinessType = businessType
        // Copying means later changes to the caller's list alter neither musicList nor the list
        // put into the bundle.
        val newList = ArrayList(list)
        // Replaces the whole local list, whereas addMusicList appends to it.
        musicList.clear()
        musicList.addAll(newList)
        val bundle = Bundle()
        bundle.putParcelableArrayList("musicList", newList)
        bundle.putInt("index", index)
        bundle.putInt("playModel", playModel)
        sendIntent(
            BaseApplication.getContext(),
            "com.tormeria.module.play.audio.action.START",
            bundle
        )
    }

    fun playPause() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.audio.action.PAUSE")
    }

    fun playPre() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.audio.action.PRE")
    }

    fun playNext() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.audio.action.NEXT")
    }

    fun finishPlay() {
        sendIntent(BaseApplication.getContext(), "com.tormeria.module.play.audio.action.STOP")
    }

    fun setPlayModel(playModel: Int = PLAY_MODEL_ORDER) {
        val bundle = Bundle()
        bundle.putInt("playModel", playModel)
        sendIntent(
            BaseApplication.getContext(),
            "com.tormeria.module.play.audio.action.SET_MODE",
            bundle
        )
    }

    fun setProgress(progress: Int) {
        val bundle = Bundle()
        bundle.putInt("progress", progress)
        sendIntent(
            BaseApplication.getContext(),
            "com.tormeria.module.play.audio.action.SET_PROGRESS",
            bundle
        )
    }

    /**
     * Local mirror of what was sent to the service; getPlayList returns this same instance rather
     * than a copy.
     */
    private var musicList = ArrayList<AudioEntity>()

    /**
     * 添加音频源
     */
    fun addMusicList(list: ArrayList<AudioEntity>, position: Int = -1) {
        // An empty list sends nothing and leaves musicList unchanged.
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        musicList.addAll(list)
        val bundle = Bundle()
        bundle.putParcelableArrayList("musicList", list)
        bundle.putInt("curPosition", position)
        sendIntent(
            BaseApplication.getContext(),
            "com.tormeria.module.play.audio.action.ADD_LIST",
            bundle
        )
    }

    /**
     * Explicit intent to AudioPlayService; the action string selects the command and the bundle
     * extras carry its arguments.
     */
    private fun sendIntent(context: Context, action: String, bundle: Bundle? = null) {
        val intent = Intent(context, AudioPlayService::class.java)
        intent.action = action
        if (bundle != null) {
            intent.putExtras(bundle)
        }
        // A failed startService is swallowed, so that command is dropped without any signal to the
        // caller.
        try {
            context.startService(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * 注册播放监听进度
     * @param listener
     */
    fun registerProgressListener(listener: AudioPlayListener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener)
        }
    }

    fun unregisterProgressListener(listener: AudioPlayListener) {
        listenerList.remove(listener)
    }

    fun notifyProgress(progress: Int, duration: Int) {
        // Posted rather than called directly, so listeners run later on the main thread, after
        // this method returns.
        handler.post {
            listenerList.forEach {
                it.onProgressChange(progress, duration)
            }
        }
    }

    fun notifyPlayStateChange(isPlay: Boolean, entity: AudioEntity?) {
        handler.post {
            listenerList.forEach {
                it.onMusicPlayStateChange(isPlay, entity)
            }
        }
    }

    fun getProgress(): Int {
        return AudioPlayService.getProgress()
    }

    fun getDuration(): Int {
        return AudioPlayService.getDuration()
    }

    fun getPlayModel(): Int {
        return AudioPlayService.getModel()
    }

    fun getBusinessType(): String {
        return mBusinessType
    }

    fun getCurrentPlay(): AudioEntity? {
        // The current item comes from the service's getPlayModel, while the mode number comes from
        // its getModel.
        return AudioPlayService.getPlayModel()
    }

    fun getPlayList(): ArrayList<AudioEntity> {
        return musicList
    }

    fun isPlaying(): Boolean {
        return AudioPlayService.isPlaying()
    }
}
