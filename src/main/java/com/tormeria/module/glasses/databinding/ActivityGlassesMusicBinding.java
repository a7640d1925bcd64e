/*
 * Binds R.layout.activity_glasses_music: the root ConstraintLayout plus seven required children,
 * of which clEdit is itself a ConstraintLayout and three are FrameLayouts. Either inflate overload
 * inflates the layout, optionally adds it to a parent, and hands the root to bind. bind fetches
 * each child by id in a fixed order and builds the holder only when all seven are found. Fields
 * are final and assigned once in the private constructor, so callers read them directly after a
 * successful bind.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flDelete;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final LinearLayoutCompat llMusicBtn;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final MyTitleBar titleBar;

  private ActivityGlassesMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEdit, @NonNull FrameLayout flBottom,
      @NonNull FrameLayout flDelete, @NonNull FrameLayout flShare,
      @NonNull LinearLayoutCompat llMusicBtn, @NonNull RecyclerView rvMusic,
      @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.clEdit = clEdit;
    this.flBottom = flBottom;
    this.flDelete = flDelete;
    this.flShare = flShare;
    this.llMusicBtn = llMusicBtn;
    this.rvMusic = rvMusic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's own layout attributes are not resolved against a
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityGlassesMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root view, not only one from inflate; the root must be a ConstraintLayout and must
   * contain all seven ids below it, or this throws.
   */
  @NonNull
  public static ActivityGlassesMusicBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.fl_delete;
      FrameLayout flDelete = ViewBindings.findChildViewById(rootView, id);
      if (flDelete == null) {
        break missingId;
      }

      id = R.id.fl_share;
      FrameLayout flShare = ViewBindings.findChildViewById(rootView, id);
      if (flShare == null) {
        break missingId;
      }

      // Each lookup depends only on rootView and id, not on earlier results, so reordering changes
      // only which id the message names when several are missing: with fl_delete and rv_music both
      // absent, fl_delete is reported.
      id = R.id.ll_music_btn;
      LinearLayoutCompat llMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (llMusicBtn == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityGlassesMusicBinding((ConstraintLayout) rootView, clEdit, flBottom,
          flDelete, flShare, llMusicBtn, rvMusic, titleBar);
    }
    // Reached only through a break, never after the return, so id here is the id whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
