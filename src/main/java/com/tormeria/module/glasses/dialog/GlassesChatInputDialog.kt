/*
 * Bottom-anchored input dialog that passes edits and send taps to callback and keeps its send
 * button above the soft keyboard. show(content, keyboardHeight) stores the starting text and a
 * keyboard height, then calls show(). initViews fills the field and registers a global layout
 * listener. The listener compares the visible frame with the root view height to detect the
 * keyboard and sets the send button's bottom margin. dismiss removes that listener.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.tormeria.common.base.BaseCallback
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.module.glasses.databinding.DialogGlassesChatInputBinding

class GlassesChatInputDialog(context: Context) : BaseDialog<DialogGlassesChatInputBinding>(context, R.style.BaseDialog) {
    /**
     * Called with code 0 and the current text after every edit, and with code 1 and the current
     * text when send is tapped.
     */
    var callback: BaseCallback<String>? = null

    private var keyboardHeight = 0
    /**
     * Starts at 0, so the first layout pass always differs and is evaluated.
     */
    private var usableHeightPrevious = 0
    private var content = ""

    /**
     * Height of the visible part of the window frame, which shrinks when the soft keyboard covers
     * the resized window.
     */
    private fun computeUsableHeight(): Int {
        val r = Rect()
        mBinding.clContent.getWindowVisibleDisplayFrame(r)
        return r.bottom - r.top
    }

    private fun onKeyboardHidden() {
        UIHelper.setMarginBottom(mBinding.flSend, UIHelper.dp2px(0f))
    }

    private fun onKeyboardShown() {
        // A height of 0 means none was passed in or measured yet, so the margin is left unchanged.
        if (keyboardHeight > 0) {
            UIHelper.setMarginBottom(mBinding.flSend, keyboardHeight - UIHelper.dp2px(12f))
        }
    }

    private fun possiblyResizeChildOfContent() {
        val usableHeightNow = computeUsableHeight()
        // Only a change in visible height is handled, so repeated layout passes at the same height
        // do not reset the margin.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = mBinding.clContent.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            // Example: root height 2000 and visible height 1200 give a difference of 800, which is
            // above 2000 / 4 = 500, so the keyboard counts as open. The margin becomes 800 minus
            // 12dp. A visible height of 1900 gives a difference of 100, so the margin goes back to
            // 0.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                //键盘被打开
                keyboardHeight = heightDifference
                onKeyboardShown()
            } else {
                onKeyboardHidden()
            }

            this.usableHeightPrevious = usableHeightNow
        }
    }

    private fun showInput() {
        mBinding.etInput.requestFocus()
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mBinding.etInput, InputMethodManager.SHOW_IMPLICIT)
    }

    private val listener = ViewTreeObserver.OnGlobalLayoutListener {
        possiblyResizeChildOfContent()
    }

    override fun dismiss() {
        super.dismiss()
        // Removes the listener after closing so layout passes no longer reach this dialog.
        mBinding.clContent.viewTreeObserver.removeOnGlobalLayoutListener(listener)
    }

    override fun initViews() {
        super.initViews()
        mBinding.etInput.setText(content)
        // Puts the cursor at the end of the prefilled text.
        mBinding.etInput.setSelection(content.length)

        mBinding.flRetract.setOnClickListener {
            dismiss()
        }

        mBinding.flSend.setOnClickListener {
            callback?.callback(1, mBinding.etInput.text.toString())
        }

        mBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                callback?.callback(0, mBinding.etInput.text.toString())
            }

        })

        mBinding.clContent.viewTreeObserver.addOnGlobalLayoutListener(listener)

        showInput()
        // Applies the margin from the height given to show() at once, before any layout change is
        // detected.
        onKeyboardShown()
    }

    override fun onStart() {
        super.onStart()

        window!!.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(0)

            val metric = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metric)

            // Screen height minus 24dp. With ADJUST_RESIZE the window shrinks when the keyboard
            // opens, and that shrink is what computeUsableHeight observes.
            setLayout(metric.widthPixels, metric.heightPixels - UIHelper.dp2px(24f))
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        
    }

    fun show(content: String, keyboardHeight: Int) {
        this.content = content
        this.keyboardHeight = keyboardHeight
        show()
    }
}
