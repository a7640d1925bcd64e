package com.tormeria.commponent.api

/**
 * Receives the results of TtsService.startRecognition.
 */
interface AsrCallback
