/*
 * Builds a title bar from XML attributes: back icon, title, menu text, menu image and expand
 * image. It inflates LayoutMyTitleBarBinding into itself and hides each menu part whose attribute
 * is unset. Taps on the back image, menu text, menu image area and expand area go to one
 * OnTopBarCallBack. The callback is read at click time, so setCallBack may come after
 * construction, and taps do nothing while it is null. The setters later change the same inflated
 * views.
 */
package com.tormeria.commonui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormeria.commonui.databinding.LayoutMyTitleBarBinding;

public class MyTitleBar extends RelativeLayout {
    private ImageView ivBack;
    private int backImage;

    private final TextView tvTitle;
    private String titleText;
    private int titleColor;
    private final float titleSize;

    private final TextView tvMenu;
    private String menuText;
    private final int menuTextColor;
    private final float menuTextSize;

    private ImageView ivMenu;
    private int menuImage;
    /**
     * Status bar height in pixels, cached; 0 means it has not been looked up yet.
     */
    private int statusBarHeight;
    /**
     * Menu image edge in pixels; 0 keeps the size set in the layout.
     */
    private final float menuImgSize;

    private LayoutMyTitleBarBinding mBinding;

    private OnTopBarCallBack callBack;

    private int menuExpandImage;

    public MyTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Missing attributes fall back to a 20sp title, and 17sp menu text in color_333333.
        // Resource ids, title color and image size fall back to 0, which later means keep the
        // layout's value or hide the part.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MyTitleBar, 0, 0);
        backImage = typedArray.getResourceId(R.styleable.MyTitleBar_backImage, 0);
        titleText = typedArray.getString(R.styleable.MyTitleBar_titleText);
        titleColor = typedArray.getColor(R.styleable.MyTitleBar_titleColor, 0);
        titleSize = typedArray.getDimension(R.styleable.MyTitleBar_titleSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, context.getResources().getDisplayMetrics()));
        menuText = typedArray.getString(R.styleable.MyTitleBar_menuText);
        menuTextColor = typedArray.getColor(R.styleable.MyTitleBar_menuTextColor, getResources().getColor(R.color.color_333333));
        menuTextSize = typedArray.getDimension(R.styleable.MyTitleBar_menuTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, context.getResources().getDisplayMetrics()));
        menuImage = typedArray.getResourceId(R.styleable.MyTitleBar_menuImage, 0);
        menuImgSize = typedArray.getDimension(R.styleable.MyTitleBar_menuImageSize, 0);
        menuExpandImage = typedArray.getResourceId(R.styleable.MyTitleBar_menuExpandImage, 0);
        typedArray.recycle();

        // Top padding equal to the status bar height keeps the inflated content below the status
        // bar.
        setPadding(0, getStatusBarHeight(), 0, 0);

        mBinding = LayoutMyTitleBarBinding.inflate(LayoutInflater.from(context),this,true);

        ivBack = mBinding.backImg;
        if (backImage != 0) {
            ivBack.setImageResource(backImage);
        }
        mBinding.backImg.setOnClickListener(view -> {
            if (callBack != null) callBack.onClickBack();
        });


        tvTitle = mBinding.title;
        tvTitle.setText(titleText);
        // A title color of 0 counts as unset, so the layout's color stays.
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX; a scaled unit here would
        // scale the size a second time.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

        tvMenu = mBinding.menuText;
        tvMenu.setText(menuText);
        tvMenu.setTextColor(menuTextColor);
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, menuTextSize);
        tvMenu.setOnClickListener(view -> {
            if (callBack != null) callBack.onClickMenu();
        });
        tvMenu.setVisibility(TextUtils.isEmpty(menuText) ? GONE : VISIBLE);

        ivMenu = mBinding.menuImg;
        if (menuImage != 0) {
            if (menuImgSize != 0) {
                // The cast holds only while menuImg sits in a FrameLayout; any other parent throws
                // ClassCastException.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivMenu.getLayoutParams();
                lp.height = (int) menuImgSize;
                lp.width = (int) menuImgSize;
                ivMenu.setLayoutParams(lp);
            }
            // The image is set as the background, so it stretches to the view's bounds and ignores
            // the ImageView scale type.
            ivMenu.setBackgroundResource(menuImage);
        }

        mBinding.layoutMenuImg.setOnClickListener(view -> {if (callBack!=null)callBack.onClickMenu();});
        mBinding.layoutMenuImg.setVisibility(menuImage != 0 ? VISIBLE : GONE);

        if (menuExpandImage != 0) {
            mBinding.menuImgExpand.setBackgroundResource(menuExpandImage);
        }

        mBinding.layoutMenuExpand.setOnClickListener(view -> {
            if (callBack != null) callBack.onClickExpand();
        });
        mBinding.layoutMenuExpand.setVisibility(menuExpandImage == 0 ? GONE : VISIBLE);
    }

    private int getStatusBarHeight() {
        // Looks up the system "status_bar_height" dimension, rounded to pixels. The lookup repeats
        // on each call while the result is 0.
        if (statusBarHeight == 0) {
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    public ImageView getIvMenu() {
        return ivMenu;
    }

    public TextView getTvMenu() {
        return tvMenu;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * INVISIBLE keeps the menu parts' space, unlike isShowMenuOrGone. Passing true shows the text
     * and the image even when they have no content.
     */
    public void isShowMenu(boolean ok) {
        ivMenu.setVisibility(ok ? VISIBLE : INVISIBLE);
        tvMenu.setVisibility(ok ? VISIBLE : INVISIBLE);
        mBinding.layoutMenuImg.setVisibility(ok ? VISIBLE : INVISIBLE);
    }

    public void isShowMenuExpand(boolean ok) {
        mBinding.layoutMenuExpand.setVisibility(ok ? VISIBLE : INVISIBLE);
    }

    public void isShowMenuOrGone(boolean ok) {
        ivMenu.setVisibility(ok ? VISIBLE : GONE);
        tvMenu.setVisibility(ok ? VISIBLE : GONE);
        mBinding.layoutMenuImg.setVisibility(ok ? VISIBLE : GONE);
    }

    public void setCallBack(OnTopBarCallBack callBack) {
        this.callBack = callBack;
    }

    public void setIvBack(Drawable drawable) {
        mBinding.backImg.setImageDrawable(drawable);
    }

    /**
     * Id 0 hides the image and its clickable container; any other id shows both. menuImgSize is
     * not reapplied.
     */
    public void setIvMenu(int resId) {
        menuImage = resId;
        mBinding.menuImg.setBackgroundResource(resId);
        mBinding.menuImg.setVisibility(resId == 0 ? GONE : VISIBLE);
        mBinding.layoutMenuImg.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /**
     * Only the inner image follows resId; layoutMenuExpand keeps its own visibility. If it started
     * GONE, isShowMenuExpand(true) is needed to show it.
     */
    public void setMenuExpandImage(int resId) {
        menuExpandImage = resId;
        mBinding.menuImgExpand.setBackgroundResource(resId);
        mBinding.menuImgExpand.setVisibility(menuExpandImage == 0 ? GONE : VISIBLE);
    }

    public void setMenuText(String str) {
        // Null or empty text hides the menu text with GONE; any other text shows it.
        menuText = str;
        getTvMenu().setText(menuText);
        getTvMenu().setVisibility(TextUtils.isEmpty(menuText) ? View.GONE : View.VISIBLE);
    }

    public void setStatusBarColor(int color) {
    }

    public void setTextStyleBold() {
        // Passing the current typeface keeps the font family and only adds bold.
        getTvTitle().setTypeface(getTvTitle().getTypeface(), Typeface.BOLD);
    }

    public void setTitle(String str) {
        // Unlike setTitleText, this leaves the titleText field unchanged.
        getTvTitle().setText(str);
    }

    public void setTitleColor(int color) {
        titleColor = color;
        mBinding.title.setTextColor(titleColor);
    }

    public void setTitleDrawableLeftImg(int resId) {
        // resId goes in the third slot, the right side of the text; 0 clears the drawables.
        getTvTitle().setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        getTvTitle().setText(this.titleText);
    }

    /**
     * Empty text restores the back image and removes the text button and its listener. Otherwise
     * the back image turns INVISIBLE but keeps its space, and the text calls onClickBack like the
     * image.
     */
    public void setbackText(String txt) {
        if (TextUtils.isEmpty(txt)) {
            getIvBack().setVisibility(VISIBLE);
            mBinding.backTxt.setVisibility(View.GONE);
            mBinding.backTxt.setText("");
            mBinding.backTxt.setOnClickListener(null);
        } else {
            getIvBack().setVisibility(INVISIBLE);
            mBinding.backTxt.setVisibility(VISIBLE);
            mBinding.backTxt.setText(txt);
            mBinding.backTxt.setOnClickListener(view -> {
                if (callBack!=null)callBack.onClickBack();
            });
        }
    }

    /**
     * Only onClickBack must be implemented; the menu and expand taps default to doing nothing.
     */
    public interface OnTopBarCallBack {
        void onClickBack();
        default void onClickMenu() {}
        default void onClickExpand() {}
    }

}
