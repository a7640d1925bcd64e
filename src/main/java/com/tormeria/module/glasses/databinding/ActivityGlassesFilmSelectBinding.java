/*
 * Gives typed access to the views of the film selection layout, so callers do not look them up
 * themselves. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * each required child by id and only then calls the private constructor, so every field of a
 * finished instance is non-null. The layout root is reached through getRoot.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesFilmSelectBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot; bind casts whatever root it receives to this class, so
   * a root of another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final LinearLayoutCompat llType;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAdd;

  @NonNull
  public final AppCompatTextView tvSelectImage;

  @NonNull
  public final AppCompatTextView tvSelectVideo;

  private ActivityGlassesFilmSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull LinearLayoutCompat llType,
      @NonNull RecyclerView rvContent, @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvAdd,
      @NonNull AppCompatTextView tvSelectImage, @NonNull AppCompatTextView tvSelectVideo) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.llType = llType;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
    this.tvAdd = tvAdd;
    this.tvSelectImage = tvSelectImage;
    this.tvSelectVideo = tvSelectVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesFilmSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesFilmSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it returns the parent rather
    // than the layout root that bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_glasses_film_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesFilmSelectBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the child that was not
      // found; the lookups stop at the first gap, so only that one is reported.
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayoutCompat llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add;
      AppCompatTextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_select_image;
      AppCompatTextView tvSelectImage = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectImage == null) {
        break missingId;
      }

      id = R.id.tv_select_video;
      AppCompatTextView tvSelectVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectVideo == null) {
        break missingId;
      }

      // The cast runs only after all seven children were found, and throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityGlassesFilmSelectBinding((ConstraintLayout) rootView, clBottom, llType,
          rvContent, titleBar, tvAdd, tvSelectImage, tvSelectVideo);
    }
    // For example, if ll_type is absent, id still holds R.id.ll_type and the message ends with its
    // full resource name in the form package:id/ll_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
