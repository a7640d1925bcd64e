package callback

/**
 * Listener of the AI assistant session (WearFitAiMgr): recording, ASR, LLM, TTS and connection
 * events, reported to the screen that registered it.
 */
interface AiCallback {
    fun onAsrResult(text: String)

    fun onAsrStart()

    fun onConnectStatusChange(status: Int)

    fun onEnergyLess()

    fun onLLMResult(text: String)

    fun onLLMStream(text: String)

    fun onLLMTimeout()

    fun onRecordCountDown(second: String)

    fun onRecordFail()

    fun onRecordFinish()

    fun onRecordStart()

    fun onRecordTimeout()

    fun onTtsPlayChange(isPlay: Boolean) {}

    fun onTtsTimeout()
}
