/*
 * Runs the glasses AI chat screen: it shows the glasses camera preview, takes a question as typed
 * text or as recorded speech, hands it to GlassesChatMgr and GlassesIRMgr, and redraws the chat
 * list from the status codes those managers report. isGlasses2 is read in initData and must be set
 * before initViews, because it picks the preview path (RTSP player with DevP2PMgr, or SurfaceView
 * frames from DevSocketMgr) and the matching teardown in onDestroy. loadData registers mCallback
 * as GlassesChatMgr.uiCallback, so answer progress reaches this screen from then on. Typed and
 * spoken questions follow the same route: create or extend the chat, run startIR, then either
 * continue the text chat or analyze a camera image.
 */
package com.tormeria.module.glasses.activity

import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.EventMgr
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.base.BaseViewModel
import com.tormeria.common.base.SimpleCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.AppPath
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.CustomToastUtil
import com.tormeria.commonui.utils.RecordTouchHelper
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.utils.Util
import com.tormeria.commponent.module.ai.GlassesLanguageMgr
import com.tormeria.commponent.module.ai.RecordManger
import com.tormeria.commponent.module.buryPoint.DeviceBuryPointMgr
import com.tormeria.commponent.module.device.work.devNet.DevP2PMgr
import com.tormeria.commponent.module.device.work.devNet.DevSocketMgr
import com.tormeria.module.ai.bean.TSTBean
import com.tormeria.module.ai.port.ASRStreamPortV2
import com.tormeria.module.ai.port.AiPortFactory
import com.tormeria.module.glasses.R
import com.tormeria.module.glasses.adapter.GlassesChatAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesMainBinding
import com.tormeria.module.glasses.dialog.GlassesChatInputDialog
import com.tormeria.module.glasses.handler.GlassesChatMgr
import com.tormeria.module.glasses.handler.GlassesIRMgr
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import xyz.doikki.videoplayer.ijk.IjkPlayerFactory
import xyz.doikki.videoplayer.player.BaseVideoView
import kotlin.math.abs

/**
 * AI intelligent question and answer
 */
@Route(path = "/glasses/chat")
class GlassesChatActivity : BaseActivity<BaseViewModel, ActivityGlassesMainBinding>() {

    /**
     * Last visible window height seen by the layout listener, so keyboard handling only runs when
     * that height changes.
     */
    private var usableHeightPrevious = 0 //keyboard
    private var isShowKeyboard = false //keyboard
    /**
     * Updated only when the keyboard is judged open, and passed to the expanded input dialog; it
     * stays 0 if the keyboard was never detected.
     */
    private var keyboardHeight = 0 //keyboard height
    /**
     * Highest line count of the streaming answer seen so far; it is reset to 0 for each new or
     * refreshed question so auto-scroll starts again.
     */
    private var tempTextLineCount = 0 //line
    private var mWindowHeight = 0 //height
    /**
     * Start time of the current recording, used to report its length in whole seconds.
     */
    private var recordTimeStamp = 0L //record time
    /**
     * Lets videoCallback hide the loading overlay through the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True between onStart and onStop; socket frames are drawn only while it is true.
     */
    private var isStart = false
    var isGlasses2 = false //glasses 2.0
    /**
     * Holds the send and ASR coroutines; it is cancelled in onDestroy.
     */
    private val scope = MainScope()
    private val mAdapter by lazy { GlassesChatAdapter() }
    private val inputDialog by lazy { GlassesChatInputDialog(context) }

    override fun initData() {
        super.initData()
        // With no stored device this falls back to false, which selects the socket video path.
        isGlasses2 = DeviceDao.getLastDevice()?.isGlasses2 ?: false
    }

    override fun initViews() {
        super.initViews()

        if (isGlasses2){
            mBinding.rtspPlayView.setPlayerFactory(IjkPlayerFactory.create())
            showRtsp()

            mBinding.rtspPlayView.visibility = View.VISIBLE
            mBinding.surfaceView.visibility = View.GONE

            // Glasses 2 uses P2P; only onDisconnect in p2pCallback acts, and it closes the screen.
            DevP2PMgr.registerCallback(this, p2pCallback)

        } else {
            // Older glasses stream frames over the socket into surfaceView through videoCallback.
            DevSocketMgr.registerVideoCallback(this, videoCallback)
            //glass 1.0
            mBinding.rtspPlayView.visibility = View.GONE
            mBinding.surfaceView.visibility = View.VISIBLE
        }

        inputDialog.callback = dialogCallback

        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // The history list cannot be opened while an answer is in progress.
                if (GlassesChatMgr.isWorking()) {
                    CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.glasses_common_tip9))
                } else {
                    startActivityForResult(Intent(context, GlassesHistoryListActivity::class.java), 100)
                }
            }
        })

        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Shows the send button when there is text, otherwise the switch-to-voice button.
                if ((mBinding.etInput.text?.length ?: 0) > 0) {
                    mBinding.flSend.visibility = View.VISIBLE
                    mBinding.flCheckAudio.visibility = View.GONE
                } else {
                    mBinding.flSend.visibility = View.GONE
                    mBinding.flCheckAudio.visibility = View.VISIBLE
                }

                //if line >= 4, show expand
                val lineCount = mBinding.etInput.lineCount
                // The expand button appears once the input wraps to 4 or more lines.
                mBinding.flExpand.setVisibility(if (lineCount < 4) View.GONE else View.VISIBLE)
            }
        })

        mBinding.flExpand.setOnClickListener {
            inputDialog.show(mBinding.etInput.text.toString(), keyboardHeight)
        }

        mBinding.flSend.setOnClickListener {
            // Trimmed text is sent; an empty result shows a tip in sendText instead.
            sendText(mBinding.etInput.text.toString().trim())
        }

        mBinding.flCheckAudio.setOnClickListener {
            mBinding.clInputAudio.visibility = View.VISIBLE
            mBinding.clInputText.visibility = View.GONE
        }

        mBinding.flCheckText.setOnClickListener {
            mBinding.clInputAudio.visibility = View.GONE
            mBinding.clInputText.visibility = View.VISIBLE
        }

        // Returning true consumes every touch event, so the record helper sees the whole press,
        // move and release sequence.
        mBinding.clInputAudio.setOnTouchListener { v, event ->
            checkRecordState(v, event!!)
            true
        }

        mBinding.rvContent.adapter = mAdapter

        // Keyboard show and hide are detected from layout changes of clContent; the listener is
        // removed in onDestroy.
        mBinding.clContent.viewTreeObserver.addOnGlobalLayoutListener(listener)

        mWindowHeight = UIHelper.getWindowHeight(context)

        // after the input dialog closes, move the cursor to the end
        inputDialog.setOnDismissListener { dialog -> mBinding.etInput.setSelection(mBinding.etInput.text?.length ?: 0) }

        mAdapter.setOnItemChildClickListener(ChatChildClickListener(this))

        // Posted so the preview is sized after layout; it keeps a 16:9 frame with integer
        // division, e.g. width 1064 gives 1064/16 = 66 and height 594.
        Handler(Looper.getMainLooper()).post {
            val width = UIHelper.getWindowWidth(context) - UIHelper.dp2px(16f)
            val height = 9 * (width / 16)
            UIHelper.setViewSize(mBinding.clPreview, width, height)
        }

        mBinding.rtspPlayView.setListener(rtspListener)
    }

    /**
     * Called through ChatChildClickListener. Play toggles answer playback, copy puts the answer on
     * the clipboard, and refresh clears the answer and asks the same question again.
     */
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val id = view?.id
        if (id == R.id.iv_chat_gpt_play) {
            val chat = mAdapter.data[position]
            if (GlassesChatMgr.isPlaying()) {
                GlassesChatMgr.stopPlay()
                DeviceBuryPointMgr.sendAiIdentifyObjBtnClick(2)
            } else {
                GlassesChatMgr.startPlay(chat.languageId, chat.answer)
                DeviceBuryPointMgr.sendAiIdentifyObjBtnClick(1)
            }

        } else if (id == R.id.iv_chat_gpt_copy) {
            ClipboardUtils.copyText(mAdapter.data[position].answer)
            CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.device_tip_2004))
        } else if (id == R.id.iv_chat_gpt_refresh) {
            mAdapter.data[position].answer = ""
            // Resets the line counter so the regenerated answer scrolls into view as it grows.
            tempTextLineCount = 0
            GlassesChatMgr.refreshQuestion(mAdapter.data[position].question)
            DeviceBuryPointMgr.sendAiIdentifyObjBtnClick(3)
        }
    }

    /**
     * State 3 hides the preview loading overlay; -1 and 5 close the screen.
     */
    private val rtspListener = object : BaseVideoView.OnStateChangeListener{
        override fun onPlayStateChanged(playState: Int) {
            LogUtils.i(TAG, "onPlayStateChanged state: $playState")
            when(playState){
                3 -> {
                    mBinding.llPreviewLoading.visibility = View.GONE
                }

                //RTSP exceptional end
                 -1, 5 -> {
                    finish()
                }
            }
        }

        override fun onPlayerStateChanged(playerState: Int) {}
    }

    override fun loadData() {
        super.loadData()
        //register callback
        GlassesChatMgr.uiCallback = mCallback
        showData()
    }

    /**
     * Unregisters callbacks, stops chat work and stops the preview path chosen by isGlasses2, then
     * posts the camera-close event.
     */
    override fun onDestroy() {
        super.onDestroy()
        inputDialog.callback = null
        scope.cancel()
        GlassesChatMgr.stop()
        mBinding.clContent.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        if (isGlasses2){
            DevP2PMgr.unregister(this)
            DevP2PMgr.stopShow()
        } else {
            DevSocketMgr.unregister(this)
            DevSocketMgr.stop()
        }

        EventMgr.glassesCloseCamera.post(true)
    }

    override fun onStart() {
        super.onStart()
        isStart = true
    }

    override fun onStop() {
        super.onStop()
        isStart = false
    }

    ///////////////// keyboard resize ///////////////
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { possiblyResizeChildOfContent() }

    /**
     * Compares the root view height with the visible frame. With root 2400 and usable 1500 the
     * difference is 900, more than 2400/4 = 600, so the keyboard counts as open and keyboardHeight
     * becomes 900. With usable 2300 the difference is 100, so it counts as closed.
     */
    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            var windowHeightNow = 0
            val rootViewHeight = mBinding.clContent.rootView.height
            val heightDifference = rootViewHeight - usableHeightNow
            if (heightDifference > rootViewHeight / 4) {
                //if height>1/4, means keyboard open
                keyboardHeight = heightDifference
                isShowKeyboard = true
                windowHeightNow = usableHeightNow
            } else {
                isShowKeyboard = false
                windowHeightNow = UIHelper.getWindowHeight(context)
            }
            mWindowHeight = windowHeightNow
            scrollToBottom()
            mBinding.clContent.requestLayout()
            // Saved only after handling, so a layout pass with the same height does nothing.
            usableHeightPrevious = usableHeightNow
        }
    }

    /**
     * Height of the visible display frame; it shrinks when the soft keyboard covers part of the
     * window.
     */
    private fun computeUsableHeight(): Int {
        val rect = Rect()
        mBinding.clContent.getWindowVisibleDisplayFrame(rect)
        return rect.bottom - rect.top
    }

    /** roll to bottom */
    private fun scrollToBottom() {
        //smooth scroll by the content height over 200 ms
        mBinding.rvContent.smoothScrollBy(0, mBinding.clContent.height, null,  200)
    }

    /**
     * Rejects the send while an answer is in progress or the text is empty; otherwise it clears
     * the input, hides the keyboard and processes the question in scope.
     */
    private fun sendText(question: String) {
        if (GlassesChatMgr.isWorking()) {
            CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.glasses_common_tip9))
        } else {
            if (TextUtils.isEmpty(question)) {
                CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.string_one_trans_tip))
            } else {
                if (inputDialog.isShowing()) inputDialog.dismiss()
                tempTextLineCount = 0
                mBinding.etInput.setText("")
                KeyboardUtils.hideSoftInput(mBinding.etInput)

                scope.launch {
                    // No chat yet means this is the first question, which always goes to image
                    // analysis.
                    val isCreate = GlassesChatMgr.glassesChat == null
                    //store data
                    if (isCreate) {
                        GlassesChatMgr.createChat(question)
                    } else {
                        GlassesChatMgr.addQuestion(question)
                    }
                    val aiIntent = GlassesIRMgr.startIR(question)
                    // Follow-up questions continue as text unless intent recognition asks for a
                    // photo; in that case a new image is analyzed.
                    if (!isCreate && aiIntent?.isTakePhoto != true) {
                        GlassesChatMgr.inputQuestion(question)
                    } else {
                        if (isGlasses2){
                            // Glasses 2 sends a screenshot of the RTSP view; older glasses call
                            // startAnalyzeImages with the question only.
                            GlassesIRMgr.startAnalyzeImages2(question, mBinding.rtspPlayView.doScreenShot())
                        } else {
                            GlassesIRMgr.startAnalyzeImages(question)
                        }
                    }
                }
                DeviceBuryPointMgr.sendAiIdentifyObjSendClick(1, 0, question.length)
            }
        }
    }

    /**
     * During a phone call, and while an answer is in progress, recording is refused; the toast is
     * shown only on ACTION_DOWN so it does not repeat on every move event.
     */
    private fun checkRecordState(v: View, event: MotionEvent) {
        if (Util.isTelephonyCalling(context)) {
            if (event.action == MotionEvent.ACTION_DOWN) {
                CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.sound_record_telephone_tip))
            }
        } else {
            if (!GlassesChatMgr.isWorking()) {
                // Stops parent views from taking over the gesture during press and move, so a drag
                // stays with the record button.
                v.parent.requestDisallowInterceptTouchEvent(event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)
                mRecordHelp.handlerInput(event, v.width, v.height)
            } else {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.glasses_common_tip9))
                }
            }
        }
    }

    // p: 0 pressed, 1 released; on release, o 2/3 cancels the recording
    private val mRecordHelp: RecordTouchHelper by lazy{
        // Release with o 0 or 4 stops normally, so the audio reaches ASR. Release with any other o
        // value leaves the recording and the UI unchanged.
        RecordTouchHelper(context) { p, o ->
            if (p == 0) {
                startRecord()
                refreshRecordUI(true)
            } else if (p == 1) {
                if (o == 0) {
                    stopRecord(false)
                    refreshRecordUI(false)
                } else if (o == 2 || o == 3) {
                    stopRecord(true)
                    refreshRecordUI(false)
                } else if (o == 4) {
                    stopRecord(false)
                    refreshRecordUI(false)
                }
            }
        }
    }

    private fun startRecord() {
        LogUtils.i(TAG, "startRecord")
        // The file name carries the current time in milliseconds, so each recording gets its own
        // PCM file.
        val recordUrl = "${AppPath.getGlassesDir()}record/audio_${System.currentTimeMillis()}.pcm"
        recordTimeStamp = System.currentTimeMillis()
        // Answer playback is stopped before the microphone starts.
        GlassesChatMgr.stopPlay()
        RecordManger.startRecord(104, context, recordUrl) { code, state, data ->
            if (code == -1) {
                LogUtils.i(TAG, "handlerRecord record audio fail")
            } else if (code == 1) {
                LogUtils.i(TAG, "record end")
                startAsr(recordUrl)
                val gap = abs(System.currentTimeMillis() - recordTimeStamp)
                DeviceBuryPointMgr.sendAiIdentifyObjSendClick(2, gap / 1000, 0)
            }
        }
    }

    //end recording
    private fun stopRecord(isCancel: Boolean) {
        LogUtils.i(TAG, "stopRecord")
        // A cancelled recording calls resetRecord instead of stopRecord.
        if (isCancel) {
            RecordManger.resetRecord()
        } else {
            RecordManger.stopRecord()
        }
    }

    /**
     * One ASR stream port is created with the activity and reused for every recording.
     */
    private val asr2Port: ASRStreamPortV2 = AiPortFactory.createASRStream2()

    //to transfer audio to text
    private fun startAsr(audioPath: String) {
        LogUtils.i(TAG, "startAsr")
        LoadingDialog.showLoading(context)

        scope.launch {
            // The language id is read on the IO dispatcher, and the stream starts back on the main
            // scope.
            val languageId = withContext(Dispatchers.IO) {
                GlassesLanguageMgr.getLanguageId()
            }
            asr2Port.start(
                45, languageId.toString(), audioPath, transStreamCallback, 1, true
            )
        }
    }

    /**
     * While speaking, the record hint and release prompt replace the idle label and the
     * text-switch button.
     */
    private fun refreshRecordUI(isSpeak: Boolean) {
        mBinding.tvInputAudio.visibility = if (isSpeak) View.GONE else View.VISIBLE
        mBinding.flCheckText.visibility = if (isSpeak) View.GONE else View.VISIBLE
        mBinding.llTouchUp.visibility = if (isSpeak) View.VISIBLE else View.GONE
        mBinding.tvRecordTip.visibility = if (isSpeak) View.VISIBLE else View.GONE
    }

    /** reload all data */
    private fun showData() {
        // Does nothing until a chat exists.
        if (GlassesChatMgr.glassesChat == null) return
        mAdapter.setList(GlassesChatMgr.glassesChat?.chatList)
    }

    /** show existing data, or leave when the first answer failed */
    private fun onErrorJump() {
        // An existing chat whose first answer is not pending is just redrawn; otherwise a network
        // error toast is shown and the screen closes.
        if (GlassesChatMgr.glassesChat != null && GlassesChatMgr.glassesChat?.isFirsting != true) {
            showData()
        } else {
            CustomToastUtil.show(context, getString(com.tormeria.commonui.R.string.chat_gpt_network_err))
            finish()
        }
    }

    /** callback */
    private val transStreamCallback: BaseCallback<TSTBean> = object : BaseCallback<TSTBean>() {
        // Code 1 carries recognized text; -1 and -2 are passed on as an empty result, so parseAsr
        // dismisses the loading dialog. Each call is launched because parseAsr suspends.
        override fun callback(code: Int, bean: TSTBean?) {
            LogUtils.i(TAG, "transStreamCallback $code ; $bean")
            when (code) {
                1 -> {
                    scope.launch { parseAsr(bean?.asr_results?.text ?: "") }
                }

                -2, -1 -> {
                    scope.launch { parseAsr("") }
                }
            }
        }
    }

    /**
     * Follows the same create-or-add and startIR routing as sendText, but without clearing the
     * input or reporting a send; on success the loading dialog stays up until mCallback reports
     * status 1 or -1.
     */
    suspend fun parseAsr(result: String) {
        if (TextUtils.isEmpty(result)) {
            LogUtils.i(TAG, "startAsr fail")
            LoadingDialog.dismissLoading()
        } else {
            LogUtils.i(TAG, "startAsr result: $result")

            val isCreate = GlassesChatMgr.glassesChat == null
            if (isCreate) {
                GlassesChatMgr.createChat(result)
            } else {
                GlassesChatMgr.addQuestion(result)
            }

            val aiIntent = GlassesIRMgr.startIR(result)
            if (!isCreate && aiIntent?.isTakePhoto != true) {
                GlassesChatMgr.inputQuestion(result)
            } else {
                if (isGlasses2){
                    val screenShot = mBinding.rtspPlayView.doScreenShot()
                    GlassesIRMgr.startAnalyzeImages2(result, screenShot)
                } else {
                    GlassesIRMgr.startAnalyzeImages(result)
                }
            }
        }
    }

    /** answer callback */
    private val mCallback: BaseCallback<Int> = object : BaseCallback<Int>() {
        // Statuses 99, 3 and 4 redraw only the last item, with 3 also measuring lines and 4 also
        // scrolling and reporting answer length. Status 2 redraws the last item when result is 0,
        // otherwise it replaces the list. Status 1 ends loading and resets the list, and -1 goes
        // to onErrorJump.
        override fun callback(status: Int, result: Int) {
            when (status) {
                99 -> mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                2 -> {
                    if (result == 0) {
                        mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                        return
                    }
                    // Uses !!, so this throws if the chat is null when status 2 arrives with a
                    // non-zero result.
                    mAdapter.setNewInstance(GlassesChatMgr.glassesChat?.chatList!!)
                    scrollToBottom()
                }

                3 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    mAdapter.refreshLastText(lineCountCallback)
                }

                4 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    scrollToBottom()
                    DeviceBuryPointMgr.sendAiIdentifyObjAnswerClick(mAdapter.data[mAdapter.data.lastIndex].answer.length)
                }

                1 -> {
                    LoadingDialog.dismissLoading()
                    mAdapter.setList(GlassesChatMgr.glassesChat?.chatList!!)
                }

                -1 -> {
                    LoadingDialog.dismissLoading()
                    onErrorJump()
                }
            }
        }
    }

    private val lineCountCallback: BaseCallback<Int> = object : BaseCallback<Int>() {
        override fun callback(code: Int, lineCount: Int) {
            // Scrolls only when the answer gains lines, e.g. 3 to 5 scrolls, while 5 to 5 does
            // not.
            if (lineCount > tempTextLineCount) {
                tempTextLineCount = lineCount
                scrollToBottom()
            }
        }
    }

    /** input dialog callback */
    private val dialogCallback: BaseCallback<String> = object : BaseCallback<String>() {
        // The dialog text is always copied back to the input; only code 1 also sends it.
        override fun callback(code: Int, t: String) {
            mBinding.etInput.setText(t)
            if (code == 1) {
                sendText(t.trim())
            }
        }
    }

    //////////////////////  socket video
    private val videoCallback = object : SimpleCallback<GlassesChatActivity, ByteArray?>(this) {
        // Code -3 closes the screen. Code 2 delivers a frame, which is drawn only when it is
        // non-null and the activity is started.
        override fun onCallback(code: Int, t: ByteArray?) {
            when (code) {
                -3 -> {
                    finish()
                }

                2 -> {
                    // The visibility check avoids posting again once the overlay is hidden.
                    if (mBinding.llPreviewLoading.visibility == View.VISIBLE) {
                        handler.post { mBinding.llPreviewLoading.visibility = View.GONE }
                    }
                    if (isStart && t != null) {
                        mBinding.surfaceView.postFrame(t)
                    }
                }
            }
        }
    }

    //////////////////////  rtsp video
    private fun showRtsp(){
        // The RTSP address comes from DevP2PMgr.getIp.
        mBinding.rtspPlayView.setRtspIp(DevP2PMgr.getIp())
        mBinding.rtspPlayView.startRtsp()
    }

    private val p2pCallback: DevP2PMgr.OnP2PCallback =  object : DevP2PMgr.OnP2PCallback {
        override fun onConnectSuccess(ads: String) {
        }

        override fun onConnectFail() {
        }

        override fun onDisconnect() {
            finish()
        }
    }
}
