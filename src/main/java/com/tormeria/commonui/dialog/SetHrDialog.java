/*
 * Shows a bottom-anchored wheel picker over a list of strings and reports the choice through
 * OnSetHrDialogCallBack when the OK text is tapped. The unit argument switches modes. Without a
 * unit, both position and the reported value are list indexes. With a unit, both are the integer
 * values of the entries. The static show and dismissLoading keep at most one dialog in instance,
 * and SetHrWheelSelectListener writes the wheel's index back through setPosition.
 */
package com.tormeria.commonui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.tormeria.common.utils.StringUtils;
import com.tormeria.commonui.R;
import com.tormeria.commonui.adapter.ArrayWheelAdapter;
import com.tormeria.commonui.databinding.DialogSethrBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SetHrDialog extends BaseDialog<DialogSethrBinding> {
    /**
     * Dialog last opened through show. It is cleared by dismissLoading and by dismiss of that same
     * dialog.
     */
    private static SetHrDialog instance;
    private final List<String> mList;
    private OnSetHrDialogCallBack callBack;
    /**
     * Index of the highlighted entry in mList. It stays 0 when the initial position matches
     * nothing and the wheel has not moved.
     */
    private int position;

    public SetHrDialog(@NonNull Context context, String[] strings, String unit, int position) {
        super(context, 0);
        setCanceledOnTouchOutside(true);

        mBinding.tvOk.setText(StringUtils.getString(R.string.device_wancheng));

        if (TextUtils.isEmpty(unit)) mBinding.tvUnit.setText("");
        else mBinding.tvUnit.setText(unit);

        mList = new ArrayList<>();
        Collections.addAll(mList, strings);
        mBinding.mWheelView1.setTextColorCenter(context.getResources().getColor(R.color.color_00bbff));
        mBinding.mWheelView1.setTextColorOut(context.getResources().getColor(R.color.textGray));
        mBinding.mWheelView1.setTextSize(30);
        mBinding.mWheelView1.setCyclic(false);
        mBinding.mWheelView1.setDividerColor(context.getResources().getColor(R.color.transp));

        mBinding.mWheelView1.setAdapter(new ArrayWheelAdapter<>(mList));

        // Without a unit, position is taken as an index, so a value outside the list leaves the
        // wheel at its first entry.
        if (TextUtils.isEmpty(unit)) {
            for (int i = 0; i < mList.size(); i++) {
                if (i == position) {
                    setPosition(i);
                    mBinding.mWheelView1.setCurrentItem(i);
                    break;
                }
            }
        } else {
            // With a unit, every entry must parse as an integer. For example, entries
            // {"60","70","80"} with position 70 select index 1.
            for (int i = 0; i < mList.size(); i++) {

                int tempHr = Integer.valueOf(mList.get(i));

                if (tempHr == position) {
                    setPosition(i);
                    mBinding.mWheelView1.setCurrentItem(i);
                    break;
                }

            }
        }

        mBinding.mWheelView1.setOnItemSelectedListener(new SetHrWheelSelectListener(this));
        mBinding.tvOk.setOnClickListener(v -> {

            // Reports the index, or with a unit the parsed entry, so index 1 of {"60","70","80"}
            // reports 70.
            if (TextUtils.isEmpty(unit))
                callBack.onSelect(this.position);
            else
                callBack.onSelect(Integer.valueOf(mList.get(this.position)));

            dismiss();
        });
    }

    /**
     * Any exception from dismissing is ignored, and the finally block forgets the instance
     * whatever happened.
     */
    public static synchronized void dismissLoading() {

        try {
            if (null != instance && instance.isShowing()) {
                instance.dismiss();
            }
        } catch (Exception e) {
        } finally {
            instance = null;
        }
    }

    public static synchronized void show(Context context, String[] strings, String unit, int position, OnSetHrDialogCallBack callBack) {

        // Closing the previous dialog first keeps only one open through this method.
        dismissLoading();

        instance = new SetHrDialog(context, strings, unit, position);
        instance.setCallBack(callBack);
        instance.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window is pinned to the bottom at full display width and keeps the layout's height.
        // Window animation is off, and the background is transparent so only the layout draws.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(0);
        DisplayMetrics dm = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setLayout(dm.widthPixels, window.getAttributes().height);
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public void dismiss() {
        // The static reference is cleared only when it points at this dialog, so dismissing
        // another dialog leaves the one shown last reachable.
        synchronized (SetHrDialog.class) {
            if (instance == this) instance = null;
        }
        super.dismiss();
    }

    /**
     * Package-private so SetHrWheelSelectListener can record the wheel index.
     */
    void setPosition(int pos) {
        position = pos;
    }

    public void setCallBack(OnSetHrDialogCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnSetHrDialogCallBack {
        void onSelect(int value);
    }
}
