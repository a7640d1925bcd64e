/*
 * Wraps the activity_sound_history layout, whose root is a LinearLayout holding a
 * LinearLayoutCompat, a RecyclerView and a title bar. inflate builds the tree, and bind either
 * finds all three views or throws naming the first one missing.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.ai.R;

public final class ActivitySoundHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat noDataLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final MyTitleBar viewBar;

  private ActivitySoundHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayoutCompat noDataLayout, @NonNull RecyclerView rvHistory,
      @NonNull MyTitleBar viewBar) {
    this.rootView = rootView;
    this.noDataLayout = noDataLayout;
    this.rvHistory = rvHistory;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoundHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoundHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, as bind requires.
    View root = inflater.inflate(R.layout.activity_sound_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoundHistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookup order is no_data_layout, rv_history, view_bar, and the first miss decides the
    // reported id.
    missingId: {
      id = R.id.no_data_layout;
      LinearLayoutCompat noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.view_bar;
      MyTitleBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // Unlike the ConstraintLayout-rooted bindings, this one casts the root to LinearLayout, so
      // the layout's outer element must be one.
      return new ActivitySoundHistoryBinding((LinearLayout) rootView, noDataLayout, rvHistory,
          viewBar);
    }
    // The id from the failed lookup is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
