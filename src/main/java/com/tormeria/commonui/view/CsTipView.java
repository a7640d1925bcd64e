/*
 * Shows a tip whose text is two string resources joined together, with the second part colored and
 * clickable to open a help screen named by class. The spans are built once in the constructor and
 * set on the csTip TextView of the shared tip layout.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.LayoutCsTipBinding;

public class CsTipView extends LinearLayout {
    private LayoutCsTipBinding mBinding;

    public CsTipView(Context context) {
        this(context, null);
    }

    public CsTipView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CsTipView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = LayoutCsTipBinding.inflate(LayoutInflater.from(context), this, true);
        String description = context.getString(R.string.heart_des_tip);
        String descriptionBold = context.getString(R.string.heart_des_tip2);
        // 初始化SpannableStringBuilder来构建最终的字符串
        String totalDescription = description + descriptionBold;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append(totalDescription);
        // totalDescription ends with descriptionBold, so the span normally starts at
        // description.length(). For example, parts of 12 and 5 characters give the range 12 to 17.
        int startIndex = totalDescription.indexOf(descriptionBold);
        int endIndex = startIndex + descriptionBold.length();

        // 设置点击事件
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 跳转到指定Activity
                Intent intent = new Intent();
                // The activity is named by a string and resolved against the package of the view's
                // context, so it opens only if that class exists in the running app.
                intent.setClassName(context, "com.tormeria.howear.view.app.help.EditHelpActivity");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // super is not called, so the span adds no default link color or underline. The
                // blue comes from the ForegroundColorSpan below.
                ds.setUnderlineText(false); // 去掉下划线
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // 设置文本颜色为蓝色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#1C80C5")) {
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置最终的SpannableStringBuilder到TextView
        mBinding.csTip.setMovementMethod(LinkMovementMethod.getInstance()); // 使链接可点击
        mBinding.csTip.setText(spannableStringBuilder);

    }

}
