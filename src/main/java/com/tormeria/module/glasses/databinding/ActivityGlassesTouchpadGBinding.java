/*
 * Binds the layout activity_glasses_touchpad_g. inflate builds it and passes the root to bind,
 * which finds an image view, a RecyclerView and a title bar and wraps them, with the
 * LinearLayoutCompat root, in one binding whose fields never change. A missing child stops binding
 * with an exception naming that child's ID.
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

public final class ActivityGlassesTouchpadGBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivKeyImg;

  @NonNull
  public final RecyclerView rvKeys;

  @NonNull
  public final MyTitleBar titleBar;

  private ActivityGlassesTouchpadGBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivKeyImg, @NonNull RecyclerView rvKeys,
      @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.ivKeyImg = ivKeyImg;
    this.rvKeys = rvKeys;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesTouchpadGBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the caller must pass a parent, since the root is added to it after
   * inflation rather than by the inflater.
   */
  @NonNull
  public static ActivityGlassesTouchpadGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_touchpad_g, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesTouchpadGBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order iv_key_img, rv_keys, titleBar, so when several views are absent
    // only the first in that order is named.
    missingId: {
      id = R.id.iv_key_img;
      AppCompatImageView ivKeyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImg == null) {
        break missingId;
      }

      id = R.id.rv_keys;
      RecyclerView rvKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvKeys == null) {
        break missingId;
      }

      // This layout's title bar ID is titleBar, while the other bindings here look it up as
      // title_bar.
      id = R.id.titleBar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // LinearLayoutCompat.
      return new ActivityGlassesTouchpadGBinding((LinearLayoutCompat) rootView, ivKeyImg, rvKeys,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
