/*
 * Binds one row of the adapter_ai_chat_history_item layout, whose root is a SwipeMenuLayout
 * holding a CardView, a ConstraintLayout, a plain View and two text views. inflate hands the new
 * tree to bind, which finds the five children in a fixed order and throws on the first missing
 * one. Only then does the private constructor store them in final fields.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.view.SwipeMenuLayout;
import com.tormeria.module.ai.R;

public final class AdapterAiChatHistoryItemBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final CardView btnDelete;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * line is held only as a View, so any view type with this id satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatTextView tvTitle;

  private AdapterAiChatHistoryItemBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull CardView btnDelete, @NonNull ConstraintLayout clContent, @NonNull View line,
      @NonNull TextView tvTime, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.clContent = clContent;
    this.line = line;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAiChatHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAiChatHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only supplies the row's layout params.
    // attachToParent true adds the row with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_ai_chat_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAiChatHistoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // If btn_delete is missing, id is R.id.btn_delete at the break, and none of the other four
    // views are searched.
    missingId: {
      id = R.id.btn_delete;
      CardView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a SwipeMenuLayout; otherwise this cast throws ClassCastException even
      // when all five children were found.
      return new AdapterAiChatHistoryItemBinding((SwipeMenuLayout) rootView, btnDelete, clContent,
          line, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
