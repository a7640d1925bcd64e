/*
 * Centred tip dialog with one button that closes it. Its text combines a string resource with an
 * inline icon.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogWatchConnectTipBinding;
import com.tormeria.commonui.utils.ImageTextFormatter;
import com.tormeria.commonui.utils.UIHelper;

public class WatchConnectTipDialog extends BaseDialog<DialogWatchConnectTipBinding> {
    public WatchConnectTipDialog(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    public void initViews() {
        super.initViews();
        mBinding.btn.setOnClickListener((v) -> {
            dismiss();
        });

        // Builds the tip through ImageTextFormatter from the string and the confirm icon. It
        // passes 16 dp and 4 dp converted to pixels, then 0.
        mBinding.tvTip.setText(
                ImageTextFormatter.INSTANCE.formatWithIcon(getContext(),
                        R.string.string_watch_connect_dialog_tip,
                        R.drawable.icon_watch_connect_confirm,
                        UIHelper.dp2px(16),
                        UIHelper.dp2px(4),
                        0
                )
        );
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window is stretched to full display width with the layout's own height and centred.
        // Window animation is turned off and the window background is cleared.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

}
