/*
 * Prompts the user to change Wi-Fi. The confirm button opens the system Wi-Fi settings screen and
 * closes the dialog, and the close area only dismisses it.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogDevApWifiSwitchBinding

class DevApWifiSwitchDialog(context: Context) : BaseDialog<DialogDevApWifiSwitchBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        mBinding.flClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvSure.setOnClickListener {
            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
            mContext.startActivity(intent)
            dismiss()
        }
    }
}
