/*
 * Gives typed access to the views of the activity_app_llm layout: inflate builds the view tree,
 * then bind looks up the empty-state layout, chat list, edit text and title bar by ID. A binding
 * is created only after all four are found, so its public fields are non-null. A missing view
 * instead ends in an exception naming its resource.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.ai.R;

public final class ActivityAppLlmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvChat;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final MyTitleBar viewBar;

  private ActivityAppLlmBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvChat, @NonNull AppCompatTextView tvEdit,
      @NonNull MyTitleBar viewBar) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvChat = rvChat;
    this.tvEdit = tvEdit;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLlmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLlmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params but returns the inflated root itself, which
    // bind needs; inflating with true would return the parent instead. Parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_llm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLlmBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a break leaves it holding the first missing ID; for
    // example, an absent rv_chat makes the message name that resource.
    int id;
    missingId: {
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.view_bar;
      MyTitleBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityAppLlmBinding((ConstraintLayout) rootView, llEmpty, rvChat, tvEdit,
          viewBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
