/*
 * Binds the include_toast layout, whose root is itself a TextView, so no child lookup is needed.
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

public final class IncludeToastBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView message;

  private IncludeToastBinding(@NonNull TextView rootView, @NonNull TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent only after inflating, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.include_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToastBinding bind(@NonNull View rootView) {
    // A null root is rejected here because the casts below would accept null and leave the
    // @NonNull fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // message and rootView are the same TextView object; a root of any other type throws
    // ClassCastException.
    TextView message = (TextView) rootView;

    return new IncludeToastBinding((TextView) rootView, message);
  }
}
