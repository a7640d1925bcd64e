/*
 * Inflates the item_app_llm_query_img layout, or wraps one already inflated, and holds typed
 * references to its root and two image views. Both inflate overloads pass the new view to bind.
 * bind resolves each child by id and either returns a binding or throws, naming the first id it
 * could not find. Instances come only from these static methods.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.ai.R;

public final class ItemAppLlmQueryImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because the layout's root carries this id itself.
   */
  @NonNull
  public final ConstraintLayout clQueryImg;

  @NonNull
  public final AppCompatImageView itemChatUserImg;

  @NonNull
  public final AppCompatImageView ivQueryImgSelect;

  private ItemAppLlmQueryImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clQueryImg, @NonNull AppCompatImageView itemChatUserImg,
      @NonNull AppCompatImageView ivQueryImgSelect) {
    this.rootView = rootView;
    this.clQueryImg = clQueryImg;
    this.itemChatUserImg = itemChatUserImg;
    this.ivQueryImgSelect = ivQueryImgSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppLlmQueryImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppLlmQueryImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout params without attaching the view. The attach
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_app_llm_query_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLlmQueryImgBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Each break leaves this block with id still holding the id just searched, so the message
    // below names that view. For example, if iv_query_img_select is absent, its resource name
    // follows the message prefix.
    missingId: {
      ConstraintLayout clQueryImg = (ConstraintLayout) rootView;

      id = R.id.item_chat_user_img;
      AppCompatImageView itemChatUserImg = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUserImg == null) {
        break missingId;
      }

      id = R.id.iv_query_img_select;
      AppCompatImageView ivQueryImgSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivQueryImgSelect == null) {
        break missingId;
      }

      return new ItemAppLlmQueryImgBinding((ConstraintLayout) rootView, clQueryImg, itemChatUserImg,
          ivQueryImgSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
