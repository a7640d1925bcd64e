/*
 * Shows a confirmation dialog pinned to the bottom of the screen, with an optional title, a
 * message and one or two buttons. The constructors store the texts and then call initViews and
 * initListener right away through initData. This relies on mBinding being ready once the
 * superclass constructor returns. Each button dismisses the dialog first and then notifies the
 * callback. onStart makes the window span the full display width at the bottom, with a transparent
 * background. The chained setters change the image row and the tip text after construction.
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
 *  底部弹窗
 */

public class CommonBottomTipDialog extends BaseDialog<DialogCommonBottomTipBinding> {

    /**
     * The left button calls onFail, which does nothing by default, so a caller only has to
     * implement onSuccess.
     */
    public interface OnCommonBottomTipDialogCallBack {
        //左
        default void onFail(){}
        //右
        void onSuccess();
    }

    private OnCommonBottomTipDialogCallBack callBack;
    /**
     * 0 means the content text keeps the color from the layout. Any nonzero ARGB int is applied as
     * given, so fully transparent black cannot be selected.
     */
    private int tvContentColor = 0;
    private String title;
    private String tip;
    private String[] menu;


    public CommonBottomTipDialog(@NonNull Context context, String title, String tip, String[] menu) {
        super(context, R.style.BaseDialog);
        initData(title, tip, menu);
    }
    public CommonBottomTipDialog(@NonNull Context context, String title, String tip, String[] menu, int tvContentColor) {
        super(context, R.style.BaseDialog);
        // The color is stored before initData because initViews reads it while building the views.
        this.tvContentColor = tvContentColor;
        initData(title, tip, menu);
    }



    private void initData(String title, String tip, String[] menu){
        // A tap outside the dialog dismisses it without calling either callback method.
        setCanceledOnTouchOutside(true);
        this.title = title;
        this.tip = tip;
        this.menu = menu;
        initViews();
        initListener();
    }

    protected void initListener() {
        // The lambdas read callBack when a button is clicked, so a callback set through
        // setCallBack after construction is still used.
        mBinding.btnLeft.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onFail();
        });
        mBinding.btnRight.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onSuccess();
        });
    }

    @Override
    public void initViews() {
        mBinding.tvContent.setText(tip);
        if(tvContentColor!=0){
            mBinding.tvContent.setTextColor(tvContentColor);
        }
        if (!TextUtils.isEmpty(title)){
            mBinding.tvTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title);
        }else {
            mBinding.tvTitle.setVisibility(View.GONE);
        }
        // A null menu, or any length other than 1 or 2, leaves the buttons as the layout defines
        // them. With one label, only the right button stays visible. For example, {"No","Yes"}
        // puts No on the left, which calls onFail, and Yes on the right, which calls onSuccess.
        if (menu != null){
            if (menu.length == 1){
                mBinding.btnRight.setText(menu[0]);
                mBinding.space.setVisibility(View.GONE);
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
        // onStart runs on every show, so this placement is reapplied each time. Passing 0 to
        // setWindowAnimations turns off the window animation.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(0);
        DisplayMetrics d = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The width becomes the display width in pixels, and the height keeps whatever the window
        // attributes already hold.
        dialogWindow.setLayout(d.widthPixels, p.height);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setCallBack(OnCommonBottomTipDialogCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Expects View.VISIBLE, INVISIBLE or GONE. It returns this so calls can be chained.
     */
    public CommonBottomTipDialog setImageVisible(int visible){
        mBinding.llIv.setVisibility(visible);
        return this;
    }

    public CommonBottomTipDialog setTvTip(String content){
        mBinding.tvTip.setText(content);
        return this;
    }

    public CommonBottomTipDialog setTvTipVisible(int visible){
        mBinding.tvTip.setVisibility(visible);
        return this;
    }

}
