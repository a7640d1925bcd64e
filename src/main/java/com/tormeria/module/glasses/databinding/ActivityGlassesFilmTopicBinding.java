/*
 * Gives typed access to the views of the film topic layout, which holds a video player, a tab
 * layout, a list, several image and text views and an embedded status bar layout. inflate builds
 * the tree and hands its root to bind. bind looks up each required child by id in a fixed order
 * and wraps the status bar child in its own StatusBarBinding. Only when every child is present
 * does bind call the private constructor, so an instance never holds a null reference. A missing
 * child ends construction with a NullPointerException naming the first missing id.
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

import com.google.android.material.tabs.TabLayout;
import com.tormeria.commonui.databinding.StatusBarBinding;
import com.tormeria.module.glasses.R;

import xyz.doikki.videoplayer.player.VideoView;

public final class ActivityGlassesFilmTopicBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; typed as ConstraintLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSetFirstImg;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final FrameLayout flEx;

  @NonNull
  public final AppCompatImageView ivFirstImg;

  @NonNull
  public final AppCompatImageView ivFirstMask;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final RecyclerView rvTopic;

  /**
   * Holds a nested binding rather than a view, so callers reach the status bar's own children
   * through it; its root is the view found under status_bar_layout.
   */
  @NonNull
  public final StatusBarBinding statusBarLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatTextView tvExport;

  @NonNull
  public final AppCompatTextView tvPlayCurrent;

  @NonNull
  public final AppCompatTextView tvPlayTotal;

  @NonNull
  public final VideoView videoView;

  private ActivityGlassesFilmTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSetFirstImg, @NonNull FrameLayout flClose,
      @NonNull FrameLayout flEx, @NonNull AppCompatImageView ivFirstImg,
      @NonNull AppCompatImageView ivFirstMask, @NonNull AppCompatImageView ivPlay,
      @NonNull RecyclerView rvTopic, @NonNull StatusBarBinding statusBarLayout,
      @NonNull TabLayout tabLayout, @NonNull AppCompatTextView tvExport,
      @NonNull AppCompatTextView tvPlayCurrent, @NonNull AppCompatTextView tvPlayTotal,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.clSetFirstImg = clSetFirstImg;
    this.flClose = flClose;
    this.flEx = flEx;
    this.ivFirstImg = ivFirstImg;
    this.ivFirstMask = ivFirstMask;
    this.ivPlay = ivPlay;
    this.rvTopic = rvTopic;
    this.statusBarLayout = statusBarLayout;
    this.tabLayout = tabLayout;
    this.tvExport = tvExport;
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
  public static ActivityGlassesFilmTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params, for callers that attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesFilmTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, since that would make it return the parent
    // instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_glasses_film_topic, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; with a null parent this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesFilmTopicBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves id at the first child not found;
      // when a layout has several gaps, this order decides which id is reported.
      id = R.id.cl_set_first_img;
      ConstraintLayout clSetFirstImg = ViewBindings.findChildViewById(rootView, id);
      if (clSetFirstImg == null) {
        break missingId;
      }

      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_ex;
      FrameLayout flEx = ViewBindings.findChildViewById(rootView, id);
      if (flEx == null) {
        break missingId;
      }

      id = R.id.iv_first_img;
      AppCompatImageView ivFirstImg = ViewBindings.findChildViewById(rootView, id);
      if (ivFirstImg == null) {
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

      id = R.id.rv_topic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.status_bar_layout;
      // Kept as a plain View because the field stores the binding built from it, not the view
      // itself.
      View statusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusBarLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested bind happens even if a later child such
      // as tabLayout turns out to be missing.
      StatusBarBinding binding_statusBarLayout = StatusBarBinding.bind(statusBarLayout);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_export;
      AppCompatTextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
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
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast happens last, after all thirteen children resolved; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ActivityGlassesFilmTopicBinding((ConstraintLayout) rootView, clSetFirstImg,
          flClose, flEx, ivFirstImg, ivFirstMask, ivPlay, rvTopic, binding_statusBarLayout,
          tabLayout, tvExport, tvPlayCurrent, tvPlayTotal, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding; for
    // instance, with only the player absent the message ends with id/video_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
