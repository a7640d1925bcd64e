/*
 * Lets the user pick a payment method for a DialModel and forwards the choice to a callback. The
 * constructor sets fixed visibilities: the Alipay and WeChat rows are shown, the PayPal and Stripe
 * rows hidden, and the redemption-code row is also hidden when no model is given. Each row
 * dismisses the dialog first and then calls the matching callback method with the same model,
 * which may be null.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormeria.common.network.entity.device.DialModel;
import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogPaytypeBinding;

public class PayTypeDialog extends BaseDialog<DialogPaytypeBinding> {

    public PayTypeDialog(@NonNull Context context, DialModel model, OnPayTypeDialogCallBack cb) {
        super(context, R.style.BaseDialog);

        mBinding.llAlipay.setVisibility(View.VISIBLE);
        mBinding.llWechat.setVisibility(View.VISIBLE);
        mBinding.llPaypal.setVisibility(View.GONE);
        mBinding.llStripe.setVisibility(View.GONE);
        mBinding.line1.setVisibility(View.VISIBLE);
        mBinding.line2.setVisibility(View.INVISIBLE);
        // With no model, only the Alipay and WeChat rows stay visible; the Stripe row was already
        // hidden above.
        if (null == model) {
            mBinding.llRedemptionCode.setVisibility(View.GONE);
            mBinding.llStripe.setVisibility(View.GONE);
        }
        // Listeners are attached to every row, hidden or not, but a hidden row cannot be clicked
        // until it is made visible.
        mBinding.llAlipay.setOnClickListener(v -> {
            dismiss();
            cb.aliPay(model);
        });
        mBinding.llWechat.setOnClickListener(v -> {
            dismiss();
            cb.weChatPay(model);
        });
        mBinding.llPaypal.setOnClickListener(v -> {
            dismiss();
            cb.paypal(model);
        });
        mBinding.llStripe.setOnClickListener(v -> {
            dismiss();
            cb.stripePay(model);
        });
        mBinding.llRedemptionCode.setOnClickListener(v -> {
            dismiss();
            cb.redemptionCode(model);
        });
    }

    public interface OnPayTypeDialogCallBack {
        void aliPay(DialModel model);

        void weChatPay(DialModel model);

        void paypal(DialModel model);

        /**
         * Default is a no-op, so implementers do not have to handle Stripe.
         */
        default void stripePay(DialModel model) {
        }

        void redemptionCode(DialModel model);
    }
}
