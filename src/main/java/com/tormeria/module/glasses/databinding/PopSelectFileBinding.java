/*
 * Binds the pop_select_file layout, a CardView root holding three image views and two text views.
 * The inflate methods build the view tree and pass it to bind. bind finds every required child and
 * either returns a binding holding them or throws. The binding then exposes the found views as
 * final fields and the root through getRoot.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class PopSelectFileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivPop;

  @NonNull
  public final AppCompatImageView ivPopClose;

  @NonNull
  public final AppCompatImageView ivPopTime;

  @NonNull
  public final AppCompatTextView tvPopName;

  @NonNull
  public final AppCompatTextView tvPopTime;

  private PopSelectFileBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivPop,
      @NonNull AppCompatImageView ivPopClose, @NonNull AppCompatImageView ivPopTime,
      @NonNull AppCompatTextView tvPopName, @NonNull AppCompatTextView tvPopTime) {
    this.rootView = rootView;
    this.ivPop = ivPop;
    this.ivPopClose = ivPopClose;
    this.ivPopTime = ivPopTime;
    this.tvPopName = tvPopName;
    this.tvPopTime = tvPopTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent yet still
    // return the inflated root; true would return parent instead, which bind cannot use.
    View root = inflater.inflate(R.layout.pop_select_file, parent, false);
    // When attachToParent is true, parent is dereferenced, so it must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSelectFileBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_pop;
      AppCompatImageView ivPop = ViewBindings.findChildViewById(rootView, id);
      if (ivPop == null) {
        break missingId;
      }

      id = R.id.iv_pop_close;
      AppCompatImageView ivPopClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPopClose == null) {
        break missingId;
      }

      id = R.id.iv_pop_time;
      AppCompatImageView ivPopTime = ViewBindings.findChildViewById(rootView, id);
      if (ivPopTime == null) {
        break missingId;
      }

      id = R.id.tv_pop_name;
      AppCompatTextView tvPopName = ViewBindings.findChildViewById(rootView, id);
      if (tvPopName == null) {
        break missingId;
      }

      id = R.id.tv_pop_time;
      AppCompatTextView tvPopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTime == null) {
        break missingId;
      }

      // The root itself must be a CardView; any other root type fails this cast with
      // ClassCastException, even after all five children were found.
      return new PopSelectFileBinding((CardView) rootView, ivPop, ivPopClose, ivPopTime, tvPopName,
          tvPopTime);
    }
    // id still holds the child that was not found; for example, if iv_pop exists but iv_pop_close
    // does not, the message ends with iv_pop_close's full package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
