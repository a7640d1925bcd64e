/*
 * Bottom sheet for choosing the display direction of the glasses identified by mac, where 0 shows
 * the horizontal mark and 1 the vertical one. initViews reads the stored direction so the current
 * choice is shown. Picking an option saves it for mac, sends a switch command through the device
 * service, refreshes the marks, runs callback and dismisses. Cancel dismisses without saving or
 * sending.
 */
package com.tormeria.module.glasses.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.module.glasses.databinding.DialogGlassesDirectionBinding
import com.tormeria.module.glasses.handler.GlassesSettingsMgr
import com.tormeria.module.glasses.order.GlassesOrder

class GlassesDirectionDialog(context: Context, val mac: String, val callback: () -> Unit) :
    BaseDialog<DialogGlassesDirectionBinding>(context, R.style.BaseDialog) {

    /**
     * 0 means horizontal; refreshView renders any other value as vertical.
     */
    private var direction = 0

    private fun refreshView() {
        if (direction == 0) {
            mBinding.ivHorizontal.visibility = View.VISIBLE
            mBinding.ivVertical.visibility = View.GONE

        } else {
            mBinding.ivHorizontal.visibility = View.GONE
            mBinding.ivVertical.visibility = View.VISIBLE

        }
    }

    /**
     * The setting is stored before the command is sent and before callback runs, so by the time
     * callback is invoked GlassesSettingsMgr already holds the new value.
     */
    private fun select(direction: Int) {
        this.direction = direction
        GlassesSettingsMgr.setDirection(mac, direction)
        ServiceManager.getDeviceService().sendData(GlassesOrder.switchDirection(direction))
        refreshView()
        callback.invoke()
        dismiss()
    }

    override fun initViews() {
        super.initViews()

        direction = GlassesSettingsMgr.getDirection(mac)
        refreshView()

        mBinding.ivCancel.setOnClickListener {
            dismiss()
        }

        mBinding.llHorizontal.setOnClickListener {
            select(0)
        }

        mBinding.llVertical.setOnClickListener {
            select(1)
        }
    }

    override fun onStart() {
        super.onStart()

        window!!.run {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(0)

            val metric = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metric)

            setLayout(metric.widthPixels, attributes.height)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
