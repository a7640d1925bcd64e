/*
 * Binds the scan animation layout, four image views inside a ConstraintLayout root. inflate builds
 * the tree, and bind fetches each view by id in a fixed order, returning a binding only when all
 * four exist and throwing otherwise.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class LayoutScanAnimationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bigBgView;

  @NonNull
  public final AppCompatImageView bigestBgView;

  @NonNull
  public final AppCompatImageView pointerView;

  @NonNull
  public final AppCompatImageView smallBgView;

  private LayoutScanAnimationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bigBgView, @NonNull AppCompatImageView bigestBgView,
      @NonNull AppCompatImageView pointerView, @NonNull AppCompatImageView smallBgView) {
    this.rootView = rootView;
    this.bigBgView = bigBgView;
    this.bigestBgView = bigestBgView;
    this.pointerView = pointerView;
    this.smallBgView = smallBgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater ignores layout attributes on the root element and
   * the root is left unattached.
   */
  @NonNull
  public static LayoutScanAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutScanAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false lets the inflater derive layout params
    // from it and still return the root view. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_scan_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutScanAnimationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // findChildViewById searches the root's descendants, not the root itself, so each id must
    // belong to a child inside the layout.
    missingId: {
      id = R.id.big_bg_view;
      AppCompatImageView bigBgView = ViewBindings.findChildViewById(rootView, id);
      if (bigBgView == null) {
        break missingId;
      }

      id = R.id.bigest_bg_view;
      AppCompatImageView bigestBgView = ViewBindings.findChildViewById(rootView, id);
      if (bigestBgView == null) {
        break missingId;
      }

      id = R.id.pointer_view;
      AppCompatImageView pointerView = ViewBindings.findChildViewById(rootView, id);
      if (pointerView == null) {
        break missingId;
      }

      id = R.id.small_bg_view;
      AppCompatImageView smallBgView = ViewBindings.findChildViewById(rootView, id);
      if (smallBgView == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all lookups, so a root of another type
      // fails with ClassCastException rather than the missing-view error.
      return new LayoutScanAnimationBinding((ConstraintLayout) rootView, bigBgView, bigestBgView,
          pointerView, smallBgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
