/*
 * Inflates the item_app_llm_result_text layout, or wraps one already inflated. It exposes the
 * root, the answer text, a nested option container, two image views and a divider view. Both
 * inflate overloads delegate to bind, which resolves five child ids in sequence and either
 * constructs the binding or throws a NullPointerException naming the first absent id.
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

public final class ItemAppLlmResultTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clResultText;

  @NonNull
  public final AppCompatTextView etAnswer;

  @NonNull
  public final ConstraintLayout itemChatOptionCl;

  @NonNull
  public final AppCompatImageView ivChatGptCopy;

  @NonNull
  public final AppCompatImageView ivResultTextSelect;

  /**
   * Typed as plain View, so any widget carrying the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  private ItemAppLlmResultTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clResultText, @NonNull AppCompatTextView etAnswer,
      @NonNull ConstraintLayout itemChatOptionCl, @NonNull AppCompatImageView ivChatGptCopy,
      @NonNull AppCompatImageView ivResultTextSelect, @NonNull View line) {
    this.rootView = rootView;
    this.clResultText = clResultText;
    this.etAnswer = etAnswer;
    this.itemChatOptionCl = itemChatOptionCl;
    this.ivChatGptCopy = ivChatGptCopy;
    this.ivResultTextSelect = ivResultTextSelect;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppLlmResultTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppLlmResultTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the parent, if given, only supplies layout params. The add
    // happens below and fails on a null parent.
    View root = inflater.inflate(R.layout.item_app_llm_result_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLlmResultTextBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // The root itself becomes clResultText, so a root that is not a ConstraintLayout fails here
      // with ClassCastException before any lookup.
      ConstraintLayout clResultText = (ConstraintLayout) rootView;

      id = R.id.et_answer;
      // The generic result is cast to the declared type, so a view with this id but another class
      // throws ClassCastException instead of being treated as missing.
      AppCompatTextView etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.item_chat_option_cl;
      ConstraintLayout itemChatOptionCl = ViewBindings.findChildViewById(rootView, id);
      if (itemChatOptionCl == null) {
        break missingId;
      }

      id = R.id.iv_chat_gpt_copy;
      AppCompatImageView ivChatGptCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivChatGptCopy == null) {
        break missingId;
      }

      id = R.id.iv_result_text_select;
      AppCompatImageView ivResultTextSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivResultTextSelect == null) {
        break missingId;
      }

      // Checked last, so line is named in the error only when the four views before it were all
      // found.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      return new ItemAppLlmResultTextBinding((ConstraintLayout) rootView, clResultText, etAnswer,
          itemChatOptionCl, ivChatGptCopy, ivResultTextSelect, line);
    }
    // For example, a layout missing both iv_chat_gpt_copy and line reports only iv_chat_gpt_copy,
    // the id current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
