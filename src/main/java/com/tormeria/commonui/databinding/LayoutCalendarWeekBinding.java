/*
 * Holds only the FrameLayout root of the layout_calendar_week layout, with no child views bound,
 * so callers reach its contents through getRoot. inflate builds the view, optionally adds it to a
 * parent, and passes it to bind, which checks for null and casts.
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

public final class LayoutCalendarWeekBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutCalendarWeekBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarWeekBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a holder with a null root could be
    // built; instead a NullPointerException with message rootView is thrown.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutCalendarWeekBinding((FrameLayout) rootView);
  }
}
