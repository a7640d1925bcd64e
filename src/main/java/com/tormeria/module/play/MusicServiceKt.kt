/*
 * Resets a MediaPlayer, logging instead of throwing when reset() raises IllegalStateException.
 */
@file:JvmName("MusicServiceKt")

package com.tormeria.module.play

import android.media.MediaPlayer
import android.util.Log

internal fun MediaPlayer.safeReset() {
    try {
        reset()
    } catch (e: IllegalStateException) {
        Log.e("MediaPlayer", "reset() failed: invalid state", e)
    }
}
