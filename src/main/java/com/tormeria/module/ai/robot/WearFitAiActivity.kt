/*
 * Runs a chat screen where the user asks questions by holding a button to speak or by typing, and
 * shows the streamed answers with copy, re-ask and read-aloud actions on each row. Input passes
 * through guards for network, the Bluetooth link and the busy state of WearFitAiMgr before it
 * reaches the manager, and the manager answers through the AiCallback in mCallback, whose handlers
 * wrap their UI work in runOnUiThread. The adapter's list is the shared state: the last row is
 * always the exchange in progress, and mPlayIndex marks the row being read aloud. The callback is
 * registered in initData and removed in onDestroy under the same key that onResume passes to
 * setTag. On back, a new or changed conversation leads to a save dialog, and the screen finishes
 * once the view model reports a successful save.
 */
package com.tormeria.module.ai.robot

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.log.LogUtils
import com.tormeria.common.storage.DeviceDao
import com.tormeria.common.utils.BleUtils
import com.tormeria.common.utils.SystemUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.CommonCenterTipDialog
import com.tormeria.commonui.dialog.LoadingDialog
import com.tormeria.commonui.utils.RecordTouchHelper
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.utils.Util
import com.tormeria.commponent.Navigator
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.device.HeadsetService
import com.tormeria.module.ai.appllm.AppLLM
import com.tormeria.module.ai.databinding.ActivityWearFitAiBinding
import callback.AiCallback

@Route(path = "/ai/wearFitAi")
class WearFitAiActivity : BaseActivity<WearFitAiViewModel, ActivityWearFitAiBinding>() {
    /**
     * Rows of the conversation. For a new chat, index 0 is the greeting tip row added in loadData.
     */
    var mAdapter = ChatContentAdapter()

    /**
     * Main-looper handler whose pending callbacks and messages are all removed in onDestroy.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set to true by onRecordFinish and reset by onRecordStart. While it is true, onRecordFail
     * still cleans up but shows no toast.
     */
    private var isCancelRecord = false
    /**
     * Set by onRecordTimeout. While it is set, checkRecordState drops touch events until the next
     * DOWN, UP or CANCEL clears it.
     */
    private var isTimeout = false
    /**
     * 0 means a new chat and a positive value means a saved record. Its string form is the
     * callback key and the manager tag.
     */
    var mId = 0L
    /**
     * Snapshot of (row count, title) taken when a saved record loads. onBackPressed compares it
     * with the current state to detect edits. It stays null for new chats.
     */
    private var updateFlag: Pair<Int, String>? = null
    var mTitle = ""
    /**
     * Together with mLastOut, this holds the state that refreshBottomUi drew last, so repeated
     * identical calls return early.
     */
    private var mLastDown = false
    private var mLastOut = false
    /**
     * Row whose read-aloud the user started, or -1 when none is set. playIndex then falls back to
     * the last row.
     */
    private var mPlayIndex = -1
    /**
     * Built on first use, which is the first touch that gets past every guard in checkRecordState.
     */
    private val mRecordHelp: RecordTouchHelper by lazy {
        // type 0 starts recording; type 1 ends it, data tells how it ended
        RecordTouchHelper(this) { type, data ->
            when (type) {
                // A press starts recording for this chat's id. The false argument differs from the
                // true that stopRecord receives when the finger is released outside the button.
                0 -> {
                    WearFitAiMgr.startRecord(mId.toString(), false)
                    refreshBottomUi(isDown = true)
                }

                1 -> {
                    // Data 0 and 4 both stop with false and redraw the button as released. 1 and 2
                    // only redraw while the finger is held: inside for 1, outside for 2. 3 redraws
                    // the outside tip and stops with true.
                    when (data) {
                        0 -> {
                            refreshBottomUi()
                            WearFitAiMgr.stopRecord(false)
                        }

                        1 -> {
                            refreshBottomUi(isDown = true)
                        }

                        2 -> {
                            refreshBottomUi(isDown = true, isOut = true)
                        }

                        3 -> {
                            refreshBottomUi(isOut = true)
                            WearFitAiMgr.stopRecord(true)
                        }

                        4 -> {
                            refreshBottomUi()
                            WearFitAiMgr.stopRecord(false)
                        }
                    }
                }
            }
        }
    }

    override fun addObserve() {
        super.addObserve()
        // Fires after saveVoiceRecord's dialog asks the view model to save. Only a true result
        // closes the screen.
        mViewModel.saveAiRecordLiveData.observe(this) {
            if (it) {
                finish()
            }
        }
        mViewModel.aiRecordLiveData.observe(this) {
            // Picks the record whose id matches this screen. If none matches, the title, rows and
            // updateFlag stay unchanged.
            val first = it.firstOrNull { data -> data.id == mId }
            if (first != null) {
                mBinding.tvTitle.text = first.title
                mTitle = first.title
                mAdapter.setList(first.data)
                // Taken right after the rows load, so any later added row or title edit makes
                // onBackPressed offer to save.
                updateFlag = Pair(first.data.size, mTitle)
            }
        }
    }

    override fun dismissLoading() {
        super.dismissLoading()
        // Also closes the LoadingDialog opened by showLoading, which is used for connection loss
        // in onConnectStatusChange.
        LoadingDialog.dismissLoading()
    }

    override fun initData() {
        super.initData()
        // A missing extra gives 0, which makes this a new chat.
        mId = intent.getLongExtra("id", 0L)
        if (mId > 0) {
            // A saved record shows the title-edit button in place of the history menu.
            mBinding.ivEdit.visibility = View.VISIBLE
            mBinding.ivMenu.visibility = View.GONE
        }
        // Registered under mId's string form, the same key that onDestroy unregisters.
        WearFitAiMgr.registerCallback(mId.toString(), mCallback)
        AppLLM.appClose()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initViews() {
        super.initViews()
        // isFirst forces the first draw. Otherwise the default false/false arguments would match
        // the initial mLastDown/mLastOut and return at once.
        refreshBottomUi(true)
        setupWindowInsetsListenerEnhanced()
        mBinding.toolbar.setPadding(0, UIHelper.getStatusBarHeight(), 0, 0)
        mBinding.backImg.setOnClickListener {
            onBackPressed()
        }
        mBinding.ivMenu.setOnClickListener {
            Navigator.start(this, WearFitAiHistoryActivity::class.java)
            // Opening history stops the manager with false, where onDestroy uses true, and closes
            // the current last row.
            WearFitAiMgr.stop(false)
            refreshContentComplete()
        }
        mBinding.ivEdit.setOnClickListener {
            editRecordTitle()
        }
        //键盘
        mBinding.ivKeyBoard.setOnClickListener {
            mBinding.speakLayout.visibility = View.GONE
            mBinding.keyBoardLayout.visibility = View.VISIBLE
        }

        //声音
        mBinding.ivVoice.setOnClickListener {
            mBinding.speakLayout.visibility = View.VISIBLE
            mBinding.keyBoardLayout.visibility = View.GONE
            KeyboardUtils.hideSoftInput(this)
        }

        //按住说话
        mBinding.tvKeyBoard.setOnClickListener(null)
        mBinding.tvKeyBoard.setOnTouchListener { view, ev ->
            checkRecordState(view, ev)
            true
        }

        //发送文字
        mBinding.ivSend.setOnClickListener {
            // Checks run in order: network, then device link (ACTION_DOWN is passed so its toasts
            // show), then non-empty text, then manager busy.
            if (!SystemUtils.hasNetwork()) {
                ToastUtils.showToast(getString(R.string.tip_1026_1))
                return@setOnClickListener
            }
            if (!checkConnect(MotionEvent.ACTION_DOWN)) {
                return@setOnClickListener
            }
            val inputText = mBinding.chatInputEt.text.toString()
            if (!TextUtils.isEmpty(inputText)) {
                if (WearFitAiMgr.isWorking()) {
                    ToastUtils.showToast(getString(R.string.ai_robot_is_work))
                    return@setOnClickListener
                }
                sendQuestion(inputText)
                scrollToBottom()
                mBinding.chatInputEt.text?.clear()
                KeyboardUtils.hideSoftInput(this)
            }
        }
        mBinding.clDeepThink.setOnClickListener {
            // Switching modes is refused while recording or while another user of the recorder is
            // active. After a switch, the last row is marked complete.
            if (WearFitAiMgr.isRecording() || WearFitAiMgr.isOtherWorking()) {
                ToastUtils.showToast(getString(R.string.ai_robot_is_recording))
                return@setOnClickListener
            }
            if (!SystemUtils.hasNetwork()) {
                ToastUtils.showToast(getString(R.string.tip_1026_1))
                return@setOnClickListener
            }
            WearFitAiMgr.switchDeepThink()
            refreshDeepThink()
            refreshContentComplete()
        }

        mBinding.chatContentRv.adapter = mAdapter
        mAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mAdapter.getItem(position)
            when (view.id) {
                com.tormeria.module.ai.R.id.item_hs_chat_copy -> {
                    item.answer?.let {
                        ClipboardUtils.copyText(it)
                        ToastUtils.showToast(getString(R.string.device_tip_2004))
                    }
                }

                com.tormeria.module.ai.R.id.item_hs_chat_reset -> {
                    resetQuestion()
                }

                com.tormeria.module.ai.R.id.item_hs_chat_voice -> {
                    // Taps within one second of the last accepted tap under the TAG key are
                    // ignored, and so are rows with no answer yet.
                    if (!DebouncingUtils.isValid(TAG, 1000L) || TextUtils.isEmpty(item.answer)) {
                        return@setOnItemChildClickListener
                    }
                    if (!WearFitAiMgr.isRecording() && WearFitAiMgr.isOtherWorking()) {
                        ToastUtils.showToast(getString(R.string.record_is_users))
                        return@setOnItemChildClickListener
                    }
                    if (WearFitAiMgr.isWorking()) {
                        ToastUtils.showToast(getString(R.string.ai_robot_is_work))
                        return@setOnItemChildClickListener
                    }
                    // Tapping a row that is already playing stops it and clears only that row's
                    // flag.
                    if (item.isPlaying) {
                        WearFitAiMgr.stopPlayTts()
                        mAdapter.data[position].isPlaying = false
                        mAdapter.notifyItemChanged(position, "play")
                        return@setOnItemChildClickListener
                    }
                    // The answer is non-null here because empty answers returned above.
                    // Another row's playback is stopped while that row is still the one tracked.
                    stopPlayingTts()
                    // Remembered so the later TTS callbacks update this row instead of the last
                    // one.
                    mPlayIndex = position
                    WearFitAiMgr.startPlayTts(item.answer!!)
                }
            }
        }

        refreshDeepThink()
        // Status 1 means connected, matching onConnectStatusChange.
        refreshConnectStatus(WearFitAiMgr.getConnectStatus() == 1)
    }

    override fun loadData() {
        super.loadData()
        if (mId > 0) {
            // The rows arrive through aiRecordLiveData, handled in addObserve.
            mViewModel.requestAiRecord()
        } else {
            // The tip row has id -1 and an empty question. refreshAsrResult and
            // refreshContentComplete skip it, and refreshAnswer ignores it because its question is
            // empty.
            val chatEntity = ChatEntity(-1, "", "")
            chatEntity.answer = getString(R.string.ai_robot_content)
            chatEntity.isTip = true
            mAdapter.addData(0, chatEntity)
        }
    }

    override fun onBackPressed() {
        // Example: tip plus a voice placeholder still recording gives size 2 with the last row
        // recording, so the screen leaves without asking.
        if (mAdapter.data.size == 2 && mAdapter.data.last().isRecording) {
            super.onBackPressed()
            return
        }
        // Example: tip plus one typed question gives size 2 with the last row not recording, so
        // the save dialog is offered.
        if (mAdapter.data.size > 1 && mId == 0L) {
            saveVoiceRecord()
            return
        }
        if (mId > 0) {
            updateFlag?.let {
                // Example: a record loaded with 4 rows and then one new question gives 5 rows
                // against 4, so saving is offered. A renamed title does the same. If no record
                // matched, updateFlag is null and the screen just exits.
                if (it.first != mAdapter.data.size) {
                    saveVoiceRecord()
                    return
                }
                if (it.second != mTitle) {
                    saveVoiceRecord()
                    return
                }
            }
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.d(TAG, "onDestroy")
        // Drops anything still queued on the handler before the manager is released.
        handler.removeCallbacksAndMessages(null)
        WearFitAiMgr.unregisterCallback(mId.toString())
        WearFitAiMgr.stop(true)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, so the manager is tagged and started again for
        // this chat.
        WearFitAiMgr.setTag(mId.toString())
        WearFitAiMgr.start()
    }

    fun scrollToBottom() {
        // The 50 ms delay lets pending layout of newly added or changed rows run first. The list
        // then scrolls by one full visible height.
        mBinding.chatContentRv.postDelayed({
            mBinding.chatContentRv.smoothScrollBy(
                0,
                mBinding.chatContentRv.height
            )
        }, 50)
    }

    override fun showLoading() {
        super.showLoading()
        LoadingDialog.showLoading(this)
    }

    private fun checkConnect(ev: Int): Boolean {
        // Toasts appear only on ACTION_DOWN, so the MOVE events of a held press fail silently.
        val isShow = (ev == MotionEvent.ACTION_DOWN)
        if (!BleUtils.isBlueEnable()) {
            if (isShow) {
                ToastUtils.showToast(getString(R.string.tip25))
            }
            return false
        }
        // With no current device, the check fails without a toast.
        val device = DeviceDao.getCurrentDevice() ?: return false
        // productId 7 is checked through the headset service. Every other product goes through the
        // device service, using the device's mac in both cases.
        val connected = if (device.productId == 7) {
            val service: HeadsetService = ServiceManager.getHeadsetService()
            service.isConnected(device.mac)
        } else {
            ServiceManager.getDeviceService().isConnected(device.mac)
        }
        if (!connected) {
            if (isShow) {
                ToastUtils.showToast(getString(R.string.connect_tip))
            }
            return false
        }
        return true
    }

    private val mCallback = object : AiCallback {
        override fun onAsrResult(text: String) {
            // The tag is set again before the recognised text fills the placeholder row that
            // onAsrStart added.
            WearFitAiMgr.setTag(mId.toString())
            runOnUiThread {
                refreshBottomUi()
                refreshAsrResult(text)
            }
        }

        override fun onAsrStart() {
            runOnUiThread {
                // Placeholder row for the spoken question. refreshAsrResult turns it into the
                // question, and removeRecordingItem drops it on failure.
                val recording = ChatEntity(ChatEntity.generateId(), "", "")
                recording.isRecording = true
                mAdapter.addData(recording)
                scrollToBottom()
            }
        }

        override fun onConnectStatusChange(status: Int) {
            runOnUiThread {
                // Example: status 0 disables input and shows loading, status 1 enables it and
                // hides loading, and any other value disables input but also hides loading.
                refreshConnectStatus(status == 1)
                if (status == 0) {
                    showLoading()
                } else {
                    dismissLoading()
                }
            }
        }

        override fun onEnergyLess() {
            LogUtils.d(TAG, "onEnergyLess")
            runOnUiThread {
                // Handled like a failed recording: the button is reset and the placeholder
                // removed.
                refreshBottomUi()
                removeRecordingItem()
            }
        }

        override fun onLLMResult(text: String) {
            runOnUiThread {
                // Only closes the last row. Its text was already built chunk by chunk in
                // onLLMStream.
                refreshContentComplete()
            }
        }

        override fun onLLMStream(text: String) {
            runOnUiThread {
                // A parenthesised symbol is dropped from each chunk before it is appended to the
                // last row's answer.
                val txt = removeSpecificEmojiParentheses(text)
                refreshAnswer(txt)
                scrollToBottom()
            }
        }

        override fun onLLMTimeout() {
            LogUtils.d(TAG, "onLLMTimeout")
            runOnUiThread {
                refreshContentComplete()
            }
        }

        override fun onRecordCountDown(second: String) {
            runOnUiThread {
                // The countdown text is shown as received.
                mBinding.tvDuration.text = second
            }
        }

        override fun onRecordFail() {
            LogUtils.e(TAG, "onRecordFail")
            runOnUiThread {
                // After onRecordFinish has set isCancelRecord, a later failure is cleaned up
                // without a toast.
                if (!isCancelRecord) {
                    ToastUtils.showToast(getString(R.string.sound_record_fail))
                }
                refreshBottomUi()
                removeRecordingItem()
            }
        }

        override fun onRecordFinish() {
            LogUtils.d(TAG, "onRecordFinish")
            runOnUiThread {
                refreshBottomUi()
                isCancelRecord = true
                // Removes the placeholder only if the last row is still recording, which means no
                // recognised text has replaced it.
                removeRecordingItem()
            }
        }

        override fun onRecordStart() {
            LogUtils.d(TAG, "onRecordStart")
            // Called without runOnUiThread because it only resets the flag read by onRecordFail.
            isCancelRecord = false
        }

        override fun onRecordTimeout() {
            runOnUiThread {
                // The flag is set on the UI thread, where checkRecordState reads it.
                isTimeout = true
            }
        }

        override fun onTtsTimeout() {
            LogUtils.d(TAG, "onTtsTimeout")
            runOnUiThread {
                val index = playIndex()
                // TTS state is applied to the tapped row, else the last row. The empty check
                // guards the index of -1.
                if (mAdapter.data.isEmpty()) {
                    return@runOnUiThread
                }
                mAdapter.data[index].isPlaying = false
                mAdapter.notifyItemChanged(index, "play")
                // Clearing the tapped row lets the next playback fall back to the last row.
                mPlayIndex = -1
            }
        }

        override fun onTtsPlayChange(isPlaying: Boolean) {
            runOnUiThread {
                val adapter = mAdapter
                if (adapter.data.isEmpty()) {
                    return@runOnUiThread
                }
                // playIndex is safe here because the empty list returned above.
                val index = playIndex()
                adapter.data[index].isPlaying = isPlaying
                adapter.notifyItemChanged(index, "play")
                // Once it ends, the next playback (an answer's reply) goes to the last row again.
                if (!isPlaying) mPlayIndex = -1
            }
        }
    }

    /**
     * Every touch event on the talk button comes here. A failing guard only shows its toast on
     * ACTION_DOWN, and the event is then dropped without reaching mRecordHelp.
     */
    private fun checkRecordState(v: View, ev: MotionEvent) {
        val isShow = (ev.action == MotionEvent.ACTION_DOWN)
        // DOWN, UP and CANCEL clear the timeout. After a timeout, the rest of that press's MOVE
        // events are ignored, while a new press or the release are processed again.
        if (isShow || (ev.action == MotionEvent.ACTION_UP) || ev.action == MotionEvent.ACTION_CANCEL) {
            isTimeout = false
        }
        if (isTimeout) {
            return
        }
        if (Util.isTelephonyCalling(this@WearFitAiActivity)) {
            if (isShow) {
                Toast.makeText(
                    this@WearFitAiActivity,
                    getString(R.string.sound_record_telephone_tip),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        if (!SystemUtils.hasNetwork()) {
            if (isShow) {
                ToastUtils.showToast(
                    getString(R.string.tip_1026_1)
                )
            }
            return
        }
        if (!checkConnect(ev.action)) {
            return
        }
        if (WearFitAiMgr.isWorking()) {
            if (isShow) {
                ToastUtils.showToast(getString(R.string.ai_robot_is_work))
            }
            return
        }
        // && binds tighter than ||, so this reads (recording and started from the device) or (not
        // recording and another user working).
        if (WearFitAiMgr.isRecording() && WearFitAiMgr.isFromDevice()
            || (!WearFitAiMgr.isRecording() && WearFitAiMgr.isOtherWorking())
        ) {
            if (isShow) {
                ToastUtils.showToast(getString(R.string.record_is_users))
            }
            return
        }
        // The view size is passed so the helper can tell whether the finger has left the button.
        mRecordHelp.handlerInput(ev, v.width, v.height)
    }

    private fun editRecordTitle() {
        RecordEditDialog(this, mTitle) {
            // The new title also changes what onBackPressed compares with updateFlag.second.
            mTitle = it
            mBinding.tvTitle.text = it
        }.show()
    }

    private fun refreshAnswer(text: String) {
        val list = mAdapter.data
        // Empty lists and empty chunks are dropped.
        if (CollectionUtils.isEmpty(list)) {
            LogUtils.i(
                TAG,
                "refreshAnswer  list is null "
            )
            return
        }
        if (TextUtils.isEmpty(
                text
            )
        ) {
            LogUtils.i(
                TAG,
                "refreshAnswer  replyContent isEmpty "
            )
            return
        }
        val last = list.last()
        // Chunks are only appended to a row with a question, so the tip row and an unfilled voice
        // placeholder never receive answer text.
        if (TextUtils.isEmpty(last.question)) {
            LogUtils.i(
                TAG,
                "refreshAnswer question isEmpty "
            )
            return
        }
        // The first chunk sets the answer and rebinds the whole row. Later chunks are concatenated
        // and refreshed through refreshLastText. Example: "Hel" then "lo" gives "Hello".
        if (last.answer == null) {
            last.answer = text
            mAdapter.notifyItemChanged(list.lastIndex)
        } else {
            last.answer = last.answer + text
            mAdapter.refreshLastText()
        }
    }

    private fun refreshAsrResult(question: String) {
        if (mAdapter.data.isNotEmpty()) {
            val index = mAdapter.data.size - 1
            // Text is never written into the greeting tip row.
            if (mAdapter.data[index].isTip) {
                return
            }
            mAdapter.data[index].isRecording = false
            mAdapter.data[index].question = question
            // The question and realQuestion both get the recognised text, as in sendQuestion.
            mAdapter.data[index].realQuestion = question
            mAdapter.notifyItemChanged(index)
            scrollToBottom()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun refreshBottomUi(
        isFirst: Boolean = false,
        isDown: Boolean = false,
        isOut: Boolean = false
    ) {
        // Example: two MOVE events both reporting (isDown true, isOut false) redraw once, and the
        // second call returns here.
        if (!isFirst && mLastDown == isDown && mLastOut == isOut) {
            return
        }
        mLastDown = isDown
        mLastOut = isOut
        mBinding.tvKeyBoard.setBackgroundResource(
            if (isDown) R.drawable.shape_e5e5e5_r12 else com.tormeria.module.ai.R.drawable.shape_chat_btn
        )
        mBinding.tvKeyBoard.setTextColor(
            ContextCompat.getColor(
                this,
                if (isDown) R.color.color_4D4D4D else R.color.white
            )
        )
        //按住说话
        mBinding.tvKeyBoard.text = if (isDown) {
            if (isOut) {
                getString(R.string.ai_robot_btn_1)
            } else {
                getString(R.string.ai_robot_btn_2)
            }
        } else {
            getString(R.string.ai_robot_btn_3)
        }
        mBinding.speakTipLayout.background = ContextCompat.getDrawable(
            this,
            if (isOut) com.tormeria.module.ai.R.drawable.shape_speak_tip_sel else com.tormeria.module.ai.R.drawable.shape_speak_tip_nor
        )
        mBinding.ivSpeakTriangle.setImageResource(if (isOut) com.tormeria.module.ai.R.drawable.ic_triangle_sel else R.drawable.ic_triangle_nor)
        mBinding.tvSpeakTip.text = getString(if (isOut) R.string.ai_robot_btn_4 else R.string.ai_robot_btn_5)
        // The speaking tips panel and its animation show only while the button is held.
        mBinding.inputSpeakTipsView.visibility = if (isDown) View.VISIBLE else View.GONE
        if (isDown) {
            if (!mBinding.ivLoading.isAnimating) {
                mBinding.ivLoading.playAnimation()
            }
        } else {
            mBinding.ivLoading.pauseAnimation()
        }
        // INVISIBLE keeps the deep-think button's space in the layout while the button is held.
        mBinding.clDeepThink.visibility = if (isDown) View.INVISIBLE else View.VISIBLE
    }


    private fun refreshConnectStatus(isConnect: Boolean) {
        LogUtils.d(TAG, "refreshConnectStatus: $isConnect")
        // Controls are disabled only when the network is up and the device is not connected.
        // Without network they stay enabled, because the send and press handlers check the network
        // themselves.
        val disables = SystemUtils.hasNetwork() && !isConnect
        mBinding.ivSend.isEnabled = !disables
        mBinding.ivSend.alpha = if (disables) 0.4f else 1f
        mBinding.tvKeyBoard.isEnabled = !disables
        mBinding.tvKeyBoard.alpha = if (disables) 0.4f else 1f
        mBinding.clDeepThink.isEnabled = !disables
    }

    private fun refreshContentComplete() {
        if (mAdapter.data.isEmpty()) {
            return
        }
        val index = mAdapter.data.size - 1
        // The greeting tip row is never marked complete.
        if (mAdapter.data[index].isTip) {
            return
        }
        mAdapter.data[index].isComplete = true
        mAdapter.data[index].isPlaying = false
        // Every row is rebound, not only the last one, so all rows show the new state.
        mAdapter.notifyItemRangeChanged(0, mAdapter.data.size)
        scrollToBottom()
    }

    private fun refreshDeepThink() {
        // The state is read from the manager, so this also shows a switch made by switchDeepThink.
        val isDeepThinking = WearFitAiMgr.isDeepThinking()
        mBinding.clDeepThink.isSelected = isDeepThinking
        mBinding.ivDeepThink.setImageResource(if (isDeepThinking) com.tormeria.module.ai.R.drawable.ic_deep_thinking_sel else com.tormeria.module.ai.R.drawable.ic_deep_thinking)
        mBinding.tvDeepThink.setTextColor(
            ContextCompat.getColor(
                this,
                if (isDeepThinking) R.color.color_ff7300 else R.color.color_333333
            )
        )
    }

    private fun removeRecordingItem() {
        if (mAdapter.data.isNotEmpty()) {
            val index = mAdapter.data.size - 1
            // Only a trailing placeholder row is removed. Answered rows stay.
            if (mAdapter.data[index].isRecording) {
                mAdapter.removeAt(index)
                scrollToBottom()
            }
        }
    }

    private fun removeSpecificEmojiParentheses(text: String): String {
        // 正则表达式来匹配"()"包围的特定emoji
        val pattern = "\\(\\p{So}\\)"

        val regex = Regex(pattern)
        return regex.replace(text, "")
    }


    private fun resetQuestion() {
        if (mAdapter.data.isEmpty()) {
            return
        }
        // Whichever row's button was tapped, the question re-asked is always the one in the last
        // row.
        if (!WearFitAiMgr.isRecording() && WearFitAiMgr.isOtherWorking()) {
            ToastUtils.showToast(getString(R.string.record_is_users))
            return
        }
        if (WearFitAiMgr.isWorking()) {
            ToastUtils.showToast(getString(R.string.ai_robot_is_work))
            return
        }
        stopPlayingTts()
        val index = mAdapter.data.size - 1
        if (index < mAdapter.data.size) {
            val chatEntity = mAdapter.data[index]
            val question = chatEntity.question
            // Clearing the answer makes refreshAnswer start again from the first chunk of the new
            // stream.
            chatEntity.answer = null
            chatEntity.isComplete = false
            mAdapter.notifyItemChanged(index)
            WearFitAiMgr.sendData(question)
            scrollToBottom()
        }
    }

    private fun saveVoiceRecord() {
        val ss = arrayOf(
            getString(R.string.qinyou_quxiao),
            getString(R.string.set_baocun)
        )
        val tipDialog = CommonCenterTipDialog(
            this, getString(R.string.sound_save_record),
            getString(R.string.sound_save_current_record), ss
        )
        tipDialog.setCallBack(object : CommonCenterTipDialog.OnCommonBottomTipDialogCallBack {
            override fun onGreen() {
                // onGreen saves: a trailing voice placeholder is dropped first.
                if (mAdapter.data.last().isRecording) {
                    mAdapter.removeAt(mAdapter.data.size - 1)
                }
                if (TextUtils.isEmpty(mTitle)) {
                    // A missing title defaults to the question at index 1, the first real row
                    // after a new chat's tip. Example: rows [tip, "weather?"] gives "weather?".
                    mTitle = if (mAdapter.data.size > 1) {
                        mAdapter.data[1].question
                    } else {
                        mAdapter.data[mAdapter.data.size - 1].question
                    }
                }
                mAdapter.data[mAdapter.data.size - 1].isComplete = true
                // The screen finishes later, when saveAiRecordLiveData reports true.
                mViewModel.saveAiRecord(mId, mTitle, mAdapter.data)
            }

            override fun onRed() {
                // onRed leaves without saving.
                tipDialog.dismiss()
                finish()
            }
        })
        tipDialog.show()
    }

    private fun sendQuestion(question: String) {
        // Input made only of spaces is refused. Example: "  hi " is stored and sent as "hi".
        if (Regex("^ *$").matches(question)) {
            ToastUtils.showToast(getString(R.string.send_tips_empty))
            return
        }
        if (!WearFitAiMgr.isRecording() && WearFitAiMgr.isOtherWorking()) {
            ToastUtils.showToast(getString(R.string.record_is_users))
            return
        }
        if (WearFitAiMgr.isWorking()) {
            ToastUtils.showToast(getString(R.string.ai_robot_is_work))
            return
        }
        // Any read-aloud in progress is stopped before the new row is added.
        stopPlayingTts()
        val chat = ChatEntity(
            ChatEntity.generateId(),
            question.trim(),
            question.trim()
        )
        // The new row becomes the last one, so streamed answer chunks are appended to it.
        mAdapter.addData(chat)
        WearFitAiMgr.sendData(question.trim())
    }

    private fun setupWindowInsetsListenerEnhanced() {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.container) { view, windowInsets ->
            val systemBarsInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val imeInsets = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

            // 使用键盘高度或系统导航栏高度中的较大值
            val bottomInset = maxOf(systemBarsInsets.bottom, imeInsets.bottom)
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                bottomInset
            )
            // Consumed here, so child views do not apply the same insets again.
            WindowInsetsCompat.CONSUMED
        }

        // 触发应用
        ViewCompat.requestApplyInsets(mBinding.container)
    }

    /**
     * Example: with 5 rows, mPlayIndex 3 gives 3, while -1 or 7 gives 4. An empty list gives -1.
     */
    private fun playIndex(): Int =
        if (mPlayIndex in mAdapter.data.indices) mPlayIndex else mAdapter.data.size - 1

    private fun stopPlayingTts() {
        val index = playIndex()
        // The index check covers the -1 that playIndex returns for an empty list.
        if (index >= 0 && mAdapter.data[index].isPlaying) {
            LogUtils.d(TAG, "stopPlayingTts")
            WearFitAiMgr.stopPlayTts()
            mAdapter.data[index].isPlaying = false
            mAdapter.notifyItemChanged(index, "play")
        }
    }
}
