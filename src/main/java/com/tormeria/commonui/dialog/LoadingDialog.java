/*
 * Shows a modal loading indicator with a message and keeps one shared instance behind
 * class-synchronized static methods. showLoading does nothing while the current instance is
 * showing. Otherwise it builds a new dialog and shows it unless the activity is finishing.
 * dismissLoading closes the dialog and clears the shared field even when closing fails. The frame
 * animation starts in the constructor and stops in dismiss, and the channel configuration picks
 * which of the two indicator views is visible.
 */
package com.tormeria.commonui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.tormeria.common.common.config.ChannelConfig;
import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogLoadingBinding;

public class LoadingDialog extends BaseDialog<DialogLoadingBinding> {
    /**
     * Current loading dialog, touched only inside the class-synchronized static methods.
     */
    private static LoadingDialog instance;
    private AnimationDrawable animationDrawable;

    public static synchronized void dismissLoading() {
        try {
            if (instance != null) {
                if (instance.isShowing()) {
                    instance.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally, so a failed dismiss still lets the next showLoading create a
            // fresh dialog.
            instance = null;
        }
    }

    public static synchronized void showLoading(Context context) {
        showLoading(context, "", false);
    }

    @Override
    public void dismiss() {
        // Stops the frame animation before closing. The reference is then dropped, so a second
        // dismiss skips this step.
        if (animationDrawable != null)
            if (animationDrawable.isRunning()) animationDrawable.stop();
        animationDrawable = null;
        super.dismiss();
    }

    public static synchronized void showLoading(Context context, String tip) {
        showLoading(context, tip, false);
    }

    public static synchronized void showLoading(Context context, boolean cancelable) {
        showLoading(context, "", cancelable);
    }

    public static synchronized void showLoading(Context context, String tip, boolean cancelable) {
        // An instance that exists but is not showing, for example after the user cancelled a
        // cancelable dialog, is replaced rather than reused.
        if (instance != null) {
            if (instance.isShowing()) {
                return;
            }
        }
        instance = new LoadingDialog(context, tip, cancelable);
        try {
            // Casts the context to Activity. With any other context the cast throws, the exception
            // is caught, and instance keeps a dialog that was never shown.
            if (!((Activity) context).isFinishing()) {
                instance.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //防止异常
        }
    }

    /**
     * Used when the dialog's context differs from the activity whose finishing state decides
     * whether to show it. This variant has no exception handling.
     */
    public static synchronized void showLoading(Context baseContext, Activity activity, String tip, boolean cancelable) {
        if (instance != null) {
            if (instance.isShowing()) {
                return;
            }
        }
        instance = new LoadingDialog(baseContext, tip, cancelable);
        if (!activity.isFinishing()) {
            instance.show();
        }
    }


    public LoadingDialog(@NonNull Context context, String tip, boolean cancelable) {
        super(context, R.style.BaseDialog);
        // Treats the ivLoading background as an AnimationDrawable and starts it even when the
        // channel check below hides that view.
        animationDrawable = (AnimationDrawable) mBinding.ivLoading.getBackground();
        animationDrawable.start();

        // A null or empty tip falls back to the default string resource.
        mBinding.tvTip.setText(TextUtils.isEmpty(tip)?context.getString(R.string.tip63):tip);
        setCancelable(cancelable);
        if (ChannelConfig.INSTANCE.isWP()) {
            mBinding.lottieLoading.setVisibility(View.GONE);
            mBinding.ivLoading.setVisibility(View.VISIBLE);
        } else {
            mBinding.lottieLoading.setVisibility(View.VISIBLE);
            mBinding.ivLoading.setVisibility(View.GONE);
        }
    }
}
