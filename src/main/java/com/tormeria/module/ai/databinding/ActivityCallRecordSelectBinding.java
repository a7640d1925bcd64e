/*
 * Wraps the activity_call_record_select layout. inflate builds the tree and bind resolves four
 * required child views into final fields. Either a fully populated binding comes back, or an
 * exception names the first view that could not be found.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.ai.R;

public final class ActivityCallRecordSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivRecordFlag;

  @NonNull
  public final AppCompatTextView tvFlag;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final MyTitleBar viewBar;

  private ActivityCallRecordSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivRecordFlag, @NonNull AppCompatTextView tvFlag,
      @NonNull AppCompatTextView tvName, @NonNull MyTitleBar viewBar) {
    this.rootView = rootView;
    this.ivRecordFlag = ivRecordFlag;
    this.tvFlag = tvFlag;
    this.tvName = tvName;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallRecordSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallRecordSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view equal to the layout root, which is what bind
    // expects to search and cast.
    View root = inflater.inflate(R.layout.activity_call_record_select, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallRecordSelectBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Checks run in a fixed order: iv_record_flag, tv_flag, tv_name, view_bar. If two are missing,
    // only the earlier one is reported.
    missingId: {
      id = R.id.iv_record_flag;
      AppCompatImageView ivRecordFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordFlag == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      AppCompatTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_bar;
      MyTitleBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityCallRecordSelectBinding((ConstraintLayout) rootView, ivRecordFlag, tvFlag,
          tvName, viewBar);
    }
    // getResourceName turns the id left by the failing lookup into a readable name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
