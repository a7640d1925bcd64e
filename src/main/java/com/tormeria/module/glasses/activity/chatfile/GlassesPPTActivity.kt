/*
 * A question-and-answer chat screen that sends questions to GlassesPPTMgr and shows its answers as
 * a growing list. A question can come from the text box, the expanded input dialog, press-and-hold
 * voice recording through RecordTouchHelper, or a tapped suggestion. Each route passes through
 * sendText, which starts a new chat or continues the current one in a coroutine. GlassesPPTMgr
 * reports progress through mCallback, registered in loadData, which refreshes the last row or
 * rebinds the list and then scrolls down. A global layout listener tracks the visible window
 * height to detect the soft keyboard and its height, which the input dialog receives; audio picks
 * and history choices come back through onActivityResult.
 */
package com.tormeria.module.glasses.activity.chatfile

import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.network.entity.glasses.ChatTextCase
import com.tormeria.common.utils.TimeUtils
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.utils.RecordTouchHelper
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.utils.Util
import com.tormeria.commonui.view.CommonPopupView
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.activity.store.GlassesAudioSelectActivity
import com.tormeria.module.glasses.adapter.GlassesChatCaseAdapter
import com.tormeria.module.glasses.adapter.GlassesChatFileAdapter
import com.tormeria.module.glasses.bean.AudioItemBean
import com.tormeria.module.glasses.databinding.ActivityGlassesPptBinding
import com.tormeria.module.glasses.dialog.GlassesChatInputDialog
import com.tormeria.module.glasses.handler.GlassesChatFileCacheMgr
import com.tormeria.module.glasses.handler.GlassesPPTMgr
import com.tormeria.module.glasses.viewmodel.ChatFileViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GlassesPPTActivity : BaseActivity<ChatFileViewModel, ActivityGlassesPptBinding>() {
    /**
     * MainScope runs on the main dispatcher, so createChat and start are launched from the UI
     * thread.
     */
    private val scope = MainScope()

    private val mAdapter by lazy { GlassesChatFileAdapter() }
    private val mCaseAdapter by lazy { GlassesChatCaseAdapter() }
    private val inputDialog by lazy {
        GlassesChatInputDialog(context)
    }
    private var popupView: CommonPopupView? = null

    // GlassesPPTMgr 的状态回调，按 code 刷新对话列表
    private val mCallback = object : BaseCallback<Int>() {
        // Codes -2 and -1 only redraw the last row, and 4 also scrolls down. Code 2 with t == 0
        // redraws the last row; any other t hides the suggestion card and rebinds the adapter to
        // the manager's whole chat list. Code 3 refreshes the last answer's text and measures it,
        // and 5 closes the audio popup.
        override fun callback(code: Int, t: Int) {
            LogUtils.i(TAG, "mCallback code = $code, t = $t")
            when (code) {
                -2, -1 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                }

                2 -> {
                    if (t == 0) {
                        mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    } else {
                        mBinding.cvCommon.visibility = View.GONE
                        // Needs both glassesChat and its chatList to be non-null when code 2
                        // arrives with a nonzero t; otherwise the !! throws.
                        mAdapter.setNewInstance(GlassesPPTMgr.glassesChat?.chatList!!)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    }
                }

                3 -> {
                    if (t == 0) {
                        mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    }
                    // The line-count callback lets a longer answer trigger scrolling while it is
                    // still being filled in.
                    mAdapter.refreshLastText(lineCountCallback)
                }

                4 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    scrollToBottom()
                }

                5 -> {
                    popupView?.dismiss()
                }
            }
        }
    }
    /**
     * Largest line count seen for the current answer. It is reset to 0 whenever a question is sent
     * or re-asked, so the next answer scrolls again from its first line.
     */
    private var tempTextLineCount = 0
    private val lineCountCallback = object : BaseCallback<Int>() {
        override fun callback(code: Int, t: Int) {
            // Scrolls only when the count grows. For example, reports of 3, 3 and then 4 lines
            // scroll on the first 3 and on the 4, not on the repeated 3.
            if (t > tempTextLineCount) {
                tempTextLineCount = t
                scrollToBottom()
            }
        }
    }

    fun caseItemClick(chatCase: ChatTextCase, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position is used as an index into this chatCase's recommends list, and the chosen
        // suggestion goes through the same checks as typed text.
        sendText(chatCase.recommends[position])
    }

    fun fileItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val data = mAdapter.data
        when (view.id) {
            com.tormeria.module.glasses.R.id.iv_chat_gpt_copy -> {
                // Copies the row's answer to the clipboard and confirms with a toast.
                val item = data[position]
                ClipboardUtils.copyText(item.answer)
                ToastUtils.showToast(getString(R.string.device_tip_2004))
            }
            com.tormeria.module.glasses.R.id.iv_chat_gpt_refresh -> {
                val item = data[position]
                // Clears the stored answer and the line-count tracker before the same question is
                // re-asked through refreshQuestion.
                item.answer = ""
                tempTextLineCount = 0
                GlassesPPTMgr.refreshQuestion(item.question)
            }
        }
    }

    private val dialogCallback = object : BaseCallback<String>() {
        override fun callback(code: Int, t: String) {
            // The dialog's text is always copied back into the input box; only code 1 also sends
            // it, trimmed.
            mBinding.etInput.setText(t)
            if (code == 1) {
                sendText(t.trim().toString())
            }
        }
    }
    private val mRecordHelp by lazy {
        // type 为 0 时开始录音，否则按 state 停止录音
        RecordTouchHelper(context) { type, state ->
            if (type == 0) {
                GlassesPPTMgr.startRecord()
                refreshRecordUI(true)
            } else {
                when (state) {
                    // States 2 and 3 stop with true and states 0 and 4 stop with false; any other
                    // state leaves the recording running and the UI unchanged.
                    2, 3 -> {
                        GlassesPPTMgr.stopRecord(true)
                        refreshRecordUI(false)
                    }
                    0, 4 -> {
                        GlassesPPTMgr.stopRecord(false)
                        refreshRecordUI(false)
                    }
                }
            }
        }
    }

    private fun refreshRecordUI(isSpeak: Boolean) {
        // While speaking, the press-to-talk label and the switch-to-text button are hidden, and
        // the release area and recording tip are shown; false reverses all four.
        mBinding.tvInputAudio.isVisible = isSpeak.not()
        mBinding.flCheckText.isVisible = isSpeak.not()
        mBinding.llTouchUp.isVisible = isSpeak
        mBinding.tvRecordTip.isVisible = isSpeak
    }

    private fun refreshTipsView() {
        mBinding.cvCommon.visibility = View.GONE
    }

    private fun scrollToBottom() {
        // Posting after 50 ms lets the list lay out its new or longer row first. The delta is the
        // content's whole height, which is enough to reach the end from any position.
        mBinding.nsContent.postDelayed({
            mBinding.nsContent.smoothScrollBy(0, mBinding.clContent.height)
        }, 50)
    }

    private fun sendText(question: String) {
        // The suggestion card is hidden even when the send is then refused. The busy check comes
        // before the empty check, so a busy manager shows only the busy toast.
        refreshTipsView()
        if (GlassesPPTMgr.isWorking) {
            ToastUtils.showToast(getString(R.string.glasses_common_tip9))
            return
        }
        if (TextUtils.isEmpty(question)) {
            ToastUtils.showToast(getString(R.string.glasses_input_tips))
            return
        }
        if (inputDialog.isShowing) {
            inputDialog.dismiss()
        }
        popupView?.dismiss()
        // Before launching, this closes the dialog and popup, clears the box, hides the keyboard
        // and resets the line-count tracker, so the new answer starts scrolling cleanly.
        tempTextLineCount = 0
        mBinding.etInput.setText("")
        KeyboardUtils.hideSoftInput(mBinding.etInput)
        scope.launch {
            // With no chat yet the question creates one; otherwise it continues the existing chat.
            if (GlassesPPTMgr.glassesChat == null) {
                GlassesPPTMgr.createChat(question)
            } else {
                GlassesPPTMgr.start(question)
            }
        }
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.chatTextResult.observe(this) {
            // An empty check on a null list also passes, so the !! below only runs when there is a
            // non-null, non-empty list. Null or empty results hide the card.
            if (!CollectionUtils.isEmpty(it?.recommends)) {
                mBinding.rvChatCase.adapter = mCaseAdapter
                mCaseAdapter.setList(it!!.recommends)
                mBinding.cvCommon.visibility = View.VISIBLE
                mCaseAdapter.setOnItemClickListener(PptItemClickListener(this, it))
            } else {
                mBinding.cvCommon.visibility = View.GONE
            }
        }
    }

    override fun initViews() {
        super.initViews()
        inputDialog.callback = dialogCallback
        mBinding.ivAddFile.setOnClickListener {
            // Request code 101 matches the audio branch of onActivityResult.
            Navigator.start(context, GlassesAudioSelectActivity::class.java, null, 101)
        }
        mBinding.flExpand.setOnClickListener {
            // keyboardHeight stays 0 until the layout listener has seen the keyboard open.
            inputDialog.show(mBinding.etInput.text.toString(), keyboardHeight)
        }
        mBinding.flSend.setOnClickListener {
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
        // Returning true consumes every touch on the audio bar, so recording gestures never reach
        // views below it.
        mBinding.clInputAudio.setOnTouchListener { v: View, event: MotionEvent ->
            checkRecordState(v, event)
            true
        }
        mBinding.rvContent.adapter = mAdapter
        // This listener drives keyboard detection and is removed in onDestroy.
        mBinding.clContent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        mWindowHeight = UIHelper.getWindowHeight(context);
        inputDialog.setOnDismissListener {
            // Puts the cursor at the end, because dialogCallback may have replaced the text while
            // the dialog was open.
            mBinding.etInput.setSelection(mBinding.etInput.text?.length ?: 0)
        }
        initViewMore()
    }

    private fun checkRecordState(v: View, event: MotionEvent) {
        val isDown = event.action == MotionEvent.ACTION_DOWN
        // During a phone call or while the manager is busy, the event returns before it reaches
        // the record helper, so no recording starts. The toast appears only on ACTION_DOWN, so one
        // press does not repeat it for every move event.
        if (Util.isTelephonyCalling(context)) {
            if (isDown) {
                ToastUtils.showToast(getString(R.string.sound_record_telephone_tip))
            }
            return
        }
        if (GlassesPPTMgr.isWorking) {
            if (isDown) { // 仅点击按下 提示
                ToastUtils.showToast(getString(R.string.glasses_common_tip9))
            }
            return
        }
        // Blocks the scrolling parent from taking over the gesture during down and move, so a
        // press-and-hold is not lost to scrolling; up and cancel release it.
        v.parent.requestDisallowInterceptTouchEvent(
            event.action == MotionEvent.ACTION_DOWN ||
                event.action == MotionEvent.ACTION_MOVE
        )
        mRecordHelp.handlerInput(event, v.width, v.height)
    }

    override fun loadData() {
        super.loadData()
        // Registers this screen as the manager's UI listener before the list is filled.
        GlassesPPTMgr.uiCallback = mCallback
        showData()
    }

    private fun showData() {
        // Without an active chat, this asks the view model for suggestions with argument 1 and
        // leaves the list as it is; otherwise it shows the existing conversation.
        if (GlassesPPTMgr.glassesChat == null) {
            mViewModel.getChatTextCase(1)
            return
        }
        mBinding.cvCommon.visibility = View.GONE
        val chat = GlassesPPTMgr.glassesChat
        mAdapter.setList(chat?.chatList)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 comes back from history. A non-empty id loads the cached chat with that id
        // and returns silently if none matches. An empty id clears the list only when no chat is
        // active.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                val finishId = data.getStringExtra("GlassesChatId")
                if (!TextUtils.isEmpty(finishId)) {
                    val bundle = GlassesChatFileCacheMgr.getCache().find {
                        it.id == finishId
                    } ?: return
                    mAdapter.setNewInstance(bundle.chatList)
                } else {
                    if (GlassesPPTMgr.glassesChat == null) {
                        mAdapter.setNewInstance(null)
                    }
                }
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                val serializableExtra = data.getSerializableExtra("audio")
                // An extra that is missing or not an AudioItemBean is ignored.
                val index = if (serializableExtra is AudioItemBean) {
                    serializableExtra
                } else {
                    null
                }
                if (index != null) {
                    showPopup(index)
                    // The popup is shown before the chosen audio is handed to the manager; its
                    // close button takes the audio back out.
                    GlassesPPTMgr.setAudioPath(index)
                    LogUtils.i(TAG, "audio: ${index.name}")
                }
            }
        }


    }

    private var mWindowHeight = 0
    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        possiblyResizeChildOfContent()
    }
    /**
     * Starts at 0, so the first layout pass always runs the keyboard check.
     */
    private var usableHeightPrevious = 0
    private var keyboardHeight = 0
    private var isShowKeyboard = false
    /**
     * Height of the window's visible frame, which shrinks while the soft keyboard covers part of
     * the screen.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mBinding.clContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    private fun possiblyResizeChildOfContent() {
        // 获取当前界面可视部分的高度
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            // Example of the quarter rule: with a root of 2000, the threshold is 500, so a visible
            // height of 1600 (difference 400) counts as keyboard closed.
            val rootHeight = mBinding.clContent.rootView.height
            // 根视图高度与当前可视高度之差大于四分之一时，视为软键盘弹出
            if (rootHeight - usableHeightNow > rootHeight / 4) {
                // Worked example: if the root is 2000 high and the visible height is 1200,
                // keyboardHeight becomes 800. The value is the root height minus the current
                // visible height, so it stays right when an open keyboard changes size.
                keyboardHeight = rootHeight - usableHeightNow
                isShowKeyboard = true
                mWindowHeight = usableHeightNow
            } else {
                // 键盘被关闭
                isShowKeyboard = false
                // When the keyboard closes, this goes back to the full window height while
                // keyboardHeight keeps its last value.
                mWindowHeight = UIHelper.getWindowHeight(context)
            }
            // Scrolls down and relayouts on every change in visible height, whether the keyboard
            // opened or closed.
            scrollToBottom()
            mBinding.clContent.requestLayout()
            // 赋值usableHeightNow给usableHeightPrevious，等待下一次全局裁决
            usableHeightPrevious = usableHeightNow
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the dialog callback, closes the popup, tells the manager the screen is gone, and
        // removes the layout listener registered in initViews.
        inputDialog.callback = null
        popupView?.dismiss()
        GlassesPPTMgr.activityDestroy()
        mBinding.clContent.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    private fun initViewMore() {
        mBinding.titleBar.setPadding(0, 0, 0, 0)
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // History cannot be opened while the manager is busy. Otherwise it opens with type
                // 0 and request code 100, which onActivityResult handles.
                if (GlassesPPTMgr.isWorking) {
                    ToastUtils.showToast(getString(R.string.glasses_common_tip9))
                    return
                }
                Navigator.start(context, GlassesHistoryChatFileListActivity::class.java, bundleOf(
                    "type" to 0,
                ), 100)
            }
        })
        mAdapter.setOnItemChildClickListener(PptChildClickListener(this))

        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int,
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // With any text, the send button takes the place of the switch-to-audio button;
                // with an empty box they swap back.
                if ((mBinding.etInput.text?.length ?: 0) > 0) {
                    mBinding.flSend.visibility = View.VISIBLE
                    mBinding.flCheckAudio.visibility = View.GONE
                } else {
                    mBinding.flSend.visibility = View.GONE
                    mBinding.flCheckAudio.visibility = View.VISIBLE
                }
                val lineCount = mBinding.etInput.lineCount
                // The expand button appears only once the box shows four or more lines.
                mBinding.flExpand.visibility = if (lineCount >= 4) View.VISIBLE else View.GONE
            }
        })

    }

    private fun showPopup(data: AudioItemBean) {
        // The old popup is dismissed first, so at most one popup stays open at a time.
        popupView?.dismiss()
        popupView = null

        popupView = CommonPopupView.Builder(context)
            .addContentViewRoot(com.tormeria.module.glasses.R.layout.pop_select_file)
            .addText(com.tormeria.module.glasses.R.id.tv_pop_name, GlassesPPTMgr.getName(data))
            .addText(com.tormeria.module.glasses.R.id.tv_pop_time, TimeUtils.formatMinutesToTime(data.duration))
            .addClick(com.tormeria.module.glasses.R.id.iv_pop_close) {
                // Closing the popup also removes the selected audio from the manager.
                GlassesPPTMgr.removeAudioPath()
                popupView?.dismiss()
            }
            .setOutsideTouchable(false)
            .builder()
        // The popup is anchored below the bottom card and moved left by 168 px and up by 120 dp.
        popupView?.showAsDropDown(mBinding.cardBottom, -168, -UIHelper.dp2px(120f), Gravity.START)
    }
}
