/*
 * Shows a non-cancelable tip dialog whose confirm button runs the supplied sure callback and then
 * closes, and whose second text line is picked from the product id of the device stored under the
 * last device MAC.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import com.tormeria.common.storage.DeviceDao
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogDevApWifiTipBinding

class DevApWifiTipDialog(context: Context, val sure: () -> Unit) : BaseDialog<DialogDevApWifiTipBinding>(context, R.style.BaseDialog) {
    override fun initViews() {
        super.initViews()
        setCancelable(false)
        mBinding.flClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvSure.setOnClickListener {
            sure.invoke()
            dismiss()
        }
        // The !! throws if no device is stored for that MAC; productId 25 selects the earphone
        // text, and any other id selects the glasses text.
        val isEarphone = DeviceDao.getDevice(DeviceDao.getLastDeviceMac())!!.productId == 25
        mBinding.tvContent2.text = if (isEarphone) "AI_Earphone_xxxx" else "AI_GLASSES_xxxx"
    }

}
