/*
 * Shows a tip dialog with an optional title, a message and one or two buttons, and reports which
 * button was pressed through a callback. Each constructor stores the texts and colours through
 * initData, which binds them to the views and attaches the click and dismiss listeners. The static
 * showPermissionsTip methods keep the latest dialog they opened in a shared static field: they
 * dismiss any previous one, build a new one with an empty title and a single button, and show it.
 * The dismiss listener clears that field only while it still points at the closing dialog.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormeria.common.log.LogUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogCommonTipBinding;
import com.tormeria.commonui.utils.ActivityUtils;

public class CommonTipDialog extends BaseDialog<DialogCommonTipBinding> {
    /**
     * Latest dialog opened by showPermissionsTip. It is read and written under the class lock,
     * both in the synchronized static methods and in the dismiss listener.
     */
    private static CommonTipDialog instance;
    /**
     * Button labels. One entry fills only the blue button and hides the red one, and two entries
     * fill red then blue. Any other length leaves the layout's buttons untouched.
     */
    private String[] menu;
    private String tip;
    private String title;
    /**
     * Optional pair of colour resource ids for the red and blue buttons. It is applied only when
     * exactly two are given.
     */
    private int[] color = null;
    private OnCommonTipDialogCallBack callBack;

    public CommonTipDialog(@NonNull Context context, String title, String tip, String[] menu) {
        super(context, R.style.BaseDialog);
        initData(title, tip, menu, null);
    }

    /**
     * Both constructors use this, and the fields must be set before initViews reads them. Touching
     * outside cancels the dialog, which runs the dismiss listener but calls neither onSuccess nor
     * onFail.
     */
    private void initData(String title, String tip, String[] menu, int[] color) {
        setCanceledOnTouchOutside(true);
        this.title = title;
        this.tip = tip;
        this.menu = menu;
        this.color = color;

        initViews();
        initListener();
    }

    public static synchronized void showPermissionsTip(Context context, OnCommonTipDialogCallBack cb) {
        // Returns without showing anything when ActivityUtils rejects the context.
        if (!ActivityUtils.assertValidRequest(context)) return;
        try {
            // The old dialog's dismiss listener may run after instance is reassigned below, and
            // its identity check keeps it from clearing the new dialog. Any failure while
            // dismissing is ignored, so a new dialog is still shown.
            if (instance != null) {
                instance.dismiss();
            }
        } catch (Exception e) {
            //防止异常
        }
        // The empty title hides the title bar. The single-entry menu shows one blue button, and
        // pressing it calls onSuccess.
        instance = new CommonTipDialog(context, "", context.getString(R.string.tip37), new String[]{context.getString(R.string.tip38)});
        instance.setCallBack(cb);
        instance.show();
    }

    protected void initListener() {
        // Red button: dismisses first, then calls onFail, which does nothing unless the callback
        // overrides it.
        mBinding.tvRed.setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onFail();
            }
        });

        mBinding.tvBlue.setOnClickListener(v -> {
            dismiss();
            if (callBack != null)
                callBack.onSuccess();
        });


        setOnDismissListener(dialogInterface -> {
            LogUtils.i("CommonTipDialog", "消息通知关闭消息了");
            synchronized (CommonTipDialog.class) {
                // Clears the shared field only if it still refers to this dialog. Dialogs built
                // directly with a constructor never match, so they leave the field alone.
                if (instance == this) {
                    instance = null;
                }
            }
        });
    }

    @Override
    public void initViews() {
        mBinding.tvContent.setText(tip);
        if (!TextUtils.isEmpty(title)) {
            mBinding.rlTitle.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(title);
        } else {
            mBinding.rlTitle.setVisibility(View.GONE);
        }
        if (menu != null) {
            if (menu.length == 1) {
                mBinding.tvBlue.setText(menu[0]);
                mBinding.tvRed.setVisibility(View.GONE);
            } else if (menu.length == 2) {
                mBinding.tvRed.setText(menu[0]);
                mBinding.tvBlue.setText(menu[1]);
                mBinding.tvRed.setVisibility(View.VISIBLE);
            }
        }
        if (color != null) {
            if (color.length == 2) {
                // getColor takes colour resource ids, so the array holds resource ids rather than
                // ARGB values.
                mBinding.tvRed.setTextColor(getContext().getResources().getColor(color[0]));
                mBinding.tvBlue.setTextColor(getContext().getResources().getColor(color[1]));
            }
        }
    }

    public void setCallBack(OnCommonTipDialogCallBack cb) {
        this.callBack = cb;
    }

    public interface OnCommonTipDialogCallBack {
        void onSuccess();

        /**
         * Has an empty default, so callers that only need the confirm button can skip it.
         */
        default void onFail() {
        }
    }

    public CommonTipDialog(@NonNull Context context, String title, String tip, String[] menu, int[] color) {
        super(context, R.style.BaseDialog);
        initData(title, tip, menu, color);
    }

    /**
     * Same flow as the other overload, but takes the message text from the caller instead of the
     * fixed string resource.
     */
    public synchronized static void showPermissionsTip(Context context, OnCommonTipDialogCallBack cb, String tip) {
        if (!ActivityUtils.assertValidRequest(context)) return;
        try {
            if (instance != null) {
                instance.dismiss();
            }
        } catch (Exception e) {
            //防止异常
        }

        instance = new CommonTipDialog(context, "", tip, new String[]{context.getString(R.string.tip38)});
        instance.setCallBack(cb);
        instance.show();
    }
}
