/*
 * Shows a list of devices in a full-width dialog at the bottom of the screen and hands the tapped
 * device to an optional callback. initViews binds the adapter, fills it with deviceList, adds an
 * item decoration built from 1 dp and routes item taps to onItemClick. Tapping the title row only
 * dismisses the dialog. With the defaults, the list is empty and no callback runs.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tormeria.common.storage.model.DeviceModel
import com.tormeria.commonui.R
import com.tormeria.commonui.adapter.WatchDeviceSelectAdapter
import com.tormeria.commonui.databinding.DialogDeviceWatchDialogBinding
import com.tormeria.commonui.utils.UIHelper
import com.tormeria.commonui.viewHolder.LinearItemDecoration

class WatchDeviceSelectDialog(context: Context, private val deviceList: List<DeviceModel> = ArrayList(), private val mCallback: ((DeviceModel) -> Unit)? = null) : BaseDialog<DialogDeviceWatchDialogBinding>(context, R.style.BaseDialog) {

    private val mAdapter = WatchDeviceSelectAdapter()

    /**
     * Its signature fits the adapter's item-click listener. The device is looked up by position in
     * the adapter and passed to the callback if one is set, and the dialog then closes.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mAdapter.getItem(position)
        mCallback?.invoke(item)
        dismiss()
    }

    override fun initViews() {
        super.initViews()
        mBinding.rvDevice.adapter = mAdapter
        mAdapter.setList(deviceList)
        val layoutManager = LinearLayoutManager(mContext)
        mBinding.rvDevice.layoutManager = layoutManager
        mBinding.rvDevice.addItemDecoration(LinearItemDecoration(UIHelper.dp2px(1f)))
        mBinding.llTitle.setOnClickListener { dismiss() }
        mAdapter.setOnItemClickListener(::onItemClick)
    }

    override fun onStart() {
        super.onStart()
        // 设置宽度为屏幕宽度
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(0)
        val metrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)
        window.setLayout(metrics.widthPixels, window.attributes.height)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
