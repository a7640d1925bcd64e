/*
 * Decodes an Opus file into a PCM file and lets a coroutine wait for the decode to finish. start
 * opens the output for appending and begins decoding. Each decoded frame is converted and written
 * in opusDecode. opusDecodeFinish closes the stream and resumes the caller with true.
 */
package com.tormeria.module.ai.call

import com.blankj.utilcode.util.CloseUtils
import com.tormeria.common.log.LogUtils
import java.io.BufferedOutputStream
import java.io.FileOutputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import l5.a_2

class Opus2Pcm: a_2 {
    private val TAG = "Opus2Pcm"

    private var callback: Continuation<Boolean>? = null

    private var os: BufferedOutputStream? = null

    override fun opusDecode(formatShortArray: ShortArray) {
        super.opusDecode(formatShortArray)
        os?.write(m5.a_2.a(formatShortArray))
    }

    override fun opusDecodeFinish() {
        super.opusDecodeFinish()
        LogUtils.i(TAG, "opusDecodeFinish")
        CloseUtils.closeIO(os)
        callback?.resume(true)
    }

    suspend fun start(opusPath: String, pcmPath: String): Boolean = suspendCoroutine {
        callback = it

        LogUtils.i(TAG, "start opusPath: $opusPath, pcmPath: $pcmPath")

        // The stream opens in append mode, so an existing PCM file grows instead of being
        // replaced.
        os = BufferedOutputStream(FileOutputStream(pcmPath, true))

        decodeOpusFile(opusPath, true)
    }
}
