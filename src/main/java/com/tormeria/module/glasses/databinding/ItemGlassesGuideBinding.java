/*
 * Wraps one inflated item_glasses_guide layout and keeps direct references to its child views, so
 * callers need no repeated lookups. Control runs from inflate, which builds the view tree, to
 * bind, which finds each required child by id, and then to the private constructor, which stores
 * them in final fields. A binding is created only when every listed view is present; otherwise
 * bind throws instead of returning a partial object. The root must be a ConstraintLayout, and it
 * is exposed both through getRoot and as clChatItem.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesGuideBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind stores the same object in clChatItem.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds a view that bind found by id. The view in the layout must be of the
   * declared type or a subclass, because the assignment in bind casts it.
   */
  @NonNull
  public final CheckBox cbAnswer;

  @NonNull
  public final CheckBox cbContent;

  @NonNull
  public final CheckBox cbImg;

  @NonNull
  public final ConstraintLayout clAnswerLayout;

  @NonNull
  public final ConstraintLayout clAnswerLoading;

  @NonNull
  public final ConstraintLayout clAnswerText;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot refer to
   * one object.
   */
  @NonNull
  public final ConstraintLayout clChatItem;

  @NonNull
  public final ConstraintLayout clQuestionLoading;

  @NonNull
  public final AppCompatTextView etAnswer;

  @NonNull
  public final ConstraintLayout itemChatImgLayout;

  @NonNull
  public final ConstraintLayout itemChatOptionCl;

  @NonNull
  public final ConstraintLayout itemChatQtLayout;

  @NonNull
  public final ConstraintLayout itemChatUserContentLayout;

  @NonNull
  public final AppCompatImageView itemChatUserImg;

  @NonNull
  public final AppCompatImageView ivChatGptCopy;

  @NonNull
  public final AppCompatImageView ivChatGptPlay;

  @NonNull
  public final AppCompatImageView ivChatGptRefresh;

  /**
   * Declared as a plain View, so any view type carrying the id line satisfies it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvQuestion;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; it
   * stores references and performs no lookups.
   */
  private ItemGlassesGuideBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAnswer,
      @NonNull CheckBox cbContent, @NonNull CheckBox cbImg,
      @NonNull ConstraintLayout clAnswerLayout, @NonNull ConstraintLayout clAnswerLoading,
      @NonNull ConstraintLayout clAnswerText, @NonNull ConstraintLayout clChatItem,
      @NonNull ConstraintLayout clQuestionLoading, @NonNull AppCompatTextView etAnswer,
      @NonNull ConstraintLayout itemChatImgLayout, @NonNull ConstraintLayout itemChatOptionCl,
      @NonNull ConstraintLayout itemChatQtLayout,
      @NonNull ConstraintLayout itemChatUserContentLayout,
      @NonNull AppCompatImageView itemChatUserImg, @NonNull AppCompatImageView ivChatGptCopy,
      @NonNull AppCompatImageView ivChatGptPlay, @NonNull AppCompatImageView ivChatGptRefresh,
      @NonNull View line, @NonNull AppCompatTextView tvQuestion) {
    this.rootView = rootView;
    this.cbAnswer = cbAnswer;
    this.cbContent = cbContent;
    this.cbImg = cbImg;
    this.clAnswerLayout = clAnswerLayout;
    this.clAnswerLoading = clAnswerLoading;
    this.clAnswerText = clAnswerText;
    this.clChatItem = clChatItem;
    this.clQuestionLoading = clQuestionLoading;
    this.etAnswer = etAnswer;
    this.itemChatImgLayout = itemChatImgLayout;
    this.itemChatOptionCl = itemChatOptionCl;
    this.itemChatQtLayout = itemChatQtLayout;
    this.itemChatUserContentLayout = itemChatUserContentLayout;
    this.itemChatUserImg = itemChatUserImg;
    this.ivChatGptCopy = ivChatGptCopy;
    this.ivChatGptPlay = ivChatGptPlay;
    this.ivChatGptRefresh = ivChatGptRefresh;
    this.line = line;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as its concrete ConstraintLayout type, which narrows ViewBinding's View
    // return type.
    return rootView;
  }

  @NonNull
  public static ItemGlassesGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot resolve the root's layout attributes into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlassesGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout params are built for that container type, but never
    // attaches here, which leaves the addView below as the only way to attach. parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_glasses_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child surfaces here as an exception from bind, and by then the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Works on a view inflated elsewhere too. Each id is searched among the root's descendants, not
   * the root itself, in the fixed order below.
   */
  @NonNull
  public static ItemGlassesGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Because the checks run in sequence, the first absent view in this order is the one reported.
    // For example, if cb_content and tv_question are both absent, the message names cb_content.
    missingId: {
      id = R.id.cb_answer;
      CheckBox cbAnswer = ViewBindings.findChildViewById(rootView, id);
      if (cbAnswer == null) {
        break missingId;
      }

      id = R.id.cb_content;
      CheckBox cbContent = ViewBindings.findChildViewById(rootView, id);
      if (cbContent == null) {
        break missingId;
      }

      id = R.id.cb_img;
      CheckBox cbImg = ViewBindings.findChildViewById(rootView, id);
      if (cbImg == null) {
        break missingId;
      }

      id = R.id.cl_answer_layout;
      ConstraintLayout clAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAnswerLayout == null) {
        break missingId;
      }

      id = R.id.cl_answer_loading;
      ConstraintLayout clAnswerLoading = ViewBindings.findChildViewById(rootView, id);
      if (clAnswerLoading == null) {
        break missingId;
      }

      id = R.id.cl_answer_text;
      ConstraintLayout clAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (clAnswerText == null) {
        break missingId;
      }

      // Needs no lookup or null check. The root is cast directly, so a root that is some other
      // ViewGroup fails here with a ClassCastException rather than the missing-view message.
      ConstraintLayout clChatItem = (ConstraintLayout) rootView;

      id = R.id.cl_question_loading;
      ConstraintLayout clQuestionLoading = ViewBindings.findChildViewById(rootView, id);
      if (clQuestionLoading == null) {
        break missingId;
      }

      id = R.id.et_answer;
      AppCompatTextView etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.item_chat_img_layout;
      ConstraintLayout itemChatImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImgLayout == null) {
        break missingId;
      }

      id = R.id.item_chat_option_cl;
      ConstraintLayout itemChatOptionCl = ViewBindings.findChildViewById(rootView, id);
      if (itemChatOptionCl == null) {
        break missingId;
      }

      id = R.id.item_chat_qt_layout;
      ConstraintLayout itemChatQtLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemChatQtLayout == null) {
        break missingId;
      }

      id = R.id.item_chat_user_content_layout;
      ConstraintLayout itemChatUserContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUserContentLayout == null) {
        break missingId;
      }

      id = R.id.item_chat_user_img;
      AppCompatImageView itemChatUserImg = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUserImg == null) {
        break missingId;
      }

      id = R.id.iv_chat_gpt_copy;
      AppCompatImageView ivChatGptCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivChatGptCopy == null) {
        break missingId;
      }

      id = R.id.iv_chat_gpt_play;
      AppCompatImageView ivChatGptPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivChatGptPlay == null) {
        break missingId;
      }

      id = R.id.iv_chat_gpt_refresh;
      AppCompatImageView ivChatGptRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivChatGptRefresh == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again for the root field, so
      // rootView and clChatItem hold the same object.
      return new ItemGlassesGuideBinding((ConstraintLayout) rootView, cbAnswer, cbContent, cbImg,
          clAnswerLayout, clAnswerLoading, clAnswerText, clChatItem, clQuestionLoading, etAnswer,
          itemChatImgLayout, itemChatOptionCl, itemChatQtLayout, itemChatUserContentLayout,
          itemChatUserImg, ivChatGptCopy, ivChatGptPlay, ivChatGptRefresh, line, tvQuestion);
    }
    // getResourceName gives the full name in package:type/entry form, so the message shows a name
    // ending in id/cb_answer rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
