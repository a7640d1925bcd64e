/*
 * Binds the item_glasses_chat layout: it inflates the layout or takes a root that is already
 * inflated, finds each required child once and keeps it in a final field, so callers never search
 * the tree again. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. bind runs 15 child lookups in a fixed order and throws on the first one that fails,
 * so a binding that is returned never holds a null view. The root must be a ConstraintLayout, and
 * the same object is returned by getRoot and exposed as clChatItem.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesChatBinding implements ViewBinding {
  /**
   * Root of the inflated tree, taken from the view passed to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAnswerLayout;

  @NonNull
  public final ConstraintLayout clAnswerLoading;

  @NonNull
  public final ConstraintLayout clAnswerText;

  /**
   * Same instance as rootView, because bind assigns the root itself here instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clChatItem;

  @NonNull
  public final ConstraintLayout clQuestionLoading;

  @NonNull
  public final AppCompatEditText etAnswer;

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
   * Typed as plain View, so the view under the line id may be of any class without failing the
   * lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvQuestion;

  private ItemGlassesChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnswerLayout, @NonNull ConstraintLayout clAnswerLoading,
      @NonNull ConstraintLayout clAnswerText, @NonNull ConstraintLayout clChatItem,
      @NonNull ConstraintLayout clQuestionLoading, @NonNull AppCompatEditText etAnswer,
      @NonNull ConstraintLayout itemChatImgLayout, @NonNull ConstraintLayout itemChatOptionCl,
      @NonNull ConstraintLayout itemChatQtLayout,
      @NonNull ConstraintLayout itemChatUserContentLayout,
      @NonNull AppCompatImageView itemChatUserImg, @NonNull AppCompatImageView ivChatGptCopy,
      @NonNull AppCompatImageView ivChatGptPlay, @NonNull AppCompatImageView ivChatGptRefresh,
      @NonNull View line, @NonNull AppCompatTextView tvQuestion) {
    this.rootView = rootView;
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
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout_ attributes have no
   * container to build layout params from.
   */
  @NonNull
  public static ItemGlassesChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it directly
   * and a null parent throws NullPointerException.
   */
  @NonNull
  public static ItemGlassesChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag stops the inflater from attaching the root, while a non-null parent still
    // supplies the root's layout params; any attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.item_glasses_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout lacking a required id fails here, with the exception thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view whose tree carries these ids, whether it came from inflate or from a caller.
   * A missing view throws NullPointerException, and a root that is not a ConstraintLayout throws
   * ClassCastException.
   */
  @NonNull
  public static ItemGlassesChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // id is assigned before each lookup, so after a break it still names the view that failed. If
    // both cl_answer_loading and et_answer are absent, the message names cl_answer_loading,
    // because that id is checked first.
    missingId: {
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

      // The cast runs after the first three lookups. A root of another type therefore fails here
      // only once those three views have been found.
      ConstraintLayout clChatItem = (ConstraintLayout) rootView;

      id = R.id.cl_question_loading;
      ConstraintLayout clQuestionLoading = ViewBindings.findChildViewById(rootView, id);
      if (clQuestionLoading == null) {
        break missingId;
      }

      id = R.id.et_answer;
      AppCompatEditText etAnswer = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all 15 lookups succeed; the root goes in twice, as rootView and as
      // clChatItem.
      return new ItemGlassesChatBinding((ConstraintLayout) rootView, clAnswerLayout,
          clAnswerLoading, clAnswerText, clChatItem, clQuestionLoading, etAnswer,
          itemChatImgLayout, itemChatOptionCl, itemChatQtLayout, itemChatUserContentLayout,
          itemChatUserImg, ivChatGptCopy, ivChatGptPlay, ivChatGptRefresh, line, tvQuestion);
    }
    // Converts the numeric id into its resource name in package:type/entry form, so the message
    // shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this class ends in an unchecked exception, and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
