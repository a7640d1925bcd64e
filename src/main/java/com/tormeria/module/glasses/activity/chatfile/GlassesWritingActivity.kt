/*
 * Runs a writing chat screen where the user types, picks or records a prompt and watches the
 * answer fill in as a list of question and answer items. Typed text, text from the expanded dialog
 * and tapped suggestions all go through sendText, which starts GlassesWritingMgr in a main-thread
 * coroutine. Held-button gestures go through checkRecordState to RecordTouchHelper. The manager
 * reports progress back through mCallback, which redraws the last item, swaps the list or scrolls.
 * GlassesWritingMgr.isWorking blocks sending, recording and opening history. Whether glassesChat
 * is null decides whether suggestions are fetched or the existing chat is shown.
 */
package com.tormeria.module.glasses.activity.chatfile

import android.app.Activity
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
import com.tormeria.module.glasses.databinding.ActivityGlassesWritingBinding
import com.tormeria.module.glasses.dialog.GlassesChatInputDialog
import com.tormeria.module.glasses.handler.GlassesChatFileCacheMgr
import com.tormeria.module.glasses.handler.GlassesWritingMgr
import com.tormeria.module.glasses.viewmodel.ChatFileViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class GlassesWritingActivity : BaseActivity<ChatFileViewModel, ActivityGlassesWritingBinding>() {

    /**
     * Scope for the manager calls made by sendText; launched work runs on the main dispatcher.
     */
    private val scope = MainScope()
    /**
     * Visible height from the previous layout pass, so the keyboard check only reacts to a change.
     */
    private var usableHeightPrevious: Int = 0
    private var keyboardHeight: Int = 0
    private var isShowKeyboard = false
    /**
     * Holds the visible height while the keyboard is shown, otherwise the full window height from
     * UIHelper.
     */
    private var mWindowHeight: Int = 0

    private var popupView: CommonPopupView? = null
    /**
     * Largest line count reported so far for the answer being written. It is reset to 0 on each
     * send or refresh so scrolling follows the new answer from its first line.
     */
    private var tempTextLineCount = 0

    private val mAdapter: GlassesChatFileAdapter by lazy { GlassesChatFileAdapter() }
    private val mCaseAdapter: GlassesChatCaseAdapter by lazy { GlassesChatCaseAdapter() }
    private val inputDialog: GlassesChatInputDialog by lazy {
        GlassesChatInputDialog(context)
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroy.
     */
    private val listener = ViewTreeObserver.OnGlobalLayoutListener { possiblyResizeChildOfContent() }
    /**
     * Visible window frame height, which shrinks when the soft keyboard covers part of the window.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mBinding.clContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    // Treats a visible-height loss of more than a quarter of the root height as the soft keyboard being shown
    private fun possiblyResizeChildOfContent() {
        val usableHeightSansKeyboard = computeUsableHeight()
        // This guard stops a loop: requestLayout below triggers another global layout, and since
        // usableHeightPrevious now matches, that pass exits at once.
        if (usableHeightSansKeyboard != usableHeightPrevious) {
            val heightSansKeyboard = mBinding.clContent.rootView.height
            var heightDifference = heightSansKeyboard - usableHeightSansKeyboard
            mWindowHeight = if (heightDifference > heightSansKeyboard / 4) {
                // The keyboard height is the root height minus the visible height. For example,
                // a root of 2000 and 1200 visible gives 800. It stays 0 until a keyboard has been
                // detected.
                keyboardHeight = heightDifference
                isShowKeyboard = true
                usableHeightSansKeyboard
            } else {
                // keyboardHeight keeps its last measured value while hidden, so the expand dialog
                // still gets a size.
                isShowKeyboard = false
                UIHelper.getWindowHeight(context)
            }
            scrollToBottom()
            mBinding.clContent.requestLayout()
            usableHeightPrevious = usableHeightSansKeyboard
        }
    }

    private fun initViewMore() {
        mBinding.titleBar.setPadding(0, 0, 0, 0)
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                finish()
            }

            override fun onClickMenu() {
                super.onClickMenu()
                // While the manager is working, history is blocked. Otherwise it opens with type 1
                // under request code 100, which onActivityResult handles.
                if (GlassesWritingMgr.isWorking) {
                    ToastUtils.showToast(getString(R.string.glasses_common_tip9))
                } else Navigator.start(
                    context,
                    GlassesHistoryChatFileListActivity::class.java,
                    bundleOf("type" to 1),
                    100
                )
            }
        })
        mAdapter.setOnItemChildClickListener(WritingChildClickListener(this))
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // A non-empty field shows the send button in place of the audio switch. The expand
            // button appears once the field wraps to 4 or more lines.
            override fun afterTextChanged(s: Editable?) {
                if (mBinding.etInput.text?.length ?: 0 > 0) {
                    mBinding.flSend.visibility = View.VISIBLE
                    mBinding.flCheckAudio.visibility = View.GONE
                } else {
                    mBinding.flSend.visibility = View.GONE
                    mBinding.flCheckAudio.visibility = View.VISIBLE
                }
                val count = mBinding.etInput.lineCount
                if (count < 4) {
                    mBinding.flExpand.visibility = View.GONE
                } else {
                    mBinding.flExpand.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * Position i must index mAdapter.data. Copy puts that item's answer on the clipboard. Refresh
     * clears the stored answer and asks the manager to run the same question again.
     */
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            com.tormeria.module.glasses.R.id.iv_chat_gpt_copy -> {
                ClipboardUtils.copyText(mAdapter.data[i].answer)
                ToastUtils.showToast(getString(R.string.device_tip_2004))
            }

            com.tormeria.module.glasses.R.id.iv_chat_gpt_refresh -> {
                mAdapter.data[i].answer = ""
                tempTextLineCount = 0
                GlassesWritingMgr.refreshQuestion(mAdapter.data[i].question)
            }
        }
    }

    /**
     * Sends the recommendation at position i of this case exactly as if it had been typed.
     */
    fun onCaseItemClick(ctc: ChatTextCase, adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        sendText(ctc.recommends[i])
    }

    /**
     * Manager progress as a code plus an Int. Codes -1, -2 and 4 redraw the last item, and 4 also
     * scrolls. Code 2 with t 0 redraws, and otherwise replaces the whole list. Code 3 redraws when
     * t is 0 and then recounts the last text's lines. Code 5 closes the audio popup. Other codes
     * are ignored.
     */
    private val mCallback = object : BaseCallback<Int>() {
        override fun callback(code: Int, t: Int) {
            LogUtils.i(TAG, "mCallback code = $code, t = $t")
            when (code) {
                -1, -2 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                }

                2 -> {
                    if (t == 0) mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    else {
                        mBinding.cvCommon.visibility = View.GONE
                        // glassesChat and its chatList must be non-null when code 2 arrives with a
                        // nonzero t, because the !! throws otherwise.
                        mAdapter.setNewInstance(GlassesWritingMgr.glassesChat?.chatList!!)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    }
                }

                3 -> {
                    if (t == 0) mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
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
     * Scrolls only when the line count grows past the largest seen. For example, counts 1, 2, 2, 3
     * after a reset scroll at 1, 2 and 3 but not at the second 2.
     */
    private val lineCountCallback = object : BaseCallback<Int>() {
        override fun callback(code: Int, t: Int) {
            if (t > tempTextLineCount) {
                tempTextLineCount = t
                scrollToBottom()
            }
        }
    }

    private fun scrollToBottom() {
        // The 50 ms delay lets the new content lay out first. Scrolling by the whole content
        // height reaches the end, since NestedScrollView stops at its scroll limit.
        mBinding.nsContent.postDelayed({ mBinding.nsContent.smoothScrollBy(0, mBinding.clContent.height) }, 50L)
    }

    private val dialogCallback = object : BaseCallback<String>() {
        // The dialog's text is always copied back into the field. Code 1 also sends it, trimmed.
        override fun callback(code: Int, t: String) {
            mBinding.etInput.setText(t)
            if (code == 1) {
                sendText(t.trim())
            }
        }
    }

    override fun initViews() {
        super.initViews()
        inputDialog.callback = dialogCallback
        mBinding.ivAddFile.setOnClickListener {
            Navigator.start(context, GlassesAudioSelectActivity::class.java, null, 101)
        }
        mBinding.flExpand.setOnClickListener {
            // Opens the full-screen editor with the current text and the last keyboard height
            // measured by the layout listener.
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

        // Returning true consumes every touch, so the whole press, move and release sequence
        // reaches checkRecordState.
        mBinding.clInputAudio.setOnTouchListener { v, event ->
            checkRecordState(v, event)
            true
        }

        mBinding.rvContent.adapter = mAdapter
        mBinding.clContent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        mWindowHeight = UIHelper.getWindowHeight(context)
        // Moves the caret to the end of the text the dialog wrote back into the field.
        inputDialog.setOnDismissListener {
            mBinding.etInput.setSelection(mBinding.etInput.text?.length ?: 0)
        }
        initViewMore()
    }

    override fun loadData() {
        super.loadData()
        // Manager progress is routed to this screen before the initial data is shown.
        GlassesWritingMgr.uiCallback = mCallback
        showData()
    }

    override fun addObserve() {
        super.addObserve()
        mViewModel.chatTextResult.observe(this) {
            // The suggestion card is shown only when the case has recommendations. The click
            // listener is rebound to each new case so taps index its own list.
            if (!CollectionUtils.isEmpty(it?.recommends)) {
                mBinding.rvChatCase.adapter = mCaseAdapter
                val ctc = it!!
                mCaseAdapter.setList(ctc.recommends)
                mBinding.cvCommon.visibility = View.VISIBLE
                mCaseAdapter.setOnItemClickListener(WritingItemClickListener(this, ctc))
            } else mBinding.cvCommon.visibility = View.GONE
        }
    }

    private fun showData() {
        // With no chat yet, suggestions are requested from the view model. Otherwise the existing
        // chat list is shown and the suggestions card stays hidden.
        if (GlassesWritingMgr.glassesChat == null) {
            mViewModel.getChatTextCase()
        } else {
            mBinding.cvCommon.visibility = View.GONE
            mAdapter.setList(GlassesWritingMgr.glassesChat?.chatList)
        }
    }

    private fun refreshTipsView() {
        mBinding.cvCommon.visibility = View.GONE
    }

    private fun sendText(it: String) {
        // Hides the suggestions card even when the send is then rejected.
        refreshTipsView()
        // Checks run in order: a busy manager wins over empty text, and both only show a toast.
        // Otherwise the dialog and popup close, the field clears, the keyboard hides and the line
        // counter resets before the chat starts.
        if (GlassesWritingMgr.isWorking)
            ToastUtils.showToast(getString(R.string.glasses_common_tip9))
        else if (TextUtils.isEmpty(it)) ToastUtils.showToast(getString(R.string.glasses_input_tips))
        else {
            if (inputDialog.isShowing) inputDialog.dismiss()
            popupView?.dismiss()
            tempTextLineCount = 0
            mBinding.etInput.setText("")
            KeyboardUtils.hideSoftInput(mBinding.etInput)
            scope.launch {
                // The first message creates the chat, and later ones continue it.
                if (GlassesWritingMgr.glassesChat == null) GlassesWritingMgr.createChat(it)
                else GlassesWritingMgr.start(it)
            }
        }
    }

    /**
     * Replaces any previous popup with one showing the chosen audio's name and duration. Its close
     * button clears the manager's audio path before dismissing.
     */
    private fun showPopup(audio: AudioItemBean) {
        popupView?.dismiss()
        popupView = null
        popupView = CommonPopupView.Builder(context).addContentViewRoot(com.tormeria.module.glasses.R.layout.pop_select_file).addText(
            com.tormeria.module.glasses.R.id.tv_pop_name, GlassesWritingMgr.getName(audio)
        ).addText(com.tormeria.module.glasses.R.id.tv_pop_time, TimeUtils.formatMinutesToTime(audio.duration)).setOutsideTouchable(false)
            .addClick(com.tormeria.module.glasses.R.id.iv_pop_close) { GlassesWritingMgr.removeAudioPath(); popupView?.dismiss() }.builder()

        // Shifted 168 px left and 120 dp up from the bottom card.
        popupView?.showAsDropDown(
            mBinding.cardBottom, -168, -UIHelper.dp2px(120f), Gravity.START
        )
    }

    private val mRecordHelp: RecordTouchHelper by lazy {
        // btnState 0 starts recording and switches to the recording UI. On other button states,
        // recordState 1 is ignored. States 0 and 4 call stopRecord(false), 2 and 3 call
        // stopRecord(true), and each of these restores the UI. Any other state changes nothing.
        RecordTouchHelper(context) { btnState, recordState ->
            when (btnState) {
                0 -> {
                    GlassesWritingMgr.startRecord()
                    refreshRecordUI(true)
                }

                else -> {
                    if (recordState == 1) return@RecordTouchHelper
                    when (recordState) {
                        0 -> {
                            GlassesWritingMgr.stopRecord(false)
                            refreshRecordUI(false)
                        }

                        2, 3 -> {
                            GlassesWritingMgr.stopRecord(true)
                            refreshRecordUI(false)
                        }

                        4 -> {
                            GlassesWritingMgr.stopRecord(false)
                            refreshRecordUI(false)
                        }
                    }
                }
            }
        }
    }

    private fun checkRecordState(v: View, event: MotionEvent) {
        val isDown = event.action == MotionEvent.ACTION_DOWN
        // During a phone call or while the manager is busy, the gesture is dropped. The toast
        // shows only on ACTION_DOWN so moves and release don't repeat it.
        if (Util.isTelephonyCalling(context)) {
            if (isDown) ToastUtils.showToast(getString(R.string.sound_record_telephone_tip))
        } else {
            if (GlassesWritingMgr.isWorking) {
                if (isDown) ToastUtils.showToast(getString(R.string.glasses_common_tip9))
            } else {
                // The parent may not intercept during down and move, so the scroll view can't
                // steal a drag on the record button. Interception is allowed again on release or
                // cancel.
                v.parent.requestDisallowInterceptTouchEvent(event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)
                mRecordHelp.handlerInput(event, v.width, v.height)
            }
        }
    }

    /**
     * true swaps the hint and text switch for the release prompt and record tip, and false
     * restores them.
     */
    private fun refreshRecordUI(isDown: Boolean) {
        mBinding.tvInputAudio.visibility = if (isDown) View.GONE else View.VISIBLE
        mBinding.flCheckText.visibility = if (isDown) View.GONE else View.VISIBLE
        mBinding.llTouchUp.visibility = if (isDown) View.VISIBLE else View.GONE
        mBinding.tvRecordTip.visibility = if (isDown) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // History result: a found id shows that cached chat's list, and an id missing from the
        // cache leaves the list alone. A blank id clears the list only when no chat is active.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val id = data.getStringExtra("GlassesChatId")
            if (!TextUtils.isEmpty(id)) {
                val bean = GlassesChatFileCacheMgr.getCache().firstOrNull { it.id == id }
                if (bean == null) return
                else mAdapter.setNewInstance(bean.chatList)
            } else if (GlassesWritingMgr.glassesChat == null) mAdapter.setNewInstance(null)
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            if (data == null) return
            val audio = data.getSerializableExtra("audio") as? AudioItemBean
            if (audio != null) {
                showPopup(audio)
                GlassesWritingMgr.setAudioPath(audio)
                LogUtils.i(TAG, "audio: ${audio.name}")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the dialog callback, closes the popup, notifies the manager and removes the
        // layout listener added in initViews.
        inputDialog.callback = null
        popupView?.dismiss()
        GlassesWritingMgr.activityDestroy()
        mBinding.clContent.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
