/*
 * Lets a user view and change the NetworkSettings flags through six checkboxes. onCreate sets the
 * layout, binds the views, copies the current flags into the checkboxes and wires both buttons.
 * Save writes every checkbox back into NetworkSettings and closes the screen, while back closes it
 * without writing, so unsaved toggles are lost.
 */
package com.tormeria.common.network.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tormeria.common.R;

public class NetworkSettingsActivity extends AppCompatActivity {

    private CheckBox requestHeadersCheck;
    private CheckBox requestBodyCheck;
    private CheckBox responseHeadersCheck;
    private CheckBox responseBodyCheck;
    private CheckBox requestBodyFormatCheck;
    private CheckBox responseBodyFormatCheck;

    private Button saveButton;
    private ImageView backButton;

    /**
     * Must run after setContentView, since findViewById searches the current layout and would
     * return null before it is set.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_network_settings_back);
        saveButton = findViewById(R.id.btn_network_settings_save);

        requestHeadersCheck = findViewById(R.id.cb_network_settings_request_headers);
        requestBodyCheck = findViewById(R.id.cb_network_settings_request_body);
        responseHeadersCheck = findViewById(R.id.cb_network_settings_response_headers);
        responseBodyCheck = findViewById(R.id.cb_network_settings_response_body);
        requestBodyFormatCheck = findViewById(R.id.cb_network_settings_request_body_format);
        responseBodyFormatCheck = findViewById(R.id.cb_network_settings_response_body_format);
    }

    /**
     * Depends on initViews having filled the fields; it shows the flag values in effect when the
     * screen is created.
     */
    private void initCheckState() {
        requestHeadersCheck.setChecked(NetworkSettings.IS_REQUEST_HEADERS_SHOW);
        requestBodyCheck.setChecked(NetworkSettings.IS_REQUEST_BODY_SHOW);
        responseHeadersCheck.setChecked(NetworkSettings.IS_RESPONSE_HEADERS_SHOW);
        responseBodyCheck.setChecked(NetworkSettings.IS_RESPONSE_BODY_SHOW);
        requestBodyFormatCheck.setChecked(NetworkSettings.IS_REQUEST_BODY_FORMAT);
        responseBodyFormatCheck.setChecked(NetworkSettings.IS_RESPONSE_BODY_FORMAT);
    }

    private void initSaveButton() {
        // All six flags are written together only on save, and finish closes the screen once the
        // new values are in place.
        saveButton.setOnClickListener(view -> {
            NetworkSettings.IS_REQUEST_HEADERS_SHOW = requestHeadersCheck.isChecked();
            NetworkSettings.IS_REQUEST_BODY_SHOW = requestBodyCheck.isChecked();
            NetworkSettings.IS_RESPONSE_HEADERS_SHOW = responseHeadersCheck.isChecked();
            NetworkSettings.IS_RESPONSE_BODY_SHOW = responseBodyCheck.isChecked();
            NetworkSettings.IS_REQUEST_BODY_FORMAT = requestBodyFormatCheck.isChecked();
            NetworkSettings.IS_RESPONSE_BODY_FORMAT = responseBodyFormatCheck.isChecked();
            finish();
        });
    }

    private void initBackButton() {
        // Leaves NetworkSettings untouched, so any checkbox changes on screen are dropped.
        backButton.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Sends no extras; the screen takes its whole state from the static NetworkSettings fields.
     */
    public static void startActivity(Context context) {
        Intent i = new Intent(context, NetworkSettingsActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be in place before initViews looks up its views, and the fields must be
        // bound before initCheckState and the button setup use them.
        setContentView(R.layout.activity_network_setting);
        initViews();
        initCheckState();
        initSaveButton();
        initBackButton();
    }

}
