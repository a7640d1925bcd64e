/*
 * Runs a chat-style guide screen where the user types or records a question, can attach one
 * picture, and watches the conversation list update. GlassesGuideMgr owns the chat list. After
 * loadData it drives the screen through uiCallback, whose codes pick between redrawing the last
 * item, replacing the whole list, or growing the last answer via refreshLastText and
 * lineCountCallback. A global layout listener on clContent measures the visible window height to
 * learn the keyboard height and to keep the list scrolled to the bottom. A long press enters an
 * edit mode in which selected parts are either cleared and cached through
 * GlassesChatGuideCacheMgr, or sent as JSON to ChatFileShareActivity2.
 */
package com.tormeria.module.glasses.activity.chatfile

import android.graphics.Rect
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener
import com.luck.picture.lib.interfaces.OnRequestPermissionListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.tormeria.common.base.BaseActivity
import com.tormeria.common.base.BaseCallback
import com.tormeria.common.log.LogUtils
import com.tormeria.common.permissions.PermissionGroup
import com.tormeria.common.permissions.PermissionsManager
import com.tormeria.common.utils.ToastUtils
import com.tormeria.commonui.MyTitleBar
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseCommonDialog
import com.tormeria.commonui.utils.PermissionsTipHelper
import com.tormeria.commonui.utils.RecordTouchHelper
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.utils.Util
import com.tormeria.commonui.utils.pictureselector.PictureSelectorUtil
import com.tormeria.commonui.view.CommonPopupView
import com.tormeria.commponent.Navigator
import com.tormeria.module.glasses.adapter.GlassesGuideAdapter
import com.tormeria.module.glasses.databinding.ActivityGlassesGuideBinding
import com.tormeria.module.glasses.dialog.GlassesChatInputDialog
import com.tormeria.module.glasses.handler.GlassesChatGuideCacheMgr
import com.tormeria.module.glasses.handler.GlassesGuideMgr
import com.tormeria.module.glasses.viewmodel.ChatFileViewModel

class GlassesGuideActivity : BaseActivity<ChatFileViewModel, ActivityGlassesGuideBinding>() {

    private val mAdapter by lazy { GlassesGuideAdapter() }
    private val inputDialog by lazy { GlassesChatInputDialog(context) }
    private var mWindowHeight = 0
    /**
     * Height last hidden by the soft keyboard as measured on layout. It stays 0 until the keyboard
     * is first detected and keeps its old value after the keyboard closes, and it is handed to the
     * expand dialog.
     */
    private var keyboardHeight = 0
    private var isEditMode = false
    /**
     * Decides what tvEdit does in edit mode: true shares the selected items, false deletes them.
     */
    private var selectShare = false
    private var isShowKeyboard = false
    /**
     * Preview popup for the attached picture. It is null until a picture is chosen and is
     * dismissed when a question is sent.
     */
    private var picPopupView : CommonPopupView ?= null

    /**
     * 最后一条回答已显示的最大行数,发送新问题或刷新回答时重置为0
     */
    private var tempTextLineCount = 0

    /**
     * Held in a field so that the same instance can be removed from the view tree observer in
     * onDestroy.
     */
    private val listener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { possiblyResizeChildOfContent() }
    /**
     * Starts at 0, so the first layout pass always counts as a change and sets the keyboard state.
     */
    private var usableHeightPrevious = 0

    /**
     * Receives the current line count of the last answer and scrolls only when it grows. For
     * example, counts 3, 3, 5 after a reset scroll at 3 and at 5 but not at the repeated 3.
     */
    private val lineCountCallback = object : BaseCallback<Int>() {
        override fun callback(code: Int, t: Int) {
            if (t > tempTextLineCount) {
                tempTextLineCount = t
                scrollToBottom()
            }
        }
    }

    /**
     * Dispatches manager events by code. -2, -1 and 99 only redraw the last item, and 4 also
     * scrolls. 3 redraws the last item when t is 0 and then lets the adapter re-measure the last
     * text. 2 with t 0 redraws the last item, and any other t reloads the whole list from
     * GlassesGuideMgr and scrolls.
     */
    private val mCallback = object : BaseCallback<Int>() {
        override fun callback(code: Int, t: Int) {
            LogUtils.i(TAG, "mCallback code = $code, t = $t")
            when (code) {
                -2, -1 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                }

                4 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    scrollToBottom()
                }

                3 -> {
                    if (t == 0) mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    mAdapter.refreshLastText(lineCountCallback)
                }

                2 -> {
                    if (t == 0) {
                        mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                    } else {
                        mAdapter.setNewInstance(GlassesGuideMgr.chatList)
                        mAdapter.notifyDataSetChanged()
                        scrollToBottom()
                    }
                }
                99 -> {
                    mAdapter.notifyItemChanged(mAdapter.data.lastIndex)
                }
            }
        }
    }

    /**
     * The dialog text is always copied back into etInput. Code 1 additionally sends it, trimmed.
     */
    private val dialogCallback = object : BaseCallback<String>() {
        override fun callback(code: Int, t: String) {
            mBinding.etInput.setText(t)
            if (code == 1) sendText(t.trim())
        }

    }

    /**
     * touchDown 0 is tested first, so a press always starts recording regardless of eventType.
     * After that, event types 0 and 4 stop with false, 2 and 3 stop with true, and 1 does nothing.
     */
    private val mRecordHelp: RecordTouchHelper by lazy {
            RecordTouchHelper(context) { touchDown, eventType ->
                when {
                    touchDown == 0 -> {
                        GlassesGuideMgr.startRecord()
                        refreshRecordUI(true)
                    }

                    eventType == 1 -> {
                    }

                    eventType == 0 -> {
                        GlassesGuideMgr.stopRecord(false)
                        refreshRecordUI(false)
                    }

                    eventType == 2 || eventType == 3 -> {
                        GlassesGuideMgr.stopRecord(true)
                        refreshRecordUI(false)
                    }

                    eventType == 4 -> {
                        GlassesGuideMgr.stopRecord(false)
                        refreshRecordUI(false)
                    }
                }
            }

    }

    /**
     * Swaps between the idle controls (audio hint, switch-to-text) and the recording controls
     * (touch-up area, record tip).
     */
    private fun refreshRecordUI(isSpeak: Boolean) {
        mBinding.tvInputAudio.visibility = if (isSpeak) View.GONE else View.VISIBLE
        mBinding.flCheckText.visibility = if (isSpeak) View.GONE else View.VISIBLE
        mBinding.llTouchUp.visibility = if (isSpeak) View.VISIBLE else View.GONE
        mBinding.tvRecordTip.visibility = if (isSpeak) View.VISIBLE else View.GONE
    }

    override fun initViews() {
        super.initViews()
        inputDialog.callback = dialogCallback
        mBinding.ivAddFile.setOnClickListener { selectPhoto() }
        // Opens the full-size editor with the current draft and the last measured keyboard height.
        mBinding.flExpand.setOnClickListener { inputDialog.show(mBinding.etInput.text.toString(), keyboardHeight) }
        mBinding.flSend.setOnClickListener { sendText(mBinding.etInput.text.toString().trim()) }
        mBinding.flCheckAudio.setOnClickListener {
            mBinding.clInputAudio.visibility = View.VISIBLE
            mBinding.clInputText.visibility = View.GONE
        }
        mBinding.flCheckText.setOnClickListener {
            mBinding.clInputAudio.visibility = View.GONE
            mBinding.clInputText.visibility = View.VISIBLE
        }
        // Returning true consumes every event, so the press area receives the whole gesture
        // through ACTION_UP.
        mBinding.clInputAudio.setOnTouchListener { v, event ->
            checkRecordState(v, event)
            true
        }

        mBinding.rvContent.adapter = mAdapter
        mBinding.clContent.viewTreeObserver.addOnGlobalLayoutListener(listener)
        mWindowHeight = UIHelper.getWindowHeight(context)
        // The dialog may have replaced the text via dialogCallback, so the cursor is moved to the
        // new end.
        inputDialog.setOnDismissListener {
            mBinding.etInput.let { editText ->
                editText.setSelection(editText.text?.length ?: 0)
            }
        }

        mBinding.tvEdit.setOnClickListener {
            // Ignores repeated taps on the same view within 1000 ms, so one selection is not
            // shared or deleted twice.
            if (!DebouncingUtils.isValid(it, 1000)) return@setOnClickListener
            if (selectShare) {
                shareItem()
            } else {
                deleteItem()
            }
        }
        initViewMore()
    }

    private fun initViewMore() {
        mBinding.titleBar.setPadding(0, 0, 0, 0)
        mBinding.titleBar.setCallBack(object : MyTitleBar.OnTopBarCallBack {
            override fun onClickBack() {
                // In edit mode, back only leaves edit mode instead of closing the screen.
                if (isEditMode) {
                    isEditMode = false
                    refreshEditView()
                } else {
                    finish()
                }
            }

        })
        // A long press on the user image, the question or the answer opens the share/delete
        // chooser and consumes the event. Other child views are not handled.
        mAdapter.setOnItemChildLongClickListener { adapter, view, position ->
            when (view.id) {
                com.tormeria.module.glasses.R.id.item_chat_user_img -> {
                    showSelectDialog()
                    true
                }

                com.tormeria.module.glasses.R.id.tv_question -> {
                    showSelectDialog()
                    true
                }

                com.tormeria.module.glasses.R.id.cl_answer_layout -> {
                    showSelectDialog()
                    true
                }

                else -> false
            }
        }
        mAdapter.setOnItemChildClickListener(GuideChildClickListener(this))
        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Shows the send button when there is any text and the voice switch otherwise. The
            // expand button appears from 4 lines, so 3 lines hide it and 4 show it.
            override fun afterTextChanged(p0: Editable?) {
                if ((mBinding.etInput.text?.length ?: 0) > 0) {
                    mBinding.flSend.visibility = View.VISIBLE
                    mBinding.flCheckAudio.visibility = View.GONE
                } else {
                    mBinding.flSend.visibility = View.GONE
                    mBinding.flCheckAudio.visibility = View.VISIBLE
                }
                mBinding.flExpand.visibility = if (mBinding.etInput.lineCount < 4) View.GONE else View.VISIBLE
            }

        })
    }

    /**
     * Play toggles globally: if any audio is playing it is stopped, whichever item was tapped.
     * Otherwise this item's outAudioPath plays. Refresh empties the answer and resets
     * tempTextLineCount so scroll-on-growth starts again from 0, then resubmits the same question.
     */
    fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            com.tormeria.module.glasses.R.id.iv_chat_gpt_play -> {
                val chat = mAdapter.getItem(position)
                if (GlassesGuideMgr.isPlaying()) {
                    GlassesGuideMgr.stopPlay()
                } else {
                    GlassesGuideMgr.startPlay(chat.outAudioPath)
                }
            }

            com.tormeria.module.glasses.R.id.iv_chat_gpt_copy -> {
                ClipboardUtils.copyText(mAdapter.data[position].answer)
                ToastUtils.showToast(getString(R.string.device_tip_2004))
            }

            com.tormeria.module.glasses.R.id.iv_chat_gpt_refresh -> {
                mAdapter.data[position].answer = ""
                tempTextLineCount = 0
                GlassesGuideMgr.refreshQuestion(mAdapter.data[position].question)
            }
        }
    }

    /**
     * touchCancel is true only on ACTION_DOWN, so a blocked gesture (phone call in progress or
     * manager busy) shows its toast once rather than on every move.
     */
    private fun checkRecordState(view: View, event: MotionEvent) {
        val touchCancel = (event.action == MotionEvent.ACTION_DOWN)
        if (Util.isTelephonyCalling(context)) {
            if (touchCancel) {
                ToastUtils.showToast(getString(R.string.sound_record_telephone_tip))
            }
        } else if (GlassesGuideMgr.isWorking()) {
            if (touchCancel) {
                ToastUtils.showToast(getString(R.string.glasses_common_tip9))
            }
        } else {
            // While the finger is down or moving, the parent is told not to intercept, so a
            // scrolling container cannot steal the recording gesture. Up and cancel release it.
            view.parent.requestDisallowInterceptTouchEvent(event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)
            mRecordHelp.handlerInput(event, view.width, view.height)
        }

    }

    /**
     * The list is reloaded from the manager before the callback is attached and the adapter is
     * filled from it.
     */
    override fun loadData() {
        super.loadData()
        GlassesGuideMgr.refreshChatList()
        GlassesGuideMgr.uiCallback = mCallback
        mAdapter.setList(GlassesGuideMgr.chatList)
    }

    private fun selectPhoto() {
        // Allows one picture. Only the compressed path of the first result is used, and an empty
        // path is logged and ignored.
        PictureSelectorUtil.selectPicMultiple(this, 1, emptyList(), object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: ArrayList<LocalMedia>) {
                if (result.size > 0) {
                    val imgPath = result[0].compressPath
                    if (TextUtils.isEmpty(imgPath)) {
                        LogUtils.i(TAG, "selectPhoto imgPath is empty")
                        return
                    }
                    GlassesGuideMgr.setImgPath(imgPath)
                    showPicPopup(imgPath)
                }
            }

            override fun onCancel() {
            }
        }, object : OnPermissionsInterceptListener {
            // Permission is judged by the camera permission group alone, whatever array the picker
            // passes in.
            override fun hasPermissions(fragment: Fragment?, permissionArray: Array<out String>?): Boolean {
                return PermissionsManager.checkPermission(*PermissionGroup.CAMERA_PERMISSIONS)
            }

            override fun requestPermission(
                fragment: Fragment?,
                permissionArray: Array<out String>?,
                call: OnRequestPermissionListener
            ) {
                // Only a grant is reported back to the picker. A denial calls nothing, so the
                // picker gets no answer.
                PermissionsManager.queryPermission(object : PermissionsManager.Callback() {
                    override fun onGranted() {
                        call.onCall(permissionArray, true)
                    }

                    override fun onDenied() {
                    }

                    // The rationale snackbar is attached to the top activity's decor view. Without
                    // a top activity, none is shown.
                    override fun onShowDesc(): Snackbar? {
                        val activity = ActivityUtils.getTopActivity() ?: return null
                        val view = activity.window.decorView
                        return PermissionsTipHelper.showDesc(view, "FILE", "CAMERA")
                    }
                }, *PermissionGroup.CAMERA_PERMISSIONS)
            }

        })
    }

    /**
     * A busy manager is checked before empty input, so a busy state wins even for blank text.
     * Clearing etInput also switches the bottom bar back to the voice button through
     * afterTextChanged.
     */
    private fun sendText(question: String) {
        if (GlassesGuideMgr.isWorking()) {
            ToastUtils.showToast(getString(R.string.glasses_common_tip9))
            return
        }
        if (TextUtils.isEmpty(question)) {
            ToastUtils.showToast(getString(R.string.glasses_input_tips))
            return
        }
        if (inputDialog.isShowing) inputDialog.dismiss()
        tempTextLineCount = 0
        mBinding.etInput.setText("")
        picPopupView?.dismiss()
        KeyboardUtils.hideSoftInput(mBinding.etInput)
        GlassesGuideMgr.start(question)
    }

    /**
     * Any previous preview is dismissed first, so at most one is shown. Its close button also
     * drops the attached image from the manager.
     */
    private fun showPicPopup(imgUrl: String) {
        picPopupView?.dismiss()
        picPopupView = null
        picPopupView = CommonPopupView.Builder(context)
            .addContentViewRoot(com.tormeria.module.glasses.R.layout.pop_select_pic)
            .setOutsideTouchable(false)
            .addImg(com.tormeria.module.glasses.R.id.iv_pop, imgUrl)
            .addClick(com.tormeria.module.glasses.R.id.iv_pop_close) {
                GlassesGuideMgr.removeImgPath()
                picPopupView?.dismiss()
            }
            .builder()
        // Anchored to the bottom input card with fixed pixel offsets.
        picPopupView?.showAsDropDown(mBinding.cardBottom, -168, -468, Gravity.START)
    }

    /**
     * Reacts only when the visible height changes. If more than a quarter of the root is hidden,
     * the keyboard counts as shown. For example, with a 2400 px root and 1400 px visible, 1000 >
     * 600, so it is shown, and keyboardHeight becomes 1000.
     */
    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        if (usableHeightNow != usableHeightPrevious) {
            val rootView = mBinding.clContent.rootView
            val heightDifference = rootView.height - usableHeightNow
            // A smaller difference counts as no keyboard, and the full window height is restored.
            mWindowHeight = if (heightDifference > rootView.height / 4) {
                keyboardHeight = heightDifference
                isShowKeyboard = true
                usableHeightNow
            } else {
                isShowKeyboard = false
                UIHelper.getWindowHeight(context)
            }
            // Runs on both opening and closing, so the latest message stays in view as the visible
            // area changes.
            scrollToBottom()
            mBinding.clContent.requestLayout()
            // Stored last, so the next layout pass compares against this frame.
            usableHeightPrevious = usableHeightNow
        }
    }

    /**
     * Height of the visible window frame. For example, top 80 and bottom 1480 give 1400.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mBinding.clContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    /**
     * The 50 ms delay lets pending layout and adapter changes land first. Scrolling by the full
     * content height reaches the end from any position.
     */
    private fun scrollToBottom() {
        mBinding.nsContent.postDelayed({
            mBinding.nsContent.smoothScrollBy(0, mBinding.clContent.height)
        }, 50)
    }


    /**
     * Both options enter edit mode and differ only in selectShare and the label of tvEdit. The
     * dialog may be null, hence the safe calls.
     */
    private fun showSelectDialog() {
        val pop = BaseCommonDialog.Builder(context)
            .addContentViewRoot(R.layout.pop_select_option)
            .setGravity(Gravity.CENTER)
            .setBottomLayoutVisible(View.GONE)
            .builder()
        pop?.findViewById<View>(R.id.dialog_common_space)?.visibility = View.GONE
        pop?.findViewById<View>(R.id.llc_pop_share)?.setOnClickListener {
            isEditMode = true
            selectShare = true
            mBinding.tvEdit.text = getString(R.string.fenxiang)
            refreshEditView()
            pop.dismiss()
        }
        pop?.findViewById<View>(R.id.llc_pop_delete)?.setOnClickListener {
            isEditMode = true
            selectShare = false
            mBinding.tvEdit.text = getString(R.string.clock_shanchu)
            refreshEditView()
            pop.dismiss()
        }
        pop?.show()
    }

    /**
     * INVISIBLE rather than GONE keeps the bottom card's space, so the list does not jump when
     * edit mode toggles.
     */
    private fun refreshEditView() {
        mBinding.titleBar.setbackText(if (isEditMode) getString(R.string.area_quxiao) else "")
        mBinding.tvEdit.visibility = if (isEditMode) View.VISIBLE else View.GONE
        mBinding.ivAddFile.visibility = if (isEditMode) View.GONE else View.VISIBLE
        mBinding.cardBottom.visibility = if (isEditMode) View.INVISIBLE else View.VISIBLE
        mAdapter.setEdit(isEditMode)
    }

    /**
     * Edit mode is left before processing. Selected image, question and answer parts are blanked,
     * and every item, selected or not, is saved to the cache. Then the list is reloaded from the
     * manager and given to the adapter.
     */
    private fun deleteItem() {
        isEditMode = false
        refreshEditView()
        mAdapter.data.forEach { chat ->
            if (chat.imgPathSelect) {
                chat.imgPath = ""
            }
            if (chat.questionSelect) {
                chat.question = ""
            }
            if (chat.answerSelect) {
                chat.answer = ""
            }
            GlassesChatGuideCacheMgr.saveCache(chat)
        }
        GlassesGuideMgr.refreshChatList()
        mAdapter.setNewInstance(GlassesGuideMgr.chatList)
    }

    /**
     * Keeps items with at least one selected part. Each whole item is serialised, including its
     * unselected fields, and passed under the key GlassesGuideList.
     */
    private fun shareItem() {
        isEditMode = false
        refreshEditView()
        val result = mAdapter.data.filter { chat ->
            chat.imgPathSelect || chat.questionSelect || chat.answerSelect
        }
        val list = ArrayList(result)
        val json = Gson().toJson(list)
        val bundle = bundleOf("GlassesGuideList" to json)
        Navigator.start(context, ChatFileShareActivity2::class.java, bundle)
    }

    /**
     * Detaches the dialog callback, notifies the manager and removes the layout listener so that
     * no further layout passes reach this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        inputDialog.callback = null
        GlassesGuideMgr.activityDestroy()
        mBinding.clContent.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }
}
