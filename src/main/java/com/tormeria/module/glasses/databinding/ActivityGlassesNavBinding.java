/*
 * Binds R.layout.activity_glasses_nav and holds its root ConstraintLayout, a ConstraintLayout
 * named container, an ImageView, and the binding of a nested layout. bind finds the three children
 * by id, then passes the status_bar_layout view to StatusBarBinding.bind, so the field holds that
 * binding rather than the raw view.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.databinding.StatusBarBinding;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesNavBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds a StatusBarBinding built from the child with id status_bar_layout, not the View itself.
   */
  @NonNull
  public final StatusBarBinding statusBarLayout;

  private ActivityGlassesNavBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivBack,
      @NonNull StatusBarBinding statusBarLayout) {
    this.rootView = rootView;
    this.container = container;
    this.ivBack = ivBack;
    this.statusBarLayout = statusBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityGlassesNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesNavBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.status_bar_layout;
      // Typed as plain View because it is only handed on to StatusBarBinding.bind; the null check
      // runs first, so an absent view yields this class's own message naming status_bar_layout.
      View statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }
      // Runs only after all three lookups succeed, so the nested binding is built from a view
      // already known to be non-null.
      StatusBarBinding binding_statusBarLayout = StatusBarBinding.bind(statusBarLayout);

      return new ActivityGlassesNavBinding((ConstraintLayout) rootView, container, ivBack,
          binding_statusBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
