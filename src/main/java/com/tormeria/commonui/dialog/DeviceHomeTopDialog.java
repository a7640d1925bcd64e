/*
 * Shows a small drop-down menu at the top of the screen that lists text rows with optional icons
 * and reports the tapped row's index. The constructor only stores the items, the callback and a
 * flag. initViews fills the RecyclerView through DialogAdapter and adds a shadow to the panel.
 * onStart sets gravity by layout direction, then sizes and offsets the window each time the dialog
 * starts, making the window taller with more items. Tapping a row calls back with its position and
 * then closes the menu.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ShadowUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.databinding.DeviceTopItemDialogBinding;
import com.tormeria.commonui.databinding.DialogDeviceHomeTopBinding;
import com.tormeria.commonui.utils.UIHelper;
import com.tormeria.commonui.viewHolder.BaseAdapter;
import com.tormeria.commonui.viewHolder.BaseViewHolder;

import java.util.List;

import xyz.doikki.videoplayer.util.PlayerUtils;

public class DeviceHomeTopDialog extends BaseDialog<DialogDeviceHomeTopBinding> {


    private final Context mContext;
    public OnHomeTopDialogCallBack cb;
    public List<MenuBean> items;
    /**
     * Chooses the vertical offset in onStart: 37dp from the top when true, 57dp otherwise.
     */
    private boolean isAdjustY;

    public DeviceHomeTopDialog(@NonNull Context context, List<MenuBean> items,boolean isAdjustY, OnHomeTopDialogCallBack cb) {
        super(context, R.style.BaseDialog2);
        this.mContext = context;
        this.items = items;
        this.cb = cb;
        this.isAdjustY = isAdjustY;
    }

    /**
     * Synchronized on this dialog. It only dismisses while the dialog is showing, so calling it on
     * a closed menu does nothing.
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
        // Uses TOP|START for right-to-left layouts and TOP|END otherwise, so the horizontal anchor
        // follows the layout direction.
        int layoutDirection = mContext.getResources().getConfiguration().getLayoutDirection();
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            dialogWindow.setGravity(Gravity.TOP | Gravity.START);
        } else {

            dialogWindow.setGravity(Gravity.TOP | Gravity.END);//设置Dialog靠右上角
        }
        WindowManager windowManager = dialogWindow.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);//获取屏幕宽高
        DisplayMetrics metrics1 = new DisplayMetrics();
        PlayerUtils.getWindowManager(mContext).getDefaultDisplay().getMetrics(metrics1);

        int width = UIHelper.dp2px(143f);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.width = width;
        // The height is 18dp plus 41dp per row. For example, 3 items give 18 + 123 = 141dp, which
        // is then converted to pixels. An empty list still gets 18dp.
        attributes.height = UIHelper.dp2px(18 + 41 * items.size());

        if (isAdjustY){
            attributes.y = UIHelper.dp2px(37f);
        }else {
            attributes.y = UIHelper.dp2px(57f);
        }
        // x is 16 raw pixels and is not converted from dp like the other sizes, so the on-screen
        // gap depends on screen density.
        attributes.x = 16;
        dialogWindow.setAttributes(attributes);
        // A transparent window background, so only the layout's own background and the shadow are
        // visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }


    /**
     * Dismisses first so that a menu already showing is closed before show is called again.
     */
    public void showMenuDialog() {
        dismissMenuDialog();
        show();
    }

    class DialogAdapter extends BaseAdapter<MenuBean, DeviceTopItemDialogBinding> {

        public DialogAdapter(List<MenuBean> list) {
            super(DeviceTopItemDialogBinding::inflate, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder<DeviceTopItemDialogBinding> holder, MenuBean dto) {
            DeviceTopItemDialogBinding binding = holder.binding;
            binding.tvText.setText(dto.text);
            // An icon id of 0 means no icon, so the image view is removed from the layout rather
            // than left empty.
            if (dto.icon == 0){
                binding.ivIcon.setVisibility(View.GONE);
            }else {
                binding.ivIcon.setVisibility(View.VISIBLE);
                binding.ivIcon.setImageResource(dto.icon);
            }
            binding.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback gets the row position from getItemPosition before the menu
                    // closes. cb is used without a null check, so the dialog needs a callback.
                    cb.onItemClick(getItemPosition(dto));
                    dismissMenuDialog();
                }
            });
            // Hides the divider only under the last row. INVISIBLE keeps its space, so every row
            // keeps the same height.
            if (getItemCount() - 1 == getItemPosition(dto)) {
                binding.line.setVisibility(View.INVISIBLE);
            } else {
                binding.line.setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * One menu row: a label and a drawable resource id, where 0 means no icon.
     */
    public static class MenuBean {
        String text;

        int icon;
        public MenuBean(String text, int icon) {
            this.text = text;
            this.icon = icon;
        }
    }

    public interface OnHomeTopDialogCallBack {
        void onItemClick(int index);
    }

}
