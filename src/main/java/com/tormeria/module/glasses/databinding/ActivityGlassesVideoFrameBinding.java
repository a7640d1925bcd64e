/*
 * Binds the layout activity_glasses_video_frame, whose root is a ConstraintLayout. inflate builds
 * the tree, and bind looks up eight children in turn, wrapping the included status bar in its own
 * StatusBarBinding. Every lookup must succeed before the constructor runs, so a returned binding
 * never holds a null field. The first absent view ends binding with an exception naming its ID.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.databinding.StatusBarBinding;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesVideoFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final AppCompatImageView ivFrame;

  @NonNull
  public final RecyclerView rvFrame;

  /**
   * Holds the StatusBarBinding built from the included view, not the view itself.
   */
  @NonNull
  public final StatusBarBinding statusBarLayout;

  @NonNull
  public final AppCompatTextView tvExport;

  @NonNull
  public final AppCompatTextView tvTip;

  @NonNull
  public final AppCompatTextView tvTip2;

  /**
   * A plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  private ActivityGlassesVideoFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flClose, @NonNull AppCompatImageView ivFrame,
      @NonNull RecyclerView rvFrame, @NonNull StatusBarBinding statusBarLayout,
      @NonNull AppCompatTextView tvExport, @NonNull AppCompatTextView tvTip,
      @NonNull AppCompatTextView tvTip2, @NonNull View viewLine) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.ivFrame = ivFrame;
    this.rvFrame = rvFrame;
    this.statusBarLayout = statusBarLayout;
    this.tvExport = tvExport;
    this.tvTip = tvTip;
    this.tvTip2 = tvTip2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesVideoFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesVideoFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters during inflation. The root is attached
    // afterwards, and only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_glasses_video_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesVideoFrameBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv_frame;
      AppCompatImageView ivFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivFrame == null) {
        break missingId;
      }

      id = R.id.rv_frame;
      RecyclerView rvFrame = ViewBindings.findChildViewById(rootView, id);
      if (rvFrame == null) {
        break missingId;
      }

      id = R.id.status_bar_layout;
      // Found as a plain View, then handed to StatusBarBinding.bind so the stored field is the
      // nested binding. The null check must come first, since bind takes a non-null view.
      View statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }
      StatusBarBinding binding_statusBarLayout = StatusBarBinding.bind(statusBarLayout);

      // A failure from here on still reports its own ID, because id is reassigned before each
      // lookup. For example, a missing tv_tip2 leaves id at R.id.tv_tip2 after tv_export and
      // tv_tip have passed.
      id = R.id.tv_export;
      AppCompatTextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip2;
      AppCompatTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast to ConstraintLayout matches getRoot's return type; a layout with another root
      // class would throw ClassCastException here.
      return new ActivityGlassesVideoFrameBinding((ConstraintLayout) rootView, flClose, ivFrame,
          rvFrame, binding_statusBarLayout, tvExport, tvTip, tvTip2, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
