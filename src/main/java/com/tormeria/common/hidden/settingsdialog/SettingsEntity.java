/*
 * Pairs a row label with its click listener; SettingsDialog reads both when it builds each row,
 * and neither field can change after construction.
 */
package com.tormeria.common.hidden.settingsdialog;

import android.view.View;

public class SettingsEntity {
    private String buttonText;
    private View.OnClickListener onButtonClick;

    public SettingsEntity(String buttonText, View.OnClickListener onButtonClick) {
        this.buttonText = buttonText;
        this.onButtonClick = onButtonClick;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getOnButtonClick() {
        return onButtonClick;
    }
}
