/*
 * Shows a payment-method menu where tapping a row closes the dialog at once and reports that row
 * through OnCallBack, with no separate confirm step. initViews shows Alipay and WeChat and hides
 * PayPal and Stripe. Each of the three show functions then sets the Stripe and redemption-code
 * rows for its case before opening the dialog.
 */
package com.tormeria.commonui.dialog

import android.content.Context
import android.view.View
import com.tormeria.commonui.R
import com.tormeria.commonui.databinding.DialogPaytypeBinding

class PayTypeNewDialog(context: Context,val callBack: OnCallBack): BaseDialog<DialogPaytypeBinding>(context, R.style.BaseDialog) {

    override fun initViews() {
        super.initViews()
        mBinding.llAlipay.visibility = View.VISIBLE
        mBinding.llWechat.visibility = View.VISIBLE
        mBinding.llPaypal.visibility = View.GONE
        mBinding.llStripe.visibility = View.GONE

        mBinding.line1.visibility = View.VISIBLE
        mBinding.line2.visibility = View.INVISIBLE
        mBinding.llAlipay.setOnClickListener { v ->
            dismiss()
            callBack.aliPay()
        }
        mBinding.llWechat.setOnClickListener { v ->
            dismiss()
            callBack.weChatPay()
        }
        mBinding.llPaypal.setOnClickListener { v ->
           dismiss()
           callBack.paypal()
        }
        mBinding.llStripe.setOnClickListener { v ->
            dismiss()
            callBack.stripePay()
        }
        mBinding.llRedemptionCode.setOnClickListener { v ->
            dismiss()
            callBack.redemptionCode()
        }
    }

    /**
     * Shows both the Stripe and redemption-code rows. showBuyMenuWallpaper shows only Stripe, and
     * showBuyVip hides both, so the three functions differ only in which rows are visible.
     */
    fun showBuyDial(){
        mBinding.llRedemptionCode.visibility = View.VISIBLE
        mBinding.llStripe.visibility = View.VISIBLE
        this.show()
    }
    fun showBuyMenuWallpaper(){
        mBinding.llRedemptionCode.visibility = View.GONE
        mBinding.llStripe.visibility = View.VISIBLE
        this.show()
    }

    fun showBuyVip(){
        mBinding.llRedemptionCode.visibility = View.GONE
        mBinding.llStripe.visibility = View.GONE
        this.show()
    }

    /**
     * Empty default bodies let a caller implement only the payment routes it offers.
     */
    interface OnCallBack {
        fun aliPay() {}
        fun weChatPay() {}
        fun paypal() {}
        fun stripePay() {}
        fun redemptionCode() {}
    }

}
