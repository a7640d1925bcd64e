/*
 * Wraps a layout whose root is one TextView: each inflate path hands the new view to bind, which
 * rejects null and casts the root to TextView.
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

public final class ItemGlogSettingSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemGlogSettingSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlogSettingSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlogSettingSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params while false makes inflate return the new root, not the parent;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_glog_setting_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlogSettingSpinnerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root that is not a TextView fails here with ClassCastException.
    return new ItemGlogSettingSpinnerBinding((TextView) rootView);
  }
}
