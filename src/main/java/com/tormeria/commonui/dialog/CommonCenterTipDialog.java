/*
 * Shows a centered confirmation dialog with an optional title, a message and one or two buttons.
 * It reuses the binding of the bottom tip dialog. The constructor stores the texts and then builds
 * the views and listeners immediately, through initData. Each button dismisses the dialog and then
 * notifies the callback. onStart centers the window at full display width, with no animation and a
 * transparent background.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogCommonBottomTipBinding;

/**
 *  居中提示弹窗
 */
public class CommonCenterTipDialog extends BaseDialog<DialogCommonBottomTipBinding> {



    /**
     * The left button maps to onRed and the right button to onGreen. Neither method has a default
     * body.
     */
    public interface OnCommonBottomTipDialogCallBack {
        //右
        void onGreen();

        //左
        void onRed();

    }

    private OnCommonBottomTipDialogCallBack callBack;
    private String title;
    private String tip;
    private String[] menu;




    public CommonCenterTipDialog(@NonNull Context context, String title, String tip, String[] menu) {
        super(context, R.style.BaseDialog);
        initData(title, tip, menu);
    }

    private void initData(String title, String tip, String[] menu){
        // An outside tap dismisses the dialog without any callback.
        setCanceledOnTouchOutside(true);
        this.title = title;
        this.tip = tip;
        this.menu = menu;
        initViews();
        initListener();
    }

    protected void initListener() {
        mBinding.btnLeft.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onRed();
        });
        mBinding.btnRight.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onGreen();
        });
    }

    @Override
    public void initViews() {
        mBinding.tvContent.setText(tip);
        if (!TextUtils.isEmpty(title)){
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title);
        }else {
            mBinding.tvTitle.setVisibility(View.GONE);
        }
        // A single label goes on the right button and the left button is hidden. Unlike the bottom
        // dialog, the spacer view stays visible. Menus that are null or hold more than two items
        // keep the layout's texts.
        if (menu != null){
            if (menu.length == 1){
                mBinding.btnRight.setText(menu[0]);
                mBinding.btnLeft.setVisibility(View.GONE);
            }else if (menu.length == 2){
                mBinding.btnLeft.setText(menu[0]);
                mBinding.btnRight.setText(menu[1]);
                mBinding.btnLeft.setVisibility(View.VISIBLE);
                mBinding.btnRight.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = getWindow();
        // Applied in onStart, so the placement holds on every show.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(0);
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        dialogWindow.setLayout(d.widthPixels, p.height);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCallBack(OnCommonBottomTipDialogCallBack callBack) {
        this.callBack = callBack;
    }
}
