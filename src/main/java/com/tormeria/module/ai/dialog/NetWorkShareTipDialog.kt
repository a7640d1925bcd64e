/*
 * Shows a tip dialog about network sharing, anchored to the bottom of the screen. The close icon
 * only dismisses it. The "more" text opens an H5 page through the H5 service, with a title, the
 * FAQ URL and a NetworkShareApi attached, and then dismisses. initViews wires the clicks and picks
 * a background image by system language. onStart sizes the window once it exists.
 */
package com.tormeria.module.ai.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import com.tormeria.common.network.host.H5Host
import com.tormeria.common.utils.SystemUtils
import com.tormeria.commonui.R
import com.tormeria.commonui.dialog.BaseDialog
import com.tormeria.commponent.ServiceManager
import com.tormeria.commponent.module.h5.H5Config
import com.tormeria.commponent.module.h5.api.NetworkShareApi
import com.tormeria.module.ai.databinding.DialogNetworkShareTipBinding

class NetWorkShareTipDialog(context: Context) :
    BaseDialog<DialogNetworkShareTipBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        mBinding.ivClose.setOnClickListener {
            dismiss()
        }
        mBinding.tvMore.setOnClickListener {
            val serviceH5 = ServiceManager.getH5Service()
            val config = H5Config.Builder()
                .setTitle(context.getString(R.string.string_network_share))
                .setUrl(H5Host.netWorkShareFaqUrl)
                .addApi(NetworkShareApi())
                .build()
            // The page is opened while the dialog is still showing, so the dialog's context is
            // still valid, and only then does the dialog dismiss.
            serviceH5.open(context, config)
            dismiss()
        }

        // Any locale whose language code contains "zh" gets the Chinese background, and every
        // other language gets the English one.
        mBinding.ivBg.setImageResource(if (SystemUtils.getLanguage().language.contains("zh")) R.drawable.ic_network_share_tip_zh_bg else R.drawable.ic_network_share_tip_en_bg)

    }

    override fun onStart() {
        super.onStart()
        window!!.run {
            setGravity(Gravity.BOTTOM)
            // Passing 0 clears the window animation style, so the dialog appears without a
            // transition.
            setWindowAnimations(0)
            val metrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(metrics)
            // The window fills the default display's full pixel size and has a transparent
            // background, so only the layout's own content is visible.
            window!!.setLayout(metrics.widthPixels, metrics.heightPixels)
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
