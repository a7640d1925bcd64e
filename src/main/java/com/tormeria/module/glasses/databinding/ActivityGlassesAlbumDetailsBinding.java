/*
 * Binds the views of the activity_glasses_album_details layout to typed final fields, so callers
 * reach the bottom container, six FrameLayouts, five image views, the title bar, two text views
 * and the ViewPager2 without repeated lookups. Either inflate overload builds the view tree and
 * hands its root to bind. bind looks up all sixteen child ids in a fixed order and only then calls
 * the private constructor. A missing id ends the lookup at once and throws, so any instance that
 * exists holds every field non-null, and getRoot returns the ConstraintLayout that bind received.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesAlbumDetailsBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the passed view to ConstraintLayout, so a
   * layout whose root has another type fails with ClassCastException, and only after every child
   * was found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat clBottom;

  @NonNull
  public final FrameLayout flDel;

  @NonNull
  public final FrameLayout flDownload;

  @NonNull
  public final FrameLayout flHead;

  @NonNull
  public final FrameLayout flNoise;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final FrameLayout flVideoLoading;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final AppCompatImageView ivDownload;

  @NonNull
  public final AppCompatImageView ivHead;

  @NonNull
  public final AppCompatImageView ivNoise;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvDetailTime;

  @NonNull
  public final TextView tvHandlerProgress;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private, so bind is the only way to create an instance; it stores views that bind has already
   * checked, with no checks of its own.
   */
  private ActivityGlassesAlbumDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat clBottom, @NonNull FrameLayout flDel,
      @NonNull FrameLayout flDownload, @NonNull FrameLayout flHead, @NonNull FrameLayout flNoise,
      @NonNull FrameLayout flShare, @NonNull FrameLayout flVideoLoading,
      @NonNull AppCompatImageView ivDel, @NonNull AppCompatImageView ivDownload,
      @NonNull AppCompatImageView ivHead, @NonNull AppCompatImageView ivNoise,
      @NonNull AppCompatImageView ivShare, @NonNull MyTitleBar titleBar,
      @NonNull AppCompatTextView tvDetailTime, @NonNull TextView tvHandlerProgress,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.flDel = flDel;
    this.flDownload = flDownload;
    this.flHead = flHead;
    this.flNoise = flNoise;
    this.flShare = flShare;
    this.flVideoLoading = flVideoLoading;
    this.ivDel = ivDel;
    this.ivDownload = ivDownload;
    this.ivHead = ivHead;
    this.ivNoise = ivNoise;
    this.ivShare = ivShare;
    this.titleBar = titleBar;
    this.tvDetailTime = tvDetailTime;
    this.tvHandlerProgress = tvHandlerProgress;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is built without a parent, so it gets no
   * layout params from a container and is left unattached.
   */
  @NonNull
  public static ActivityGlassesAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only so the root's layout params are built for that container, with
   * attachToRoot fixed at false; attaching is done afterwards with addView. When attachToParent is
   * true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ActivityGlassesAlbumDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_album_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView
   * rather than rootView itself and returns null when no child has the id.
   */
  @NonNull
  public static ActivityGlassesAlbumDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The labeled block sends every failed lookup to the same error path, and reaching the return
    // inside it means all sixteen views were found. The check order decides which id is reported:
    // if cl_bottom, fl_del and fl_download exist but fl_head does not, id is R.id.fl_head at the
    // break and the later ids are never tried.
    missingId: {
      id = R.id.cl_bottom;
      LinearLayoutCompat clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fl_del;
      FrameLayout flDel = ViewBindings.findChildViewById(rootView, id);
      if (flDel == null) {
        break missingId;
      }

      id = R.id.fl_download;
      FrameLayout flDownload = ViewBindings.findChildViewById(rootView, id);
      if (flDownload == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.fl_noise;
      FrameLayout flNoise = ViewBindings.findChildViewById(rootView, id);
      if (flNoise == null) {
        break missingId;
      }

      id = R.id.fl_share;
      FrameLayout flShare = ViewBindings.findChildViewById(rootView, id);
      if (flShare == null) {
        break missingId;
      }

      id = R.id.fl_video_loading;
      FrameLayout flVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (flVideoLoading == null) {
        break missingId;
      }

      id = R.id.iv_del;
      AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_download;
      AppCompatImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_head;
      AppCompatImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_noise;
      AppCompatImageView ivNoise = ViewBindings.findChildViewById(rootView, id);
      if (ivNoise == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_detail_time;
      AppCompatTextView tvDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTime == null) {
        break missingId;
      }

      id = R.id.tv_handler_progress;
      TextView tvHandlerProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvHandlerProgress == null) {
        break missingId;
      }

      id = R.id.view_pager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a wrong root type shows up as
      // ClassCastException rather than as the missing-view message.
      return new ActivityGlassesAlbumDetailsBinding((ConstraintLayout) rootView, clBottom, flDel,
          flDownload, flHead, flNoise, flShare, flVideoLoading, ivDel, ivDownload, ivHead, ivNoise,
          ivShare, titleBar, tvDetailTime, tvHandlerProgress, viewPager2);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message reads like
    // Missing required view with ID: <package>:id/fl_head instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
