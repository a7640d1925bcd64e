/*
 * Lets the user pick a payment method by ticking a row and then confirming; the Alipay and WeChat
 * rows start visible and the Stripe row starts hidden. Each row click checks its own box and
 * unchecks the other two, so these listeners leave at most one box ticked. Submit reports the
 * choice through OnCallBack and then closes the dialog.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.view.View
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogAiEnergyPaytypeBinding

class PayTypeAiEnergyDialog(context: Context, val callBack: OnCallBack) : BaseDialog<DialogAiEnergyPaytypeBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        mBinding.llAlipay.visibility = View.VISIBLE
        mBinding.llWechat.visibility = View.VISIBLE
        mBinding.llStripe.visibility = View.GONE
        mBinding.line1.visibility = View.VISIBLE
        mBinding.line2.visibility = View.VISIBLE
        mBinding.line3.visibility = View.INVISIBLE
        mBinding.ivClose.setOnClickListener { v -> dismiss() }
        mBinding.llAlipay.setOnClickListener { v ->
            mBinding.cbSelectedAli.isChecked = true
            mBinding.cbSelectedWx.isChecked = false
            mBinding.cbSelectedStripe.isChecked = false
        }
        mBinding.llWechat.setOnClickListener { v ->
            mBinding.cbSelectedAli.isChecked = false
            mBinding.cbSelectedWx.isChecked = true
            mBinding.cbSelectedStripe.isChecked = false
        }
        mBinding.llStripe.setOnClickListener { v ->
            mBinding.cbSelectedAli.isChecked = false
            mBinding.cbSelectedWx.isChecked = false
            mBinding.cbSelectedStripe.isChecked = true
        }
        // The boxes are checked in the order Ali, WeChat, Stripe. With nothing ticked no callback
        // runs, but the dialog still closes.
        mBinding.tvSubmit.setOnClickListener { v ->
            if (mBinding.cbSelectedAli.isChecked) {
                callBack.aliPay()
            } else if (mBinding.cbSelectedWx.isChecked) {
                callBack.weChatPay()
            } else if (mBinding.cbSelectedStripe.isChecked) {
                callBack.stripePay()
            }
            dismiss()
        }

    }

    /**
     * Every method has an empty default body, so a caller overrides only the ones it handles.
     */
    interface OnCallBack {
        fun aliPay() {}
        fun weChatPay() {}
        fun stripePay() {}
    }
}
