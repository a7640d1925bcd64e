/*
 * Obtains a photo for a glasses question, either as a file path from the device socket or as a
 * Bitmap saved to a PNG, and passes the path to GlassesChatMgr.start, which uploads it and asks
 * the question. A missing image is reported to the chat UI callback as (-1, -1). startIR
 * separately sends an intent string to the IR port.
 */
package com.tormeria.module.glasses.handler

import android.graphics.Bitmap
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.ai.AiIntent
import com.tormeria.commonui.utils.ImageUtils
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import com.tormeria.module.ai.port.AiPortFactory

/**
 *  眼镜图像识别器
 */
object GlassesIRMgr {

    private const val TAG = "GlassesIRMgr"

    private val port = AiPortFactory.createIR()

    fun startAnalyzeImages(question: String) {
        LogUtils.i(TAG, "startAnalyzeImages")
        DevSocketMgr.getCurrentImg(object : BaseCallback<String>() {
            override fun callback(code: Int, title: String?) {
                if (title==null) {
                    LogUtils.i(TAG, "startAnalyzeImages getImg fail")
                    GlassesChatMgr.uiCallback?.callback(-1, -1)
                } else {
                    LogUtils.i(TAG, "startAnalyzeImages getImg success")
                    GlassesChatMgr.start(question, title)
                }
            }
        })

    }

    fun startAnalyzeImages2(question: String, bitmap: Bitmap?)  {
        LogUtils.i(TAG, "startAnalyzeImages2")
        if (bitmap==null) {
            LogUtils.i(TAG, "startAnalyzeImages2 getImg fail")
            GlassesChatMgr.uiCallback?.callback(-1, -1)
        } else {
            // The current time in milliseconds in the name keeps each capture in its own file.
            val imgPath = ImageUtils.saveBitMapPng(bitmap, "ir_${System.currentTimeMillis()}.png")
            GlassesChatMgr.start(question, imgPath!!)
        }
    }


    suspend fun startIR(intent: String): AiIntent? {
        return port.start(75, intent)
    }


}
