/*
 * Plays text-to-speech requests one at a time in first-in, first-out order on the given stream
 * port. start adds a request and calls execute, which starts the oldest item only when the port is
 * idle. The port callback registered at construction forwards the result code to the optional
 * listener and then starts the next item. destroy stops the port and clears everything still
 * waiting.
 */
package com.tormeria.module.ai

import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.TTSStreamPort

import java.util.ArrayDeque

class TTSQueue(private val port: TTSStreamPort) {
    private val queue = ArrayDeque<TTSBean>()
    private var callback: BaseCallback<String>? = null

    private fun execute() {
        if (queue.isEmpty()) return
        // While the port is busy, the item stays queued, and the port's completion callback calls
        // execute again to pick it up.
        if (port.isWorking()) {
            LogUtils.d("TTSQueue", "isWorking...")
            return
        }
        queue.poll()?.let { bean ->
            port.start(bean.function, bean.language, bean.text)
        }
    }

    fun start(text: String, language: String, function: Int) {
        queue.offer(TTSBean().apply {
            this.text = text
            this.language = language
            this.function = function
        })
        execute()
    }

    fun destroy() {
        port.stop()
        queue.clear()
    }

    /**
     * This counts as playing while audio is playing or while the port is still busy, so
     * isTtsPlaying stays true between those two states.
     */
    fun isPlaying(): Boolean = port.isPlaying() or port.isWorking()

    fun isMute(): Boolean = port.isMute()

    fun setIsOutPlay(isOutPlay: Boolean) {
        port.setIsOutPlay(isOutPlay)
    }


    fun setCallBack(callback: BaseCallback<String>) {
        this.callback = callback
    }

    fun setMute(isMute: Boolean) {
        port.setMute(isMute)
    }

    init {
        // When a TTS item finishes, notify and play the next queued item
        port.setCallback(object : BaseCallback<TSTBean>() {
            override fun callback(code: Int, t: TSTBean?) {
                // The outer listener gets only the code and an empty string, because the port's
                // TSTBean is not passed on.
                callback?.callback(code, "")
                execute()
            }
        })
    }

    private class TTSBean {
        var text = ""
        var language = ""
        var function: Int = 0
    }
}
