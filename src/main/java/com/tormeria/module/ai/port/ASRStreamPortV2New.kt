/*
 * Streams raw audio over an OkHttp WebSocket to a recognition and translation service and reports
 * results on the main thread through a BaseCallback of (index, text) pairs. start opens the
 * socket, and onOpen sends a login message (operationType 1). A 200 login reply makes the port
 * send init (type 2) with the language ids, and a 200 init reply marks it connected, starts a
 * 5-second keep-alive loop and lets sendData push bytes. Type 8 messages carry recognition or
 * translation text, which becomes partial and final callbacks with running sentence indexes.
 * connectState is written from the socket thread and read by callers, and it gates sending,
 * reconnecting and restarting.
 */
package com.tormeria.module.ai.port

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.CacheManager
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.storage.UserDao
import com.tormeria.commponent.module.ai.DeviceChannel
import com.tormeria.commponent.module.buryPoint.AppStabilityDisConnCode
import com.tormeria.commponent.module.buryPoint.AppStabilityPointMgr
import com.tormeria.commponent.module.buryPoint.AppStabilityType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString.Companion.toByteString
import org.json.JSONObject

class ASRStreamPortV2New(private val client: OkHttpClient, private val isReconnect: Boolean) :
  WebSocketListener() {

  private val TAG = "ASRStreamPortV2New"

  /**
   * Connection states; ARREARS and TIMEOUT also block reStart, and ARREARS blocks sendData too.
   */
  private val STATE_CONNECTING = 0
  private val STATE_TIMEOUT = -3
  private val STATE_ARREARS = -2
  private val STATE_NOT_CONNECT = -1
  private val STATE_CONNECTED = 1

  /**
   * Every callback is posted here so listeners run on the main thread;
   * removeCallbacksAndMessages(null) also drops queued keep-alives, restarts and results.
   */
  private val handler = Handler(Looper.getMainLooper())

  /**
   * Written on OkHttp's listener thread and read from callers' threads, hence volatile.
   */
  @Volatile
  private var connectState = STATE_NOT_CONNECT

  private var webSocket: WebSocket? = null

  /**
   * Changes only when start is called with refreshUUid true, so reconnects reuse the same id in
   * the URL; destroy resets it to 0.
   */
  private var uuid = 0L
  private var fromLanguageId = 0
  private var toLanguageId = 0
  private var projectId = -1
  private var sign: String = ""

  /**
   * Translation sentence index: partials carry the current value, and each non-empty final carries
   * it and then advances it.
   */
  @Volatile
  private var afterIndex = 0

  /**
   * Recognition sentence index, advanced the same way as afterIndex.
   */
  @Volatile
  private var beforeIndex = 0
  /**
   * Set by destroy and onClosed and cleared only by start; while set, sendData, keep-alive and
   * reStart do nothing.
   */
  private var isClose = false

  /**
   * One-shot listener: handlerSwitchLanguage invokes it at most once and then clears it.
   */
  private var mSwitchLanCallback: ((Boolean) -> Unit)? = null
  private var callback: BaseCallback<Pair<Int?, String?>>? = null

  val state: Int
    get() = connectState

  /**
   * Runs handlerSwitchLanguage with code 0, so a pending listener gets false.
   */
  private val mSwitchLanguageRunnable = Runnable {
    LogUtils.i(TAG, "switch language timeout")
    handlerSwitchLanguage(0)
  }

  fun setCallback(callback: BaseCallback<Pair<Int?, String?>>?) {
    this.callback = callback
  }

  /**
   * The end message (type 5) goes out while webSocket is still set, before the callback is cleared
   * and the socket is closed.
   */
  fun destroy() {
    LogUtils.i(TAG, "destroy")
    uuid = 0
    sendEndSocket()
    callback = null
    mSwitchLanCallback = null
    afterIndex = 0
    beforeIndex = 0
    isClose = true
    handler.removeCallbacksAndMessages(null)
    stop()
  }

  /**
   * Audio is dropped unless connected. With isReconnect, the first chunk after a drop calls start
   * with the stored params, without refreshing uuid; later chunks return while CONNECTING, so no
   * second socket opens.
   */
  fun sendData(data: ByteArray) {
    if (isClose || connectState == STATE_ARREARS) {
      return
    }
    if (connectState != STATE_CONNECTED) {
      if (isReconnect && connectState != STATE_CONNECTING) {
        LogUtils.i(TAG, "sendData Auto reconnect")
        start(fromLanguageId, toLanguageId, projectId, sign = sign)
      }
      return
    }
    webSocket?.send(data.toByteString())
  }

  override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
    LogUtils.i(TAG, "onClosed")
    // A close from a socket that is no longer the current one leaves the live state untouched.
    if (webSocket !== this.webSocket) {
      return
    }
    // Keeps ARREARS so sendData and reStart stay blocked after the server closes.
    if (connectState == STATE_ARREARS) {
      return
    }
    connectState = STATE_NOT_CONNECT
    // With isClose set, reStart refuses to reconnect until start is called again.
    isClose = true
    handler.removeCallbacksAndMessages(null)
    handler.post { callback?.callback(3, Pair<Int?, String?>(0, "")) }
    AppStabilityPointMgr.disconnectPoint(AppStabilityType.TYPE_REAL_TIME_COMMUNICATION)
  }

  /**
   * Unlike onClosed, this does not check which socket failed and leaves isClose unset, so reStart
   * and reconnect can still open a new socket.
   */
  override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
    LogUtils.e(TAG, "onFailure: " + t.message + " ")
    connectState = STATE_NOT_CONNECT
    handler.removeCallbacksAndMessages(null)
    handler.post { callback?.callback(-1, Pair<Int?, String?>(0, "")) }
    AppStabilityPointMgr.disconnectPoint(
      AppStabilityType.TYPE_REAL_TIME_COMMUNICATION,
      AppStabilityDisConnCode.SERVER_ERROR
    )
  }

  /**
   * The arrears and timeout codes are checked before operationType, so any message type can end
   * the session. Login, init, timeout and language-switch replies are handled in any state; only
   * results (type 8) need CONNECTED.
   */
  override fun onMessage(webSocket: WebSocket, text: String) {
    LogUtils.i(TAG, "onMessage: $text")
    val json = JSONObject(text)
    val code = json.getInt("code")
    if (checkArrears(code)) {
      return
    }
    if (checkTimeout(code)) {
      return
    }
    val operationType = json.getInt("operationType")
    if(operationType == 1) {
      handlerLogin(code)
      return
    }
    if (operationType == 2) {
      handlerInit(code)
      return
    }
    if (operationType == 9) {
      handlerTimeout()
      return
    }
    if (operationType == 10) {
      handlerSwitchLanguage(code)
      return
    }
    if (connectState != STATE_CONNECTED) {
      return
    }
    if (operationType == 8) {
      handlerMessage(text)
    }
  }

  /**
   * The socket reference is stored here, not in start, so until open it may still point at the
   * previous socket.
   */
  override fun onOpen(webSocket: WebSocket, response: Response) {
    LogUtils.i(TAG, "onOpen")
    this.webSocket = webSocket
    val loginData = buildLoginParams()
    webSocket.send(loginData)
    // The login params carry the user token, so they are not written to the log
    LogUtils.i(TAG, "send login params")
  }

  /**
   * Moves to ARREARS and clears all queued work, including the keep-alive loop.
   */
  private fun checkArrears(code: Int): Boolean {
    if (code == 100012) {
      LogUtils.i(TAG, "checkArrears 能量不够")
      connectState = STATE_ARREARS
      handler.removeCallbacksAndMessages(null)
      handler.post { callback?.callback(STATE_ARREARS, Pair<Int?, String?>(0, "")) }
      AppStabilityPointMgr.disconnectPoint(
        AppStabilityType.TYPE_REAL_TIME_COMMUNICATION,
        AppStabilityDisConnCode.INSUFFICIENT_ENERGY
      )
      return true
    }
    return false
  }

  /**
   * Moves to ARREARS but reports TIMEOUT (-3) to the callback; the queue is not cleared, so the
   * next keep-alive tick stops because the state is no longer CONNECTED.
   */
  private fun checkTimeout(code: Int): Boolean {
    if (code == 100021) {
      LogUtils.i(TAG, "checkTimeout 时间上限")
      connectState = STATE_ARREARS
      handler.post { callback?.callback(STATE_TIMEOUT, Pair<Int?, String?>(0, "")) }
      AppStabilityPointMgr.disconnectPoint(
        AppStabilityType.TYPE_REAL_TIME_COMMUNICATION,
        AppStabilityDisConnCode.USE_TIMEOUT
      )
      return true
    }
    return false
  }

  /**
   * On success the keep-alive loop starts here, so it runs only after init succeeds.
   */
  private fun handlerInit(code: Int) {
    if (code == 200) {
      connectState = STATE_CONNECTED
      handler.post { callback?.callback(0, Pair<Int?, String?>(0, "")) }
      sendKeepData()
      AppStabilityPointMgr.connectSuccessPoint(AppStabilityType.TYPE_REAL_TIME_COMMUNICATION)
    } else {
      connectState = STATE_NOT_CONNECT
      stop()
      // The closed socket is let go, so its close is not taken for the end of the session.
      webSocket = null
      handler.removeCallbacksAndMessages(null)
      handler.post { callback?.callback(-1, Pair<Int?, String?>(0, "")) }
      AppStabilityPointMgr.disconnectPoint(
        AppStabilityType.TYPE_REAL_TIME_COMMUNICATION,
        AppStabilityDisConnCode.SERVER_ERROR
      )
    }
  }

  /**
   * Init uses the language ids stored at the time the reply arrives, so setLanguage calls made
   * during login take effect.
   */
  private fun handlerLogin(code: Int) {
    if (code == 200) {
      LogUtils.i(TAG, "handlerHeader success")
      val initParams = buildInitParams()
      webSocket?.send(initParams)
      LogUtils.i(TAG, "send init params: $initParams")
    } else {
      LogUtils.i(TAG, "handlerHeader fail")
      connectState = STATE_NOT_CONNECT
      stop()
      webSocket = null
      handler.removeCallbacksAndMessages(null)
      handler.post { callback?.callback(-1, Pair<Int?, String?>(0, "")) }
      AppStabilityPointMgr.disconnectPoint(
        AppStabilityType.TYPE_REAL_TIME_COMMUNICATION,
        AppStabilityDisConnCode.SERVER_ERROR
      )
    }
  }

  /**
   * The text is parsed again; if both keys are present, only recognition results are used.
   */
  private fun handlerMessage(data: String) {
    try {
      val json = JSONObject(data)
      val result = json.getJSONObject("data")
      if (result.has("asr_results")) {
        jsonAsr(result)
      } else if (result.has("trans_results")) {
        jsonTrans(result)
      }
    } catch (e: Exception) {
      LogUtils.i(TAG, "handlerMessage: " + e.message)
    }
  }

  /**
   * The pending timeout runnable is removed first, so the listener cannot fire twice.
   */
  private fun handlerSwitchLanguage(code: Int) {
    LogUtils.d(TAG, "mSwitchLanCallback = " + (mSwitchLanCallback == null))
    handler.removeCallbacks(mSwitchLanguageRunnable)
    if (mSwitchLanCallback != null) {
      mSwitchLanCallback!!.invoke(code == 200)
    }
    mSwitchLanCallback = null
  }

  /**
   * TIMEOUT keeps isValid true but makes reStart refuse; the callback receives -1.
   */
  private fun handlerTimeout() {
    connectState = STATE_TIMEOUT
    handler.post { callback?.callback(STATE_NOT_CONNECT, Pair<Int?, String?>(0, "")) }
  }

  /**
   * Callers treat a server-reported timeout as still valid.
   */
  fun isValid(): Boolean {
    return connectState == STATE_CONNECTED || connectState == STATE_TIMEOUT
  }

  /**
   * Example: partials for the first sentence post code 5 with index 0; a non-empty final posts
   * code 1 with index 0, and later partials use 1. An empty final posts nothing and keeps the
   * index. The index is copied before posting because the post runs after the increment.
   */
  private fun jsonAsr(result: JSONObject) {
    try {
      val jsonObject = result.getJSONObject("asr_results")
      val isFinish = jsonObject.getBoolean("final_result")
      val text = jsonObject.getString("text")
      if (isFinish) {
        val sentenceSeq = jsonObject.getInt("sentence_seq")
        if (!TextUtils.isEmpty(text)) {
          val index = beforeIndex
          LogUtils.d(TAG, "asr final index = $beforeIndex")
          handler.post { callback?.callback(1, Pair(index, text)) }
          beforeIndex++
        }
      } else {
        LogUtils.d(TAG, "asr index = $beforeIndex")
        val index = beforeIndex
        handler.post { callback?.callback(5, Pair<Int?, String?>(index, text)) }
      }
    } catch (e: Exception) {
      LogUtils.i(TAG, "asrResult: " + e.message)
    }
  }

  /**
   * sentence_seq is read before the branch, so a partial without it throws and is dropped, whereas
   * jsonAsr reads it only for finals.
   */
  private fun jsonTrans(result: JSONObject) {
    try {
      val jsonObject = result.getJSONObject("trans_results")
      val isFinish = jsonObject.getBoolean("final_result")
      val text = jsonObject.getString("text")
      val sentenceSeq = jsonObject.getInt("sentence_seq")
      if (isFinish) {
        if (!TextUtils.isEmpty(text)) {
          LogUtils.d(TAG, "trans final index = $afterIndex")
          val index = afterIndex
          handler.post { callback?.callback(2, Pair(index, text)) }
          afterIndex++
        }
      } else {
        LogUtils.d(TAG, "trans index = $afterIndex")
        val index = afterIndex
        handler.post { callback?.callback(6, Pair<Int?, String?>(index, text)) }
      }
    } catch (e: Exception) {
      LogUtils.i(TAG, "transResult: " + e.message)
    }
  }

  /**
   * operationType values are sent as strings, as in every builder below.
   */
  private fun sendEndSocket() {
    val json = JSONObject()
    json.put("operationType", "5")
    val endData = json.toString()
    webSocket?.send(endData)
  }

  /**
   * Reschedules itself every 5000 ms and stops once the port closes or leaves CONNECTED; clearing
   * the handler queue cancels the pending tick.
   */
  private fun sendKeepData() {
    if (isClose || connectState != STATE_CONNECTED) {
      return
    }
    val keepData = buildKeepParams()
    webSocket?.send(keepData)
    handler.postDelayed({ sendKeepData() }, 5000L)
  }

  /**
   * Login reads the user token, the device channel and the serial cached under the last device's
   * MAC; code is empty when there is no last device.
   */
  private fun buildLoginParams(): String {
    val jsonParent = JSONObject()
    val jsonHeader = JSONObject()
    jsonParent.put("operationType", "1")
    jsonParent.put("headers", jsonHeader)
    jsonHeader.put("uToken", UserDao.getToken())
    jsonHeader.put("channelId", DeviceChannel.channelId)
    jsonHeader.put("productId", DeviceChannel.productId)
    jsonHeader.put("modelType", "2")
    jsonHeader.put("clientType", "2")
    jsonHeader.put("ruleContentType", projectId)
    jsonHeader.put(
      "snCode",
      CacheManager.getString("device_sn_" + DeviceDao.getLastDeviceMac())
    )
    val lastDevice = DeviceDao.getLastDevice()
    val code = lastDevice?.code ?: ""
    jsonHeader.put("code", code)
    return jsonParent.toString()
  }

  private fun buildInitParams(): String {
    val jsonParent = JSONObject()
    jsonParent.put("operationType", "2")
    jsonParent.put("fromLanguageId", fromLanguageId)
    jsonParent.put("toLanguageId", toLanguageId)
    return jsonParent.toString()
  }

  private fun buildResumeParams(): String {
    val jsonParent = JSONObject()
    jsonParent.put("operationType", "3")
    return jsonParent.toString()
  }

  private fun buildPauseParams(): String {
    val jsonParent = JSONObject()
    jsonParent.put("operationType", "4")
    return jsonParent.toString()
  }

  private fun buildKeepParams(): String {
    val jsonParent = JSONObject()
    jsonParent.put("operationType", "6")
    return jsonParent.toString()
  }

  private fun buildSwitchLanguageParams(fromId: Int, toId: Int): String {
    val jsonParent = JSONObject()
    jsonParent.put("operationType", "10")
    jsonParent.put("fromLanguageId", fromId)
    jsonParent.put("toLanguageId", toId)
    return jsonParent.toString()
  }

  /**
   * Ignored silently unless connected.
   */
  fun pause() {
    if (connectState == STATE_CONNECTED) {
      LogUtils.i(TAG, "pause")
      val data = buildPauseParams()
      webSocket?.send(data)
    }
  }

  fun resume() {
    if (connectState == STATE_CONNECTED) {
      LogUtils.i(TAG, "resume")
      val data = buildResumeParams()
      webSocket?.send(data)
    }
  }

  /**
   * The reconnect runs 500 ms later and becomes a no-op if a connection is already CONNECTING or
   * CONNECTED by then; destroy's queue clear cancels it.
   */
  fun reStart() {
    LogUtils.d(TAG, "reStart connectState = $connectState ; isClose = $isClose")
    if (connectState == STATE_ARREARS ||
      connectState == STATE_TIMEOUT ||
      isClose
    ) {
      return
    }
    handler.postDelayed(
      {
        start(fromLanguageId, toLanguageId, projectId, sign = sign)
      },
      500L
    )
  }

  /**
   * Only stores the values; they reach the server at the next start and init, and start overwrites
   * them with its own arguments.
   */
  fun setLanguage(from: Int, to: Int, projectId: Int) {
    fromLanguageId = from
    toLanguageId = to
    this.projectId = projectId
  }

  /**
   * Returns early while CONNECTING or CONNECTED, so repeated calls open one socket. This object is
   * the listener for the new socket, and its reference is stored in onOpen.
   */
  fun start(from: Int, to: Int, projectId: Int, refreshUUid: Boolean = false, sign: String) {
    if (connectState == STATE_CONNECTING || connectState == STATE_CONNECTED) {
      return
    }
    LogUtils.i(
      TAG,
      "start connect from: $from, to: $to, projectId: $projectId, connectState: $connectState" +
              " refreshUUid:$refreshUUid, sign: $sign"
    )
    this.sign = sign
    fromLanguageId = from
    toLanguageId = to
    this.projectId = projectId
    connectState = STATE_CONNECTING
    isClose = false
    if (refreshUUid) {
      uuid = System.currentTimeMillis()
    }
    val realTimeUrl = DeviceChannel.getRealTimeURL(uuid.toString(), "V2", sign)
    LogUtils.i(TAG, "start connect uuid: $uuid")
    val request: Request = Request.Builder().url(realTimeUrl).build()
    client.newWebSocket(request, this)
    AppStabilityPointMgr.startPoint(AppStabilityType.TYPE_REAL_TIME_COMMUNICATION)
  }

  /**
   * Closes with code 1000 and ignores errors; the state is not changed here, and onClosed handles
   * it if this is still the current socket.
   */
  fun stop() {
    try {
      webSocket?.close(1000, "")
    } catch (e: Exception) {
    }
  }
}
