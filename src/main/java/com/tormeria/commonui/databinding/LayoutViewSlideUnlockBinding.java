/*
 * Binds the slide-unlock layout, a FrameLayout root holding two image views and a tip text view.
 * inflate creates the tree, and bind resolves the three children by id and returns a binding only
 * when all of them are found.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class LayoutViewSlideUnlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivAnim;

  @NonNull
  public final AppCompatImageView ivSlider;

  @NonNull
  public final AppCompatTextView tvSlideTip;

  private LayoutViewSlideUnlockBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivAnim, @NonNull AppCompatImageView ivSlider,
      @NonNull AppCompatTextView tvSlideTip) {
    this.rootView = rootView;
    this.ivAnim = ivAnim;
    this.ivSlider = ivSlider;
    this.tvSlideTip = tvSlideTip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewSlideUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and the inflater ignores layout attributes on
    // its root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewSlideUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the return value is the inflated root; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_view_slide_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewSlideUnlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The order is ivAnim, ivSlider, tvSlideTip, and the first null ends the block, so with only
    // the tip missing the message names tv_slide_tip.
    missingId: {
      id = R.id.iv_anim;
      AppCompatImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_slider;
      AppCompatImageView ivSlider = ViewBindings.findChildViewById(rootView, id);
      if (ivSlider == null) {
        break missingId;
      }

      id = R.id.tv_slide_tip;
      AppCompatTextView tvSlideTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSlideTip == null) {
        break missingId;
      }

      // The FrameLayout cast comes after every lookup, so a root of another type passes them and
      // then throws ClassCastException.
      return new LayoutViewSlideUnlockBinding((FrameLayout) rootView, ivAnim, ivSlider, tvSlideTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
