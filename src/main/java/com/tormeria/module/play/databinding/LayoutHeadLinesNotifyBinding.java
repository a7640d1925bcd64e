/*
 * Binds the layout_head_lines_notify layout, a LinearLayout root holding two ImageViews and a
 * TextView. inflate builds the tree against an optional parent and always ends in bind. bind
 * resolves the cover image, the button image and the title text in turn, and the binding only
 * exists if all three were found. Fields and getRoot then hand these views to callers without
 * further checks.
 */
package com.tormeria.module.play.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.play.R;

public final class LayoutHeadLinesNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHeadLinesCover;

  @NonNull
  public final ImageView ivHeadLinesNotifyBtn;

  @NonNull
  public final TextView tvHeadLinesNotifyTitle;

  private LayoutHeadLinesNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHeadLinesCover, @NonNull ImageView ivHeadLinesNotifyBtn,
      @NonNull TextView tvHeadLinesNotifyTitle) {
    this.rootView = rootView;
    this.ivHeadLinesCover = ivHeadLinesCover;
    this.ivHeadLinesNotifyBtn = ivHeadLinesNotifyBtn;
    this.tvHeadLinesNotifyTitle = tvHeadLinesNotifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadLinesNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadLinesNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the new root, so bind receives
    // it rather than parent.
    View root = inflater.inflate(R.layout.layout_head_lines_notify, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadLinesNotifyBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_head_lines_cover;
      ImageView ivHeadLinesCover = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadLinesCover == null) {
        break missingId;
      }

      id = R.id.iv_head_lines_notify_btn;
      ImageView ivHeadLinesNotifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadLinesNotifyBtn == null) {
        break missingId;
      }

      id = R.id.tv_head_lines_notify_title;
      // Declared as TextView, so a title of any TextView subclass in the layout satisfies the
      // lookup.
      TextView tvHeadLinesNotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeadLinesNotifyTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type raises ClassCastException here.
      return new LayoutHeadLinesNotifyBinding((LinearLayout) rootView, ivHeadLinesCover,
          ivHeadLinesNotifyBtn, tvHeadLinesNotifyTitle);
    }
    // id keeps the value of the failed lookup, so a missing iv_head_lines_notify_btn yields a
    // message ending in its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
