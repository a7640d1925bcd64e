/*
 * Binds the activity_glog_settings layout to a LinearLayout root holding a Button, an ImageView
 * and a nested LinearLayout. The two inflate overloads differ only in whether a parent is given,
 * and both end in bind. bind finds each child by id and stops at the first that is absent,
 * throwing NullPointerException with its resource name.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.common.R;

public final class ActivityGlogSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGlogSettingsSave;

  @NonNull
  public final ImageView ivGlogSettingsBack;

  @NonNull
  public final LinearLayout layoutGlogSettings;

  private ActivityGlogSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGlogSettingsSave, @NonNull ImageView ivGlogSettingsBack,
      @NonNull LinearLayout layoutGlogSettings) {
    this.rootView = rootView;
    this.btnGlogSettingsSave = btnGlogSettingsSave;
    this.ivGlogSettingsBack = ivGlogSettingsBack;
    this.layoutGlogSettings = layoutGlogSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlogSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlogSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below instead of by the inflater, so the root is
    // attached after inflation. With a null parent and attachToParent true, addView throws.
    View root = inflater.inflate(R.layout.activity_glog_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlogSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is save button, back image, then layout; on a miss, break leaves id on
      // the failing entry.
      id = R.id.btn_glog_settings_save;
      Button btnGlogSettingsSave = ViewBindings.findChildViewById(rootView, id);
      if (btnGlogSettingsSave == null) {
        break missingId;
      }

      id = R.id.iv_glog_settings_back;
      ImageView ivGlogSettingsBack = ViewBindings.findChildViewById(rootView, id);
      if (ivGlogSettingsBack == null) {
        break missingId;
      }

      id = R.id.layout_glog_settings;
      LinearLayout layoutGlogSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlogSettings == null) {
        break missingId;
      }

      // All three views were found; the root must be a LinearLayout or the cast throws.
      return new ActivityGlogSettingsBinding((LinearLayout) rootView, btnGlogSettingsSave,
          ivGlogSettingsBack, layoutGlogSettings);
    }
    // getResourceName converts the last assigned id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
