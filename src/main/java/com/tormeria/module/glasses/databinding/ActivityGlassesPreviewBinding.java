/*
 * Binds R.layout.activity_glasses_preview: a root ConstraintLayout holding six required children,
 * among them a TextureView, an AppCompatImageView, a FrameLayout and a MyTitleBar. inflate creates
 * the tree, optionally attaches it to a parent, then calls bind. bind resolves each child by id in
 * order and returns a holder with every field set, or throws a NullPointerException that names the
 * first id it could not find.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayoutCompat llCaseTips;

  /**
   * A TextureView bound from R.id.textureView; this holder only stores the reference and does
   * nothing with its surface.
   */
  @NonNull
  public final TextureView textureView;

  /**
   * A separate AppCompatImageView bound from R.id.textureView_bg; it is not derived from
   * textureView, only looked up after it.
   */
  @NonNull
  public final AppCompatImageView textureViewBg;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvTips;

  private ActivityGlassesPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LinearLayoutCompat llCaseTips,
      @NonNull TextureView textureView, @NonNull AppCompatImageView textureViewBg,
      @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.llCaseTips = llCaseTips;
    this.textureView = textureView;
    this.textureViewBg = textureViewBg;
    this.titleBar = titleBar;
    this.tvTips = tvTips;
  }

  /**
   * Returns the same ConstraintLayout on every call, the root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached; when attachToParent is true, addView follows, and
   * bind then runs on the root whether or not it was attached.
   */
  @NonNull
  public static ActivityGlassesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.ll_case_tips;
      LinearLayoutCompat llCaseTips = ViewBindings.findChildViewById(rootView, id);
      if (llCaseTips == null) {
        break missingId;
      }

      // Lookups use the ids exactly as named in the layout resources, including textureView and
      // textureView_bg, so renaming an id there means changing the matching R.id reference here.
      id = R.id.textureView;
      TextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      id = R.id.textureView_bg;
      AppCompatImageView textureViewBg = ViewBindings.findChildViewById(rootView, id);
      if (textureViewBg == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new ActivityGlassesPreviewBinding((ConstraintLayout) rootView, fragmentContainer,
          llCaseTips, textureView, textureViewBg, titleBar, tvTips);
    }
    // Example: a tree with fragment_container and ll_case_tips but no textureView exits on the
    // third lookup, and the message names textureView even if later children are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
