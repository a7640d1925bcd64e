/*
 * Shows a bottom sheet with one clickable text row per SettingsEntity, added in list order.
 * onCreate inflates the layout and builds the rows. onStart then stretches the sheet to the full
 * display width and match-parent height, and sets its first peek height from getPeekHeight.
 */
package com.tormeria.common.hidden.settingsdialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tormeria.common.databinding.LayoutSettingsDialogBinding;

import java.util.List;


public class SettingsDialog extends BottomSheetDialog {
    Context mContext;
    protected LayoutSettingsDialogBinding mBinding;
    /**
     * This list is read in onCreate: a null list throws there, and an empty one leaves the
     * container with no rows.
     */
    private final List<SettingsEntity> settingsEntities;

    public SettingsDialog(@NonNull Context context, List<SettingsEntity> settingsEntities) {
        super(context, androidx.appcompat.R.style.Base_Theme_AppCompat_Dialog);
        this.mContext = context;
        this.settingsEntities = settingsEntities;
    }

    // change peek height.
    private void changePeekHeight() {
        // This is called from onStart, after onCreate has set the content, so the Material sheet
        // container exists and can be found here.
        View sheet = findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(sheet);
        sheetBehavior.setPeekHeight(getPeekHeight());
        sheet.getLayoutParams().width = Resources.getSystem().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        sheet.setLayoutParams(params);
    }

    /**
     * Half the screen height, for example 960 px on a 1920 px screen; a subclass can override this
     * to show more or less of the sheet at first.
     */
    protected int getPeekHeight() {
        return ScreenUtils.getScreenHeight() / 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = LayoutSettingsDialogBinding.inflate(LayoutInflater.from(mContext));
        setContentView(mBinding.getRoot());

        // Each entity becomes one SettingsItem, taking its text and its click listener from that
        // entity.
        for (SettingsEntity se : settingsEntities) {
            SettingsItem settingsItem = new SettingsItem(getContext());
            settingsItem.initButton(se.getButtonText(), se.getOnButtonClick());
            mBinding.layoutSettingsDialogContainer.addView(settingsItem);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        changePeekHeight();
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
    }
}
