/*
 * Inflates the item_app_llm_query_text layout, or wraps one already inflated, and exposes its
 * root, a selection image and the question text view as final fields. Both inflate overloads
 * finish in bind. bind resolves the children in a fixed order and throws a NullPointerException
 * naming the first id that is missing.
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

import com.tormeria.module.ai.R;

public final class ItemAppLlmQueryTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clQueryText;

  @NonNull
  public final AppCompatImageView ivQueryTextSelect;

  @NonNull
  public final AppCompatTextView tvQuestion;

  private ItemAppLlmQueryTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clQueryText, @NonNull AppCompatImageView ivQueryTextSelect,
      @NonNull AppCompatTextView tvQuestion) {
    this.rootView = rootView;
    this.clQueryText = clQueryText;
    this.ivQueryTextSelect = ivQueryTextSelect;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppLlmQueryTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppLlmQueryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_app_llm_query_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLlmQueryTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // The cast fails with ClassCastException if the view passed in is not a ConstraintLayout;
      // the root also serves as clQueryText.
      ConstraintLayout clQueryText = (ConstraintLayout) rootView;

      id = R.id.iv_query_text_select;
      AppCompatImageView ivQueryTextSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivQueryTextSelect == null) {
        break missingId;
      }

      // Reached only when iv_query_text_select was found, so a layout lacking both children
      // reports only iv_query_text_select.
      id = R.id.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      return new ItemAppLlmQueryTextBinding((ConstraintLayout) rootView, clQueryText,
          ivQueryTextSelect, tvQuestion);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
