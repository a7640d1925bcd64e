/*
 * Binds the activity_glasses_audio_edit layout, exposing two image views, the llEmpty container, a
 * RecyclerView and the title bar as final fields beside a LinearLayoutCompat root. The flow
 * matches the other bindings in this package: inflate produces the view tree, and bind searches
 * for five ids in a fixed order. Construction happens only when every search succeeds. On the
 * first failed search, bind throws a NullPointerException that names that id.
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

public final class ActivityGlassesAudioEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivDel;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MyTitleBar titleBar;

  /**
   * Stores the root and the five children as given; private access keeps construction inside bind,
   * where the null checks happen.
   */
  private ActivityGlassesAudioEditBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivDel, @NonNull AppCompatImageView ivShare,
      @NonNull LinearLayoutCompat llEmpty, @NonNull RecyclerView rvContent,
      @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.ivDel = ivDel;
    this.ivShare = ivShare;
    this.llEmpty = llEmpty;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesAudioEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null and the result is a detached tree. When it is
   * true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityGlassesAudioEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_audio_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesAudioEditBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The five lookups share one exit. For example, with iv_del and iv_share present but ll_empty
    // absent, id equals R.id.ll_empty at the break, and rv_content and titleBar are never
    // searched.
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

      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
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

      return new ActivityGlassesAudioEditBinding((LinearLayoutCompat) rootView, ivDel, ivShare,
          llEmpty, rvContent, titleBar);
    }
    // The id is resolved to its resource name so the error message says which layout child is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
