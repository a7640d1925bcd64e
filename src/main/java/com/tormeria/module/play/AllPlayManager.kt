/*
 * Pauses whichever of the audio, music and headline players is currently playing, then posts true
 * on the record event channel.
 */
package com.tormeria.module.play

import com.tormeria.common.EventMgr

object AllPlayManager {

    fun onPause(){
        if (AudioPlayManager.isPlaying()) {
            AudioPlayManager.playPause()
        }
        if (MusicPlayManager.isPlaying) {
            MusicPlayManager.pause()
        }
        if (HeadLinePlayManager.isPlaying()) {
            HeadLinePlayManager.playPause()
        }
        EventMgr.recordEvent.post(true)
    }
}
