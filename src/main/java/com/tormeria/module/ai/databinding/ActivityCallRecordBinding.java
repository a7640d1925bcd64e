/*
 * Wraps the activity_call_record layout. inflate builds the view tree and passes its root to bind,
 * which finds nine required child views by id and stores them in final fields next to the root.
 * Callers read the views from the public fields, and getRoot returns the outer ConstraintLayout.
 * If any required id is absent, bind throws rather than return a partial object, so once
 * construction succeeds every field is non-null.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.ai.R;

public final class ActivityCallRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPlay;

  @NonNull
  public final FrameLayout flRestart;

  @NonNull
  public final AppCompatImageView ivPlayer;

  @NonNull
  public final AppCompatSeekBar sbPlayer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvTimeCurrent;

  @NonNull
  public final AppCompatTextView tvTimeTotal;

  @NonNull
  public final MyTitleBar viewBar;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * each argument.
   */
  private ActivityCallRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPlay, @NonNull FrameLayout flRestart,
      @NonNull AppCompatImageView ivPlayer, @NonNull AppCompatSeekBar sbPlayer,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView tvContent,
      @NonNull AppCompatTextView tvTimeCurrent, @NonNull AppCompatTextView tvTimeTotal,
      @NonNull MyTitleBar viewBar) {
    this.rootView = rootView;
    this.clPlay = clPlay;
    this.flRestart = flRestart;
    this.ivPlayer = ivPlayer;
    this.sbPlayer = sbPlayer;
    this.scrollView = scrollView;
    this.tvContent = tvContent;
    this.tvTimeCurrent = tvTimeCurrent;
    this.tvTimeTotal = tvTimeTotal;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, and the root
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's own
    // root rather than the parent. The parent then only shapes layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.activity_call_record, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run in field order, and the first null breaks out with id still set to that view's
    // id. For example, if cl_play is found but fl_restart is not, id holds R.id.fl_restart at the
    // break.
    missingId: {
      id = R.id.cl_play;
      ConstraintLayout clPlay = ViewBindings.findChildViewById(rootView, id);
      if (clPlay == null) {
        break missingId;
      }

      id = R.id.fl_restart;
      FrameLayout flRestart = ViewBindings.findChildViewById(rootView, id);
      if (flRestart == null) {
        break missingId;
      }

      id = R.id.iv_player;
      AppCompatImageView ivPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayer == null) {
        break missingId;
      }

      id = R.id.sb_player;
      AppCompatSeekBar sbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayer == null) {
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

      id = R.id.tv_time_current;
      AppCompatTextView tvTimeCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeCurrent == null) {
        break missingId;
      }

      id = R.id.tv_time_total;
      AppCompatTextView tvTimeTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTotal == null) {
        break missingId;
      }

      id = R.id.view_bar;
      MyTitleBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Another root type fails here
      // with ClassCastException, even after all lookups succeed.
      return new ActivityCallRecordBinding((ConstraintLayout) rootView, clPlay, flRestart,
          ivPlayer, sbPlayer, scrollView, tvContent, tvTimeCurrent, tvTimeTotal, viewBar);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
