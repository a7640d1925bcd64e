/*
 * Holds just the FrameLayout root of the layout_common_state_loading layout; no child views are
 * bound, so getRoot is the only way to its views. inflate creates the view, optionally adds it to
 * a parent, and hands it to bind.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tormeria.commonui.R;

public final class LayoutCommonStateLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutCommonStateLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonStateLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonStateLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_common_state_loading, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonStateLoadingBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so this check keeps a holder from ever holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCommonStateLoadingBinding((FrameLayout) rootView);
  }
}
