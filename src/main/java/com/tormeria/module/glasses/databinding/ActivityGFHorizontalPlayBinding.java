/*
 * Collects the nine child views of the activity_g_f_horizontal_play layout into final fields, so
 * callers reach each control without their own lookups. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up each id in a fixed order and calls the private
 * constructor only when every lookup succeeds, so no field of an instance is null. The first
 * missing view ends binding with a NullPointerException that names its resource.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;
import com.tormeria.module.glasses.view.GFPlayView;

public final class ActivityGFHorizontalPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flExpand;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final AppCompatImageView ivFirstMask;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatSeekBar playSeekBar;

  @NonNull
  public final AppCompatTextView tvPlayCurrent;

  @NonNull
  public final AppCompatTextView tvPlayTotal;

  @NonNull
  public final GFPlayView videoView;

  private ActivityGFHorizontalPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flExpand, @NonNull FrameLayout flPlay,
      @NonNull AppCompatImageView ivExpand, @NonNull AppCompatImageView ivFirstMask,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatSeekBar playSeekBar,
      @NonNull AppCompatTextView tvPlayCurrent, @NonNull AppCompatTextView tvPlayTotal,
      @NonNull GFPlayView videoView) {
    this.rootView = rootView;
    this.flExpand = flExpand;
    this.flPlay = flPlay;
    this.ivExpand = ivExpand;
    this.ivFirstMask = ivFirstMask;
    this.ivPlay = ivPlay;
    this.playSeekBar = playSeekBar;
    this.tvPlayCurrent = tvPlayCurrent;
    this.tvPlayTotal = tvPlayTotal;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGFHorizontalPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere; the caller places it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGFHorizontalPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps inflate returning the layout root itself,
    // while a non-null parent still supplies its layout params. attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_g_f_horizontal_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGFHorizontalPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at a break id still holds the view that failed.
      // With fl_expand present but fl_play absent, the block exits holding R.id.fl_play.
      id = R.id.fl_expand;
      FrameLayout flExpand = ViewBindings.findChildViewById(rootView, id);
      if (flExpand == null) {
        break missingId;
      }

      id = R.id.fl_play;
      FrameLayout flPlay = ViewBindings.findChildViewById(rootView, id);
      if (flPlay == null) {
        break missingId;
      }

      id = R.id.iv_expand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.iv_first_mask;
      AppCompatImageView ivFirstMask = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstMask == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.play_seek_bar;
      AppCompatSeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_play_current;
      AppCompatTextView tvPlayCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayCurrent == null) {
        break missingId;
      }

      id = R.id.tv_play_total;
      AppCompatTextView tvPlayTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTotal == null) {
        break missingId;
      }

      id = R.id.video_view;
      // findChildViewById is generic, so this assignment casts to GFPlayView and fails with a
      // ClassCastException if the view under video_view is of another class.
      GFPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ActivityGFHorizontalPlayBinding((ConstraintLayout) rootView, flExpand, flPlay,
          ivExpand, ivFirstMask, ivPlay, playSeekBar, tvPlayCurrent, tvPlayTotal, videoView);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message reads
    // …:id/fl_play rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
