/*
 * Wraps the fragment_preview layout: a FrameLayout root holding a FrameLayout container, a
 * LottieAnimationView and a PhotoView from the picture library. The tree comes either from
 * inflate, which builds it without attaching, adds it to parent when asked and calls bind, or from
 * a caller passing an existing root to bind. The binding exists only when all three children are
 * found.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.lib.photoview.PhotoView;
import com.tormeria.module.glasses.R;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageContentContainer;

  @NonNull
  public final LottieAnimationView ivUpgradeAnim;

  /**
   * Typed as the library PhotoView, so the view under R.id.photo_view must be that class or a
   * subclass. This differs from FragmentCommonBinding, which binds the same id as an
   * AppCompatImageView.
   */
  @NonNull
  public final PhotoView photoView;

  private FragmentPreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageContentContainer, @NonNull LottieAnimationView ivUpgradeAnim,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.imageContentContainer = imageContentContainer;
    this.ivUpgradeAnim = ivUpgradeAnim;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.image_content_container;
      FrameLayout imageContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContentContainer == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_anim;
      LottieAnimationView ivUpgradeAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeAnim == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Both the root and imageContentContainer are FrameLayouts. The root must be one, or the
      // cast throws ClassCastException.
      return new FragmentPreviewBinding((FrameLayout) rootView, imageContentContainer,
          ivUpgradeAnim, photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
