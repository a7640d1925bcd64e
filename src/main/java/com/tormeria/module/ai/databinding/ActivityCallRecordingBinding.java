/*
 * Wraps the activity_call_recording layout, which holds a RecyclerView, a ScrollView, text and
 * image views under a ConstraintLayout root. inflate creates the view tree, and bind resolves
 * seven required children by id before building the object. Any missing child aborts binding with
 * an exception, so callers never see a binding with a null field.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.ai.R;

public final class ActivityCallRecordingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flRestart;

  @NonNull
  public final AppCompatImageView ivRecordFlag;

  @NonNull
  public final RecyclerView rvCallRecord;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvFlag;

  @NonNull
  public final MyTitleBar viewBar;

  /**
   * Reachable only from bind, after every view has been found.
   */
  private ActivityCallRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flRestart, @NonNull AppCompatImageView ivRecordFlag,
      @NonNull RecyclerView rvCallRecord, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvFlag,
      @NonNull MyTitleBar viewBar) {
    this.rootView = rootView;
    this.flRestart = flRestart;
    this.ivRecordFlag = ivRecordFlag;
    this.rvCallRecord = rvCallRecord;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvFlag = tvFlag;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing the
    // root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so the value returned is always the layout
    // root, not the parent.
    View root = inflater.inflate(R.layout.activity_call_recording, parent, false);
    // An attachToParent of true combined with a null parent fails on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallRecordingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each miss leaves id pointing at the view that failed. For example, if the first three views
    // are found but scrollView is absent, id equals R.id.scrollView when control leaves the block.
    missingId: {
      id = R.id.fl_restart;
      FrameLayout flRestart = ViewBindings.findChildViewById(rootView, id);
      if (flRestart == null) {
        break missingId;
      }

      id = R.id.iv_record_flag;
      AppCompatImageView ivRecordFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordFlag == null) {
        break missingId;
      }

      id = R.id.rv_call_record;
      RecyclerView rvCallRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvCallRecord == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      AppCompatTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.view_bar;
      MyTitleBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The cast assumes the layout's outer element is a ConstraintLayout; any other root type
      // throws here.
      return new ActivityCallRecordingBinding((ConstraintLayout) rootView, flRestart, ivRecordFlag,
          rvCallRecord, scrollView, tvContent, tvFlag, viewBar);
    }
    // Only a break from the labeled block reaches this line. The id is turned into its resource
    // name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
