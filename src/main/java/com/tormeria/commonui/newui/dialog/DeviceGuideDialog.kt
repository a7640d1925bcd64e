/*
 * Shows a full-screen, transparent guide overlay at one of two steps and places a highlight over a
 * grid of component slots. The step is fixed at construction; initViews configures the window and
 * then calls showCurrentStep, which toggles the step views, persists that step's "seen" flag
 * through GuideUtils and makes a tap anywhere close the dialog. setMyComponentCoordinate can be
 * called separately to move the highlight by a top margin and a slot index, choosing a full-width,
 * left or right highlight.
 */
package com.tormeria.commonui.newui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogDeviceGuideBinding
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.commonui.newui.utils.GuideUtils
import com.tormeria.commonui.utils.UIHelper

class DeviceGuideDialog(context: Context, currentStep: Int) :
    BaseDialog<DialogDeviceGuideBinding>(context, R.style.fullDialog) {
    /**
     * Only setMyComponentCoordinate uses this, to decide whether a slot index falls on the right
     * (even) or left (odd) column.
     */
    private fun isEvenByMod(num: Int): Boolean = num % 2 == 0
    /**
     * Adjusts the guide's existing margin params in place; the layout params object is not
     * reassigned here.
     */
    fun setMyComponentCoordinate(topMargins: Int, functionComponentNumber: Int) {
        val targetMarginTop = mBinding.myComponentGuide.layoutParams as ViewGroup.MarginLayoutParams
        targetMarginTop.topMargin = topMargins
        // Indexes 0 and 1 use the full-width highlight at the given margin with no row offset.
        when (functionComponentNumber) {
            0, 1 -> {
                mBinding.apply {
                    myComponentFull.visibility = View.VISIBLE
                    myComponentLeftRightContainer.visibility = View.GONE
                }
            }
            else -> {
                // Even index: right column, row (n/2 - 1), 80dp per row; e.g. n=2 gives 0dp and
                // n=4 gives 80dp added to topMargins.
                if (isEvenByMod(functionComponentNumber)) {
                    targetMarginTop.topMargin = topMargins +
                            UIHelper.dp2px(80f * (functionComponentNumber / 2 - 1))
                    mBinding.apply {
                        myComponentFull.visibility = View.GONE
                        myComponentLeftRightContainer.visibility = View.VISIBLE
                        // INVISIBLE rather than GONE keeps the empty half's space, so the visible
                        // highlight stays in its column.
                        leftComponent.visibility = View.INVISIBLE
                        rightComponent.visibility = View.VISIBLE
                    }
                } else {
                    // Odd index: left column, row n/2; e.g. n=3 gives 80dp and n=5 gives 160dp, so
                    // slots 3 and 4 share a row.
                    targetMarginTop.topMargin = topMargins + UIHelper.dp2px(80f * (functionComponentNumber / 2))
                    mBinding.apply {
                        myComponentFull.visibility = View.GONE
                        myComponentLeftRightContainer.visibility = View.VISIBLE
                        leftComponent.visibility = View.VISIBLE
                        rightComponent.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    /**
     * Step values other than 1 or 2 leave both step views and the root click listener unchanged.
     */
    private var mCurrentStep: Int = currentStep

    private fun showCurrentStep() {
        when (mCurrentStep) {
            1 -> {
                mBinding.apply {
                    secondStep.visibility = View.GONE
                    firstStep.visibility = View.VISIBLE
                }
                // The flag is written when the step is shown, not when it is dismissed, so
                // displaying it once counts as seen.
                GuideUtils.markAsConnectDevice()
                mBinding.root.setOnClickListener {
                    dismissDialog()
                }
            }

            2 -> {
                mBinding.apply {
                    secondStep.visibility = View.VISIBLE
                    firstStep.visibility = View.GONE
                }
                GuideUtils.markAsLaunchComponent()
                mBinding.root.setOnClickListener {
                    dismissDialog()
                }
            }
        }
    }

    /**
     * Guards dismiss so repeated taps on the root do nothing once the dialog is closed.
     */
    fun dismissDialog() {
        if (isShowing) {
            dismiss()
        }
    }

    override fun initViews() {
        super.initViews()
        // Set dialog window to full screen
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Throws if the dialog has no window at this point.
        window!!.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER

                // Handle notches and cutouts
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                }

                // Writes the modified attributes back so size, gravity and cutout mode take
                // effect.
                setAttributes(this)
            }
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // Set system UI visibility for overlay mode
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        // Runs after the window is set up so the chosen step appears in the full-screen layout.
        showCurrentStep()
    }

}
