/*
 * Shows a bottom-anchored wheel picker over a list supplied by the caller and reports the chosen
 * index. BaseDialog inflates the binding and sets it as content at construction. initViews runs
 * later, when the window attaches, and sets up the wheel and both buttons. onStart then pins the
 * window to the bottom at full screen width with no animation. Confirming passes the wheel's
 * current index to callback and dismisses, while the left button only dismisses.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.core.content.ContextCompat
import com.tormeria.commonui.R
import com.tormeria.commonui.adapter.ArrayWheelAdapter
import com.tormeria.commonui.databinding.DialogActivityGoalLayoutBinding

class ActivityGoalDialog(
    context: Context,
    private var mTitle: String,
    private val firstData: MutableList<*>,
    private val firstPosition: Int,
    val callback: (Int) -> Unit
) : BaseDialog<DialogActivityGoalLayoutBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()

        mBinding.tvTitle.text = mTitle
        mBinding.options1.setItemsVisibleCount(2)
        mBinding.options1.setTextColorCenter(ContextCompat.getColor(mContext, R.color.color_ff7300))
        mBinding.options1.setTextColorOut(ContextCompat.getColor(mContext, R.color.color_999999))
        mBinding.options1.setTextSize(20f)
        //切换循环
        mBinding.options1.setCyclic(true)
        // Selects the starting row before the adapter is attached. Cyclic mode lets scrolling wrap
        // from the last item to the first.
        mBinding.options1.setCurrentItem(firstPosition)

        //设置是否有透明度
        mBinding.options1.setAlphaGradient(true)

        mBinding.options1.setLineSpacingMultiplier(2.5f)
        mBinding.options1.setDividerColor(ContextCompat.getColor(mContext, R.color.transp))

        // ArrayWheelAdapter accepts a list of any element type, so the caller decides what each
        // row shows.
        mBinding.options1.setAdapter(ArrayWheelAdapter(firstData))
        mBinding.options1.setOnItemSelectedListener { }
        mBinding.btnRight.setOnClickListener {
            // Passes the index into firstData, not the item itself, so the caller must map it back
            // to its own list.
            callback.invoke(mBinding.options1.currentItem)
            dismiss()
        }
        mBinding.btnLeft.setOnClickListener {
            dismiss()
        }

    }

    override fun onStart() {
        super.onStart()
        window!!.let {
            it.setGravity(Gravity.BOTTOM)
            it.setWindowAnimations(0)
            val dm = DisplayMetrics()
            it.windowManager.defaultDisplay.getMetrics(dm)
            // Keeps the height already set in the window attributes and stretches the width to the
            // display, as BaseDialog did at construction.
            it.setLayout(dm.widthPixels, it.attributes.height)
            it.setBackgroundDrawable(ColorDrawable(0))
        }
    }
}
