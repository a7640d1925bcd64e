/*
 * Uses the same tip layout as CsTipView but sets a single string resource as plain text. There is
 * no colored or clickable part and no movement method.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.LayoutCsTipBinding;

public class CsTipView2 extends LinearLayout {
    private LayoutCsTipBinding mBinding;

    public CsTipView2(Context context) {
        this(context, null);
    }

    public CsTipView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CsTipView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = LayoutCsTipBinding.inflate(LayoutInflater.from(context), this, true);
        String description = context.getString(R.string.heart_des_tip_new);

        mBinding.csTip.setText(description);

    }

}
