/*
 * Listener for image recognition events; implementers must supply onStateChanged and onError,
 * while the result, answer and question updates default to doing nothing.
 */
package com.tormeria.module.sdk.api.callback

import com.tormeria.module.sdk.api.service.IImageRecognitionService

interface ImageRecognitionCallback {
    fun onStateChanged(state: IImageRecognitionService.RecognitionState)
    fun onComplete(result: IImageRecognitionService.RecognitionResult) {
        // 默认空实现，子类可以选择实现
    }

    fun onError(error: String)
    fun onAnswerUpdated(answer: String, isComplete: Boolean) {
        // 默认空实现，子类可以选择实现
    }

    fun onQuestionUpdated(question: String) {
        // 默认空实现，子类可以选择实现
    }
}
