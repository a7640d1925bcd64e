/*
 * Collects the child views of the activity_g_f_vertical_play layout into final fields, including
 * an included status bar held as its own StatusBarBinding. inflate passes the inflated root to
 * bind, which checks eleven ids in a fixed order. It builds an instance through the private
 * constructor only after all of them have been found, so every view field is non-null. When a
 * lookup fails, bind throws a NullPointerException carrying the resource name of that first
 * missing id.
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

import com.tormeria.commonui.databinding.StatusBarBinding;
import com.tormeria.module.glasses.R;
import com.tormeria.module.glasses.view.GFPlayView;

public final class ActivityGFVerticalPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flMute;

  @NonNull
  public final FrameLayout flPlay;

  @NonNull
  public final AppCompatImageView ivFirstMask;

  @NonNull
  public final AppCompatImageView ivMute;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatSeekBar playSeekBar;

  /**
   * A binding rather than a view: the views inside the included status bar layout are reached
   * through it instead of through this class's fields.
   */
  @NonNull
  public final StatusBarBinding statusBarLayout;

  @NonNull
  public final AppCompatTextView tvPlayCurrent;

  @NonNull
  public final AppCompatTextView tvPlayTotal;

  @NonNull
  public final GFPlayView videoView;

  private ActivityGFVerticalPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flClose, @NonNull FrameLayout flMute, @NonNull FrameLayout flPlay,
      @NonNull AppCompatImageView ivFirstMask, @NonNull AppCompatImageView ivMute,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatSeekBar playSeekBar,
      @NonNull StatusBarBinding statusBarLayout, @NonNull AppCompatTextView tvPlayCurrent,
      @NonNull AppCompatTextView tvPlayTotal, @NonNull GFPlayView videoView) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.flMute = flMute;
    this.flPlay = flPlay;
    this.ivFirstMask = ivFirstMask;
    this.ivMute = ivMute;
    this.ivPlay = ivPlay;
    this.playSeekBar = playSeekBar;
    this.statusBarLayout = statusBarLayout;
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
  public static ActivityGFVerticalPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving it to the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGFVerticalPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate itself never attaches the layout, so the return value stays the layout root. When
    // attachToParent is true the parent must be non-null, as addView is then called on it, and
    // this happens before bind runs.
    View root = inflater.inflate(R.layout.activity_g_f_vertical_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGFVerticalPlayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_mute;
      FrameLayout flMute = ViewBindings.findChildViewById(rootView, id);
      if (flMute == null) {
        break missingId;
      }

      id = R.id.fl_play;
      FrameLayout flPlay = ViewBindings.findChildViewById(rootView, id);
      if (flPlay == null) {
        break missingId;
      }

      id = R.id.iv_first_mask;
      AppCompatImageView ivFirstMask = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstMask == null) {
        break missingId;
      }

      id = R.id.iv_mute;
      AppCompatImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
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

      id = R.id.status_bar_layout;
      // Looked up as a plain View because only its presence is checked here; its contents are
      // bound by StatusBarBinding.bind on the next step.
      View statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }
      // Called before the text views and GFPlayView are looked up, so any exception from
      // StatusBarBinding.bind is thrown ahead of a missing view later in this order.
      StatusBarBinding binding_statusBarLayout = StatusBarBinding.bind(statusBarLayout);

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
      GFPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only once all eleven lookups pass; a root that is not a ConstraintLayout fails
      // this cast.
      return new ActivityGFVerticalPlayBinding((ConstraintLayout) rootView, flClose, flMute, flPlay,
          ivFirstMask, ivMute, ivPlay, playSeekBar, binding_statusBarLayout, tvPlayCurrent,
          tvPlayTotal, videoView);
    }
    // The last id written before the break is the missing one. For example, with iv_mute absent
    // the message ends in :id/iv_mute.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
