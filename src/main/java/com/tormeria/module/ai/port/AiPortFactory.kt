/*
 * Hands out new instances of the AI module's ports, one per call, with nothing cached. Ports that
 * consume server-sent events get an EventSource.Factory built over WKHttpClient.aiBrotliClient.
 * Ports that make plain HTTP calls get WKHttpClient.aiClient, and the rest are built with no
 * arguments. It also holds the numeric ASR and TTS status codes that the ports report through
 * their callbacks.
 */
package com.tormeria.module.ai.port

import com.tormeria.common.network.WKHttpClient

import okhttp3.OkHttpClient
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources

object AiPortFactory {

    fun createASRStream(): ASRStreamPort {
        return ASRStreamPort(getFactory())
    }

    fun createASRStream2(): ASRStreamPortV2 {
        return ASRStreamPortV2(getFactory())
    }

    fun createAsrLlmTts(): ASRLlmTtsFileStreamPort {
        return ASRLlmTtsFileStreamPort(getFactory())
    }

    fun createAsrSingle(): ASRSinglePort {
        return ASRSinglePort()
    }

    /**
     * isReconnect is passed to the constructor unchanged; this factory does nothing else with it.
     */
    fun createAsrStream(isReconnect: Boolean): ASRStreamPortV1New {
        return ASRStreamPortV1New(getClient(), isReconnect)
    }

    fun createAsrStream2(isReconnect: Boolean): ASRStreamPortV2New {
        return ASRStreamPortV2New(getClient(), isReconnect)
    }

    fun createAudio(): AudioPort {
        return AudioPort()
    }

    fun createBigFileAsr(): BigFileAsrPort {
        return BigFileAsrPort()
    }

    fun createI2TSport(): I2TSport {
        return I2TSport()
    }

    fun createIR(): IRPort {
        return IRPort()
    }

    fun createIT2TPort(): IT2TPort {
        return IT2TPort(getFactory())
    }

    fun createMeet(): MeetPort {
        return MeetPort()
    }

    fun createMusic(): MusicPort {
        return MusicPort()
    }

    fun createP2PTrans(): P2PTransPort {
        return P2PTransPort()
    }

    fun createParadigmAsr(): ParadigmAsrPort {
        return ParadigmAsrPort(getClient())
    }

    fun createT2T(): T2TPort {
        return T2TPort(getFactory())
    }

    fun createTSStream(): TSStreamPort {
        return TSStreamPort(getFactory())
    }

    fun createTTSDownload(): TTSDownloadPort {
        return TTSDownloadPort(getFactory())
    }

    fun createTTSStream(): TTSStreamPort {
        return TTSStreamPort(getFactory())
    }

    fun createZero(): ZeroClient {
        return ZeroClient(getClient())
    }

    fun createZeroTTS(): ZeroTTSClient {
        return ZeroTTSClient(getClient())
    }

    fun createZeroVision(): ZeroVisionClient {
        return ZeroVisionClient(getFactory())
    }

    /**
     * A new EventSource.Factory is built on every call, but each one wraps the same
     * aiBrotliClient, so all SSE ports share that client's connection settings.
     */
    private fun getFactory(): EventSource.Factory {
        return EventSources.createFactory(WKHttpClient.aiBrotliClient)
    }

    /**
     * Returns WKHttpClient.aiClient as is, so every port built with it uses the same client
     * instance.
     */
    private fun getClient(): OkHttpClient {
        return WKHttpClient.aiClient
    }

    /**
     * Zero means success and negative values are failure kinds. Positive values mark results,
     * stream and language events; 4 is not assigned.
     */
    const val ASR_STATUS_SUCCESS = 0
    const val ASR_STATUS_ERR = -1
    const val ASR_STATUS_ARREARS = -2
    const val ASR_STATUS_TIMEOUT = -3
    const val ASR_STATUS_NET_ERROR = -4
    const val ASR_STATUS_CANCEL = -5
    const val ASR_STATUS_RESULT = 1
    const val ASR_STATUS_RESULT_TRANSLATE = 2
    const val ASR_STATUS_CLOSE = 3
    const val ASR_STATUS_STEAM = 5
    const val ASR_STATUS_STEAM_TRANSLATE = 6
    const val ASR_STATUS_LANGUAGE_ID = 7

    /**
     * TTS codes occupy 10 to 13, a range apart from the ASR codes above, so a callback that
     * receives both kinds can tell them apart.
     */
    const val TTS_STATUS_START = 10
    const val TTS_STATUS_CLOSE = 11
    const val TTS_STATUS_ERR = 12
    const val TTS_STATUS_ING = 13
}
