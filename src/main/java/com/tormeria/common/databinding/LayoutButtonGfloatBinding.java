/*
 * Binds a layout whose whole content is a single CardView root, with no child views looked up;
 * inflate forwards to bind, which null-checks and casts.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.common.R;

public final class LayoutButtonGfloatBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private LayoutButtonGfloatBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonGfloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonGfloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate against parent for layout params but attach separately, so bind gets the card, not
    // the parent; attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.layout_button_gfloat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonGfloatBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // Any root other than a CardView throws ClassCastException.
    return new LayoutButtonGfloatBinding((CardView) rootView);
  }
}
