/*
 * Inflates the item layout into this LinearLayout and keeps its text view, so initButton can later
 * set the label and click handler.
 */
package com.tormeria.common.hidden.settingsdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tormeria.common.R;

/**
 * SettingsItem
 * A custom view component for settings dialog items, showing a clickable text button.
 */
public class SettingsItem extends LinearLayout {

    private TextView buttonText;

    public SettingsItem(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this makes the inflated views children of the item, and the returned root
        // is this layout itself, so the lookup below searches within it.
        View rootView = inflater.inflate(R.layout.item_settings_dialog, this);

        buttonText = rootView.findViewById(R.id.tv_item_settings_dialog);
    }

    /**
     * Call this only after construction, which has inflated buttonText; the listener goes on the
     * text view, not on the whole row.
     */
    public void initButton(String text, OnClickListener listener) {
        buttonText.setText(text);
        buttonText.setOnClickListener(listener);
    }

    public SettingsItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public SettingsItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }
}
