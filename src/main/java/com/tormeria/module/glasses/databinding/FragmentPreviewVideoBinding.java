/*
 * Wraps the fragment_preview_video layout: a LinearLayoutCompat root holding a ConstraintLayout,
 * three image views, a LottieAnimationView, a seek bar and a VlcPlayerView from the app's own view
 * package. inflate builds the tree detached, adds it to parent when attachToParent is true, and
 * hands it to bind. bind resolves all seven children in a fixed order and returns a holder only
 * when every one exists, so callers can use each public field without a null check.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormeria.module.glasses.R;
import com.tormeria.module.glasses.view.VlcPlayerView;

public final class FragmentPreviewVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as ConstraintLayout, so a view of another class under R.id.fl_video makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout flVideo;

  @NonNull
  public final AppCompatImageView ivMute;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final LottieAnimationView ivUpgradeAnim;

  @NonNull
  public final AppCompatImageView ivVideoCover;

  @NonNull
  public final AppCompatSeekBar playSeekBar;

  /**
   * This is a class from the app's view package rather than a platform view, so the layout must
   * place a VlcPlayerView or a subclass under R.id.video_view.
   */
  @NonNull
  public final VlcPlayerView videoView;

  private FragmentPreviewVideoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout flVideo, @NonNull AppCompatImageView ivMute,
      @NonNull AppCompatImageView ivPlay, @NonNull LottieAnimationView ivUpgradeAnim,
      @NonNull AppCompatImageView ivVideoCover, @NonNull AppCompatSeekBar playSeekBar,
      @NonNull VlcPlayerView videoView) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.ivMute = ivMute;
    this.ivPlay = ivPlay;
    this.ivUpgradeAnim = ivUpgradeAnim;
    this.ivVideoCover = ivVideoCover;
    this.playSeekBar = playSeekBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach. addView below adds the root once and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_preview_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    // The order is fl_video, iv_mute, iv_play, iv_upgrade_anim, iv_video_cover, play_seek_bar,
    // video_view. For example, if only play_seek_bar is absent, five lookups succeed, id becomes
    // R.id.play_seek_bar, video_view is never searched, and the message names play_seek_bar.
    missingId: {
      id = R.id.fl_video;
      ConstraintLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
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

      id = R.id.iv_upgrade_anim;
      LottieAnimationView ivUpgradeAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeAnim == null) {
        break missingId;
      }

      id = R.id.iv_video_cover;
      AppCompatImageView ivVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoCover == null) {
        break missingId;
      }

      id = R.id.play_seek_bar;
      AppCompatSeekBar playSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playSeekBar == null) {
        break missingId;
      }

      id = R.id.video_view;
      VlcPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Runs only after all seven lookups return non-null. The root cast requires a
      // LinearLayoutCompat.
      return new FragmentPreviewVideoBinding((LinearLayoutCompat) rootView, flVideo, ivMute, ivPlay,
          ivUpgradeAnim, ivVideoCover, playSeekBar, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
