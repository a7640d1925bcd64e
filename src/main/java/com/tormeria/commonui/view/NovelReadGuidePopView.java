/*
 * Shows a novel recommendation card. The constructor inflates its layout into this view and caches
 * the children, so initData can run any time after construction. A null bean hides the card.
 * Otherwise each optional part is shown or collapsed depending on whether its text is empty, and
 * the caller's listener goes on the button alone.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormeria.common.network.entity.novel.NovelRecommendBean;
import com.tormeria.commonui.R;
import com.tormeria.commonui.utils.ImageUtil;

public class NovelReadGuidePopView extends LinearLayout {
    private FrameLayout fl_novel_cover;
    private ImageView iv_novel_cover;
    private ImageView iv_recommend_novel;
    private TextView tv_title;
    private TextView tv_introduction;
    private TextView tv_btn;

    public NovelReadGuidePopView(Context context) {
        this(context, null);
    }

    public NovelReadGuidePopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelReadGuidePopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.novel_read_guide_pop_view, this);

        fl_novel_cover = findViewById(R.id.fl_novel_cover);
        iv_novel_cover = findViewById(R.id.iv_novel_cover);
        iv_recommend_novel = findViewById(R.id.iv_recommend_novel);
        tv_title = findViewById(R.id.tv_title);
        tv_introduction = findViewById(R.id.tv_introduction);
        tv_btn = findViewById(R.id.tv_btn);
    }

    /**
     * This only sets visibility to GONE, and the view stays in its parent. initData never sets
     * this view's own visibility, so making it visible again is up to the caller.
     */
    public void dismiss() {
        this.setVisibility(GONE);
    }

    public void initData(NovelRecommendBean novelRecommendBean, OnClickListener onClickListener) {
        if (novelRecommendBean == null) {
            dismiss();
            return;
        }

        if (!TextUtils.isEmpty(novelRecommendBean.coverUrl)) {
            fl_novel_cover.setVisibility(View.VISIBLE);
            // The placeholder background is drawn beneath whatever image the loader sets on this
            // ImageView.
            iv_novel_cover.setBackgroundResource(R.drawable.icon_novel_cover);
            ImageUtil.loadImageWithRoundedCorners(iv_novel_cover, novelRecommendBean.coverUrl,4);
        } else {
            fl_novel_cover.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(novelRecommendBean.name)) {
            tv_title.setText(novelRecommendBean.name);
            tv_title.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(novelRecommendBean.introduction)) {
            tv_introduction.setText(novelRecommendBean.introduction);
            tv_introduction.setVisibility(View.VISIBLE);
            // The title's line limit depends on the introduction: one line when the introduction
            // is shown, two when it is collapsed.
            tv_title.setMaxLines(1);
        } else {
            tv_introduction.setVisibility(GONE);
            tv_title.setMaxLines(2);
        }

        // Type 1 picks the second button label and shows the recommend badge. Any other value,
        // including 0, uses the first label and hides the badge.
        if (novelRecommendBean.currentType == 1) {
            tv_btn.setText(R.string.string_read_novel2);
            iv_recommend_novel.setVisibility(View.VISIBLE);
        } else {
            tv_btn.setText(R.string.string_read_novel1);
            iv_recommend_novel.setVisibility(View.GONE);
        }

        if (tv_btn != null) {
            tv_btn.setOnClickListener(onClickListener);
        }

        // Passing null still marks the card clickable in the platform's View, so taps outside the
        // button are consumed here and do not reach views behind it.
        setOnClickListener(null);
    }

}
