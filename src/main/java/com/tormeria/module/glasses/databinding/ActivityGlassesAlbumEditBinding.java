/*
 * Holds typed references to the four required children of the activity_glasses_album_edit layout:
 * two image views, a RecyclerView and the title bar, under a LinearLayoutCompat root. inflate
 * builds the tree and delegates to bind. bind checks each id in order and constructs the binding
 * only when all four are present. Otherwise it throws, giving the resource name of the first
 * missing id.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesAlbumEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MyTitleBar titleBar;

  /**
   * Reachable only through bind, so each stored view has already passed its null check.
   */
  private ActivityGlassesAlbumEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivDel, @NonNull AppCompatImageView ivShare,
      @NonNull RecyclerView rvContent, @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivShare = ivShare;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesAlbumEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false in the inflater call; attaching happens through parent.addView, which
   * requires a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityGlassesAlbumEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_album_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesAlbumEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The lookup order is iv_del, iv_share, rv_content, titleBar. With iv_share absent, the break
    // fires while id equals R.id.iv_share, and rv_content is never searched.
    missingId: {
      id = R.id.iv_del;
      AppCompatImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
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

      // The cast assumes the layout root is a LinearLayoutCompat; any other root type throws
      // ClassCastException here.
      return new ActivityGlassesAlbumEditBinding((LinearLayoutCompat) rootView, ivDel, ivShare,
          rvContent, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
