/*
 * Same pattern for the dropdown row layout: a TextView root is inflated or handed in, then bind
 * checks it for null and keeps it as the only view.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.common.R;

public final class ItemGlogSettingSpinnerDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemGlogSettingSpinnerDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the caller must place the returned root itself.
   */
  @NonNull
  public static ItemGlogSettingSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlogSettingSpinnerDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; adding to it happens after, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_glog_setting_spinner_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlogSettingSpinnerDropdownBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    return new ItemGlogSettingSpinnerDropdownBinding((TextView) rootView);
  }
}
