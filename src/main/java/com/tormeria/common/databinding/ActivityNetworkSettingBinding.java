/*
 * Binds the activity_network_setting layout to typed fields under a LinearLayout root: a save
 * Button, six CheckBoxes for request and response bodies, body formats and headers, and a back
 * ImageView. inflate creates the view tree without attaching it, optionally adds it to the parent,
 * and then calls bind. bind fetches the eight views by id in declaration order. It returns a
 * binding only when all are found, and otherwise throws NullPointerException with the first
 * missing resource name. Fields are final and set once in the private constructor, so a binding
 * always refers to one view tree.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.common.R;

public final class ActivityNetworkSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNetworkSettingsSave;

  @NonNull
  public final CheckBox cbNetworkSettingsRequestBody;

  @NonNull
  public final CheckBox cbNetworkSettingsRequestBodyFormat;

  @NonNull
  public final CheckBox cbNetworkSettingsRequestHeaders;

  @NonNull
  public final CheckBox cbNetworkSettingsResponseBody;

  @NonNull
  public final CheckBox cbNetworkSettingsResponseBodyFormat;

  @NonNull
  public final CheckBox cbNetworkSettingsResponseHeaders;

  @NonNull
  public final ImageView ivNetworkSettingsBack;

  private ActivityNetworkSettingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNetworkSettingsSave, @NonNull CheckBox cbNetworkSettingsRequestBody,
      @NonNull CheckBox cbNetworkSettingsRequestBodyFormat,
      @NonNull CheckBox cbNetworkSettingsRequestHeaders,
      @NonNull CheckBox cbNetworkSettingsResponseBody,
      @NonNull CheckBox cbNetworkSettingsResponseBodyFormat,
      @NonNull CheckBox cbNetworkSettingsResponseHeaders, @NonNull ImageView ivNetworkSettingsBack) {
    this.rootView = rootView;
    this.btnNetworkSettingsSave = btnNetworkSettingsSave;
    this.cbNetworkSettingsRequestBody = cbNetworkSettingsRequestBody;
    this.cbNetworkSettingsRequestBodyFormat = cbNetworkSettingsRequestBodyFormat;
    this.cbNetworkSettingsRequestHeaders = cbNetworkSettingsRequestHeaders;
    this.cbNetworkSettingsResponseBody = cbNetworkSettingsResponseBody;
    this.cbNetworkSettingsResponseBodyFormat = cbNetworkSettingsResponseBodyFormat;
    this.cbNetworkSettingsResponseHeaders = cbNetworkSettingsResponseHeaders;
    this.ivNetworkSettingsBack = ivNetworkSettingsBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attachment, when requested, happens in the
    // next step.
    View root = inflater.inflate(R.layout.activity_network_setting, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkSettingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failures: any null lookup breaks out with id
    // still naming that view.
    missingId: {
      id = R.id.btn_network_settings_save;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself, and
      // returns null when the id is absent.
      Button btnNetworkSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (btnNetworkSettingsSave == null) {
        break missingId;
      }

      id = R.id.cb_network_settings_request_body;
      CheckBox cbNetworkSettingsRequestBody = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSettingsRequestBody == null) {
        break missingId;
      }

      // Example: if both the request body format box and the response headers box were absent, the
      // exception names only cb_network_settings_request_body_format, the earlier lookup.
      id = R.id.cb_network_settings_request_body_format;
      CheckBox cbNetworkSettingsRequestBodyFormat = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSettingsRequestBodyFormat == null) {
        break missingId;
      }

      id = R.id.cb_network_settings_request_headers;
      CheckBox cbNetworkSettingsRequestHeaders = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSettingsRequestHeaders == null) {
        break missingId;
      }

      id = R.id.cb_network_settings_response_body;
      CheckBox cbNetworkSettingsResponseBody = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSettingsResponseBody == null) {
        break missingId;
      }

      id = R.id.cb_network_settings_response_body_format;
      CheckBox cbNetworkSettingsResponseBodyFormat = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSettingsResponseBodyFormat == null) {
        break missingId;
      }

      id = R.id.cb_network_settings_response_headers;
      CheckBox cbNetworkSettingsResponseHeaders = ViewBindings.findChildViewById(rootView, id);
      if (cbNetworkSettingsResponseHeaders == null) {
        break missingId;
      }

      id = R.id.iv_network_settings_back;
      ImageView ivNetworkSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNetworkSettingsBack == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityNetworkSettingBinding((LinearLayout) rootView, btnNetworkSettingsSave,
          cbNetworkSettingsRequestBody, cbNetworkSettingsRequestBodyFormat,
          cbNetworkSettingsRequestHeaders, cbNetworkSettingsResponseBody,
          cbNetworkSettingsResponseBodyFormat, cbNetworkSettingsResponseHeaders,
          ivNetworkSettingsBack);
    }
    // Reached only after a break, so id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
