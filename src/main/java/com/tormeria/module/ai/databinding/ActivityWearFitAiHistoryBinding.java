/*
 * Binds the activity_wear_fit_ai_history layout into final fields; its root is a LinearLayout
 * holding a LinearLayoutCompat, a RecyclerView and a MyTitleBar. inflate builds the tree and
 * passes it to bind, which checks the three children in order and either builds the binding or
 * throws, naming the first missing id.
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

public final class ActivityWearFitAiHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayoutCompat noDataLayout;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final MyTitleBar viewBar;

  private ActivityWearFitAiHistoryBinding(@NonNull LinearLayout rootView,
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
  public static ActivityWearFitAiHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWearFitAiHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_wear_fit_ai_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWearFitAiHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If no_data_layout and rv_history are found but view_bar is not, the block exits with id
    // equal to R.id.view_bar, and the throw below names that view.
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

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException
      // here, after all three lookups have succeeded.
      return new ActivityWearFitAiHistoryBinding((LinearLayout) rootView, noDataLayout, rvHistory,
          viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
