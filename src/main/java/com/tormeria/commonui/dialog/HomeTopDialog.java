/*
 * Shows a drop-down menu pinned to the top-right of the screen that lists text rows with optional
 * icons and returns the tapped row's index through a callback. The constructor stores the items
 * and the callback. initViews binds them to the RecyclerView through DialogAdapter and applies a
 * shadow, and onStart fixes the window's gravity, width and offsets each time the dialog starts.
 * Tapping a row reports its position and closes the menu. MenuBean also carries a tagIndex that
 * callers can set and read; the adapter here does not use it.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ShadowUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DialogHomeTopBinding;
import com.tormeria.commonui.databinding.ItemDialogBinding;
import com.tormeria.commonui.utils.UIHelper;
import com.tormeria.commonui.viewHolder.BaseAdapter;
import com.tormeria.commonui.viewHolder.BaseViewHolder;

import java.util.List;

public class HomeTopDialog extends BaseDialog<DialogHomeTopBinding> {


    private final Context mContext;
    public OnHomeTopDialogCallBack cb;
    public List<MenuBean> items;

    public HomeTopDialog(@NonNull Context context, List<MenuBean> items, OnHomeTopDialogCallBack cb) {
        super(context, R.style.BaseDialog2);
        this.mContext = context;
        this.items = items;
        this.cb = cb;
    }

    /**
     * Synchronized on this dialog. It only dismisses while the dialog is showing, so a second call
     * is harmless.
     */
    public synchronized void dismissMenuDialog() {
        if (isShowing()) {
            dismiss();
        }
    }


    @Override
    public void initViews() {
        super.initViews();
        mBinding.rvDialog.setAdapter(new DialogAdapter(items));
        //添加阴影
        ShadowUtils.apply(mBinding.llMain, new ShadowUtils.Config()
                .setShadowColor(ContextCompat.getColor(mContext, R.color.color_2b000000))
                //阴影圆角
                .setShadowRadius(UIHelper.dp2px(12f))
                //阴影大小
                .setShadowSize(UIHelper.dp2px(4f))
        );

    }

    @Override
    protected void onStart() {
        super.onStart();
        Window dialogWindow = this.getWindow();//获取Window对象
        // RIGHT is an absolute gravity, so the menu stays on the right side even in right-to-left
        // layouts.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);//设置Dialog靠右上角
        WindowManager windowManager = dialogWindow.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);//获取屏幕宽高
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // The width wraps the content; no height is set here.
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Both offsets are raw pixels: 120 down from the top and 20 in from the right edge given
        // the RIGHT gravity. The visual distance therefore changes with screen density.
        attributes.y = 120;
        attributes.x = 20;
        dialogWindow.setAttributes(attributes);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }


    /**
     * Closes the menu if it is already showing, then shows it again.
     */
    public void showMenuDialog() {
        dismissMenuDialog();
        show();
    }

    class DialogAdapter extends BaseAdapter<MenuBean, ItemDialogBinding> {

        public DialogAdapter(List<MenuBean> list) {
            super(ItemDialogBinding::inflate, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder<ItemDialogBinding> holder, MenuBean dto) {
            ItemDialogBinding binding = holder.binding;
            binding.tvText.setText(dto.text);
            // An icon id of 0 means no icon, so the image view is removed from the layout.
            if (dto.icon == 0){
                binding.ivIcon.setVisibility(View.GONE);
            }else {
                binding.ivIcon.setVisibility(View.VISIBLE);
                binding.ivIcon.setImageResource(dto.icon);
            }
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the row position before closing. cb is used without a null check, so
                    // a callback must be supplied.
                    cb.onItemClick(getItemPosition(dto));
                    dismissMenuDialog();
                }
            });
            // Only the last row hides its divider. INVISIBLE keeps the divider's space, so row
            // heights stay equal.
            if (getItemCount() - 1 == getItemPosition(dto)) {
                binding.line.setVisibility(View.INVISIBLE);
            } else {
                binding.line.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * One menu row: a label, an icon resource id (0 for none) and a tag index that callers define.
     */
    public static class MenuBean {
        String text;
        int tagIndex;

        public int getTagIndex() {
            return tagIndex;
        }

        /**
         * Returns this so it can be chained onto the constructor, for example new MenuBean(text,
         * 0).setTagIndex(2).
         */
        public MenuBean setTagIndex(int tagIndex) {
            this.tagIndex = tagIndex;
            return this;
        }

        public MenuBean(String text, int icon) {
            this.text = text;
            this.icon = icon;
        }

        int icon;

    }

    public interface OnHomeTopDialogCallBack {
        void onItemClick(int index);
    }

}
