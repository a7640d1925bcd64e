/*
 * Inflates a notice panel with title, content and hint texts and three buttons (ignore, close,
 * confirm), and forwards their clicks to an optional BtnClickListener. The setters return the view
 * itself so callers can chain them. Ignore and close hide the whole view before the callback
 * fires. Confirm leaves the view visible and only reports the click, so hiding it after confirm is
 * up to the listener.
 */
package com.tormeria.commonui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.LayoutCommonNotifyBinding;

public class CommonNotifyView extends FrameLayout {
    /**
     * Inflated and attached to this FrameLayout in the constructor; every setter writes through
     * it.
     */
    private final LayoutCommonNotifyBinding mBinding;
    /**
     * May stay null; each click handler checks it before calling.
     */
    private BtnClickListener mClickListener;

    public CommonNotifyView setConfirm(@StringRes int id) {
        mBinding.tvConfirm.setText(id);
        return this;
    }

    public CommonNotifyView setConfirm(String id) {
        mBinding.tvConfirm.setText(id);
        return this;
    }

    public CommonNotifyView setContent(@StringRes int id) {
        mBinding.tvContent.setText(id);
        return this;
    }


    public CommonNotifyView setContent(String id) {
        mBinding.tvContent.setText(id);
        return this;
    }

    public CommonNotifyView setContentHint(@StringRes int id) {
        mBinding.tvHint.setText(id);
        return this;
    }

    /**
     * setTextSize(float) reads sp units, so this sets the hint to 12sp whatever its earlier size.
     */
    public CommonNotifyView setContentHintSize() {
        mBinding.tvHint.setTextSize(12);
        return this;
    }

    public CommonNotifyView setContentHint(String id) {
        mBinding.tvHint.setText(id);
        return this;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and passes it straight to the
     * content text.
     */
    public CommonNotifyView setContentVisible(int visibile) {
        mBinding.tvContent.setVisibility(visibile);
        return this;
    }

    /**
     * Sport layout: the ignore button and the hint are hidden and the content is shown. Hint text
     * set earlier is hidden, not cleared.
     */
    public CommonNotifyView setSportNotifyType() {
        mBinding.tvIgnore.setVisibility(GONE);
        mBinding.tvHint.setVisibility(GONE);
        mBinding.tvContent.setVisibility(VISIBLE);
        return this;
    }

    public CommonNotifyView setTitle(@StringRes int id) {
        mBinding.tvTitle.setText(id);
        return this;
    }

    public CommonNotifyView setTitle(String id) {
        mBinding.tvTitle.setText(id);
        return this;
    }

    /**
     * Abstract, with empty bodies, so a listener overrides only the callbacks it needs.
     */
    public abstract static class BtnClickListener {
        public void onCloseClick() {
        }

        public void onConfirmClick() {
        }

        public void onIgnoreClick() {
        }
    }

    public CommonNotifyView(@NonNull Context context) {
        this(context, null);
    }

    public CommonNotifyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // -1 is passed on as defStyleAttr to the three-argument constructor.
        this(context, attrs, -1);
    }

    public CommonNotifyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = LayoutCommonNotifyBinding.inflate(LayoutInflater.from(context), this, true);
        // Default button labels. The confirm button shows the settings label until setConfirm
        // replaces it.
        mBinding.tvIgnore.setText(context.getString(R.string.btn_ignore));
        mBinding.tvClose.setText(context.getString(R.string.btn_no_remind));
        mBinding.tvConfirm.setText(context.getString(R.string.btn_setting));
        mBinding.tvIgnore.setOnClickListener(v -> {
            // Hides the view before notifying, so the listener already sees it GONE.
            setVisibility(GONE);
            if (mClickListener!=null){
                mClickListener.onIgnoreClick();
            }
        });
        mBinding.tvClose.setOnClickListener(v -> {
            setVisibility(GONE);
            if (mClickListener!=null){
                mClickListener.onCloseClick();
            }
        });
        mBinding.tvConfirm.setOnClickListener(v -> {
            if (mClickListener!=null){
                mClickListener.onConfirmClick();
            }
        });

    }

    public CommonNotifyView setBtnClickListener(BtnClickListener listener) {
        this.mClickListener = listener;
        return this;
    }




}
