/*
 * Inflates the layout_robot_history_empty layout, or wraps an existing one, and exposes only its
 * ConstraintLayout root, since no child view is referenced.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.module.ai.R;

public final class LayoutRobotHistoryEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutRobotHistoryEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRobotHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRobotHistoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only lends layout params; addView below needs it non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_robot_history_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRobotHistoryEmptyBinding bind(@NonNull View rootView) {
    // No child lookup runs here to fail on a null root, and casting null succeeds, so this check
    // keeps a binding from holding a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutRobotHistoryEmptyBinding((ConstraintLayout) rootView);
  }
}
