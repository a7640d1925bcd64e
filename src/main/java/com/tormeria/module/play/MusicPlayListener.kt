/*
 * Receives play-state, progress, prepared and completion events, each callback annotated to run on
 * the main thread.
 */
package com.tormeria.module.play

import androidx.annotation.MainThread

interface MusicPlayListener {

    @MainThread
    fun onMusicPlayStateChange(isPlay: Boolean,musicId:Long)

    @MainThread
    fun onProgressChange(progress:Int,duration:Int)

    /**
     * 播放器准备完毕
     */
    @MainThread
    fun onPrepared()

    /**
     * 播放完成
     */
    @MainThread
    fun onCompletion()

}
