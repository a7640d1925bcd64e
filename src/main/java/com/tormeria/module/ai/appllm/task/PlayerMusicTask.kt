/*
 * Plays a song the model found. execute reads tool_result from the payload's result, saves a chat
 * bean marked as playing, starts MusicPlayManager with a one-item list and then registers a
 * listener. The listener and interrupt share that bean. A change to not playing, a completion or
 * an interrupt clears isPlay, calls AppLLM.playChange and unregisters the listener. interrupt also
 * stops playback.
 */
package com.tormeria.module.ai.appllm.task

import android.text.TextUtils
import com.tormeria.common.log.LogUtils
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.appllm.bean.AppLLMChatBean
import com.tormeria.module.ai.appllm.order.sendDevCtrl
import com.tormeria.module.play.MusicPlayListener
import com.tormeria.module.play.MusicPlayManager
import com.tormeria.module.play.models.MusicEntity
import org.json.JSONObject

/**
 * 音乐播放
 */
class PlayerMusicTask(payload: JSONObject) : AppLLMTask(payload) {

    /**
     * Stays null until execute reaches the play step, so earlier bean?. updates from the listener
     * or interrupt do nothing.
     */
    private var bean: AppLLMChatBean? = null

    private val playListener = object : MusicPlayListener {
        override fun onMusicPlayStateChange(isPlay: Boolean, musicId: Long) {
            if (isPlay) return
            bean?.isPlay = false
            AppLLM.playChange()
            unregister()
        }

        override fun onProgressChange(progress: Int, duration: Int) {
        }

        override fun onCompletion() {
            bean?.isPlay = false
            AppLLM.playChange()
            unregister()
        }

        override fun onPrepared() {
        }
    }

    private fun unregister() {
        MusicPlayManager.unregisterProgressListener(playListener)
    }

    override suspend fun execute() {
        // JSONObject(String) throws if result is missing, since optString then gives an empty
        // string.
        val result = JSONObject(payload.optString("result"))
        val musicJson = result.optString("tool_result")
        // Device command 5 is sent before any check, so it goes out even when no playable song
        // follows.
        ServiceManager.getDeviceService().sendData(sendDevCtrl(5))
        if (TextUtils.isEmpty(musicJson)) {
            LogUtils.i(TAG, "playMusic tool_result is empty")
            return
        }
        val music = JSONObject(musicJson)
        LogUtils.i(TAG, "execute PlayerMusicTask: $music")
        val url = music.optString("filePath")
        val name = music.optString("name")
        val singer = music.optString("artist")
        if (TextUtils.isEmpty(url)) {
            LogUtils.i(TAG, "playMusic url is empty")
            return
        }
        // singer is passed for both of the last two parameters.
        bean = AppLLMChatBean.createResultMusic(name, singer, singer)
        bean!!.isPlay = true
        AppLLM.saveCache(bean!!)

        // The current time serves as the music id, and startPlay gets the same id to pick this
        // entry from the one-item list.
        val entity = MusicEntity(System.currentTimeMillis(), url, name, "", singer)
        val list = arrayListOf(entity)
        MusicPlayManager.startPlay(list, entity.musicId, -1, false)
        MusicPlayManager.registerProgressListener(playListener)
    }

    override fun taskComplete(): Boolean {
        return true
    }

    /**
     * Unlike the other tasks, interrupt has effects here: it clears the playing flag, notifies
     * AppLLM, stops the player and removes the listener, and still returns true.
     */
    override fun interrupt(): Boolean {
        LogUtils.i(TAG, "PlayerMusicTask interrupt")
        bean?.isPlay = false
        AppLLM.playChange()
        MusicPlayManager.stop()
        unregister()
        return true
    }
}
