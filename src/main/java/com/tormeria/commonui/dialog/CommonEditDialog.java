/*
 * Shows an input dialog with an optional title, a text field showing a hint, and cancel and
 * confirm buttons. The constructor stores its arguments and builds the views and listeners
 * immediately, through initData. Confirm dismisses the dialog and passes the field's current text
 * to the callback; cancel only reports onCancel.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormeria.common.utils.StringUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogCommonEditBinding;

/**
 * EditText
 */

public class CommonEditDialog extends BaseDialog<DialogCommonEditBinding> {


    public interface OnCommonEditDialogCallBack {
        //取消
        void onCancel();

        //确定
        void onConfirm(String edit);
    }

    private OnCommonEditDialogCallBack callBack;
    /**
     * Holds two color resource ids, one for cancel and one for confirm. They are applied only when
     * the array has exactly two entries.
     */
    private int[] color = null;
    private String title;
    private String hint;
    private String[] menu;


    public CommonEditDialog(@NonNull Context context, String title, String hint, String[] menu) {
        super(context, R.style.BaseDialog);
        initData(title, hint, menu, null);
    }

    private void initData(String title, String hint, String[] menu, int[] color) {
        setCanceledOnTouchOutside(true);
        this.title = title;
        this.hint = hint;
        this.menu = menu;
        this.color = color;
        initViews();
        initListener();
    }

    protected void initListener() {
        mBinding.tvCancel.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) callBack.onCancel();
        });
        mBinding.tvConfirm.setOnClickListener(v -> {
            dismiss();
            // The text is read when confirm is clicked. It can be an empty string if nothing was
            // typed.
            if (callBack != null) callBack.onConfirm(mBinding.etContent.getText().toString());
        });
    }

    @Override
    public void initViews() {
        mBinding.etContent.setHint(hint);
        if (!TextUtils.isEmpty(title)) {
            mBinding.rlTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title);
        } else {
            mBinding.rlTitle.setVisibility(View.GONE);
        }
        // A null menu gets the default cancel and confirm labels from string resources. One label
        // shows only confirm. Two labels fill cancel, then confirm. Any other length keeps the
        // layout's texts.
        if (menu != null) {
            if (menu.length == 1) {
                mBinding.tvConfirm.setText(menu[0]);
                mBinding.tvCancel.setVisibility(View.GONE);
            } else if (menu.length == 2) {
                mBinding.tvCancel.setText(menu[0]);
                mBinding.tvConfirm.setText(menu[1]);
                mBinding.tvCancel.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.tvCancel.setText(StringUtils.getString(R.string.dialog_quxiao));
            mBinding.tvConfirm.setText(StringUtils.getString(R.string.dialog_queding));
        }
        if (color != null && color.length == 2) {
            // getColor here takes resource ids, not ARGB values, so color must hold R.color
            // entries.
            mBinding.tvCancel.setTextColor(getContext().getResources().getColor(color[0]));
            mBinding.tvConfirm.setTextColor(getContext().getResources().getColor(color[1]));
        }
    }

    public void setCallBack(OnCommonEditDialogCallBack callBack) {
        this.callBack = callBack;
    }

}
