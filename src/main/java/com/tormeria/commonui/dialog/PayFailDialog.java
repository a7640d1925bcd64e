/*
 * Shows a full-width, centred dialog after a failed payment. A button hands control to the
 * caller's toSeeOrder callback, and a close icon dismisses the dialog.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.tormeria.commonui.databinding.DialogPayfailBinding;

/**
 * 支付失败弹窗
 */
public class PayFailDialog extends BaseDialog<DialogPayfailBinding> {

    private final OnPayFailCallBack callBack;
    public PayFailDialog(@NonNull Context context, OnPayFailCallBack callBack) {
        super(context, 0);
        this.callBack = callBack;
        // This button does not dismiss the dialog; closing is left to the callback or the close
        // icon.
        mBinding.tvToSeeOrder.setOnClickListener(v -> {
            callBack.toSeeOrder();
        });
        mBinding.imClose.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        {
            Window dialogWindow = this.getWindow();//获取Window对象
            dialogWindow.setGravity(Gravity.CENTER);//设置Dialog居中
            // 0 sets no window animation resource, so the dialog appears and disappears without
            // its enter and exit animation.
            dialogWindow.setWindowAnimations(0);
            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);//获取屏幕宽高
            // Sets the width to the full screen width in pixels and keeps the height already in
            // the window attributes.
            dialogWindow.setLayout(metrics.widthPixels, dialogWindow.getAttributes().height);

            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    public interface OnPayFailCallBack {
        void toSeeOrder();
    }
}
