/*
 * Binds the item_glasses_chat_file layout to typed fields in the same way as
 * ItemGlassesChatBinding, and reuses many of its ids, such as cl_answer_layout, et_answer and the
 * three iv_chat_gpt_ icons. It adds required views for a file row: ivFile, ivFileTime, tvFileName
 * and tvFileTime. It also requires both the plain and the file variants of the qt and user-content
 * layouts. Both inflate overloads route through bind, which runs 21 child lookups in a fixed order
 * and reports the first id it cannot find. The root must be a ConstraintLayout, and it serves as
 * both getRoot and clChatItem.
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

public final class ItemGlassesChatFileBinding implements ViewBinding {
  /**
   * Root of the bound tree, set from the view given to bind and returned by getRoot.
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
   * Holds the root view itself rather than a child, so clChatItem == getRoot() for every instance.
   */
  @NonNull
  public final ConstraintLayout clChatItem;

  @NonNull
  public final ConstraintLayout clQuestionLoading;

  @NonNull
  public final AppCompatEditText etAnswer;

  /**
   * Required in addition to itemChatQtLayout; bind fails if either id is missing, so the layout
   * must contain both.
   */
  @NonNull
  public final ConstraintLayout itemChatFileQtLayout;

  /**
   * Like itemChatFileQtLayout, this must exist together with itemChatUserContentLayout, or bind
   * throws.
   */
  @NonNull
  public final ConstraintLayout itemChatFileUserContentLayout;

  @NonNull
  public final AppCompatImageView itemChatGptHead;

  @NonNull
  public final ConstraintLayout itemChatOptionCl;

  @NonNull
  public final ConstraintLayout itemChatQtLayout;

  @NonNull
  public final ConstraintLayout itemChatUserContentLayout;

  @NonNull
  public final AppCompatImageView itemChatUserHead;

  @NonNull
  public final AppCompatImageView ivChatGptCopy;

  @NonNull
  public final AppCompatImageView ivChatGptPlay;

  @NonNull
  public final AppCompatImageView ivChatGptRefresh;

  @NonNull
  public final AppCompatImageView ivFile;

  @NonNull
  public final AppCompatImageView ivFileTime;

  /**
   * Plain View type, so any widget class under the line id satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvFileName;

  @NonNull
  public final AppCompatTextView tvFileTime;

  @NonNull
  public final AppCompatTextView tvQuestion;

  /**
   * Private, so every instance comes from bind, which passes only non-null views. Argument order
   * follows the field order, not the order of the lookups.
   */
  private ItemGlassesChatFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAnswerLayout, @NonNull ConstraintLayout clAnswerLoading,
      @NonNull ConstraintLayout clAnswerText, @NonNull ConstraintLayout clChatItem,
      @NonNull ConstraintLayout clQuestionLoading, @NonNull AppCompatEditText etAnswer,
      @NonNull ConstraintLayout itemChatFileQtLayout,
      @NonNull ConstraintLayout itemChatFileUserContentLayout,
      @NonNull AppCompatImageView itemChatGptHead, @NonNull ConstraintLayout itemChatOptionCl,
      @NonNull ConstraintLayout itemChatQtLayout,
      @NonNull ConstraintLayout itemChatUserContentLayout,
      @NonNull AppCompatImageView itemChatUserHead, @NonNull AppCompatImageView ivChatGptCopy,
      @NonNull AppCompatImageView ivChatGptPlay, @NonNull AppCompatImageView ivChatGptRefresh,
      @NonNull AppCompatImageView ivFile, @NonNull AppCompatImageView ivFileTime,
      @NonNull View line, @NonNull AppCompatTextView tvFileName,
      @NonNull AppCompatTextView tvFileTime, @NonNull AppCompatTextView tvQuestion) {
    this.rootView = rootView;
    this.clAnswerLayout = clAnswerLayout;
    this.clAnswerLoading = clAnswerLoading;
    this.clAnswerText = clAnswerText;
    this.clChatItem = clChatItem;
    this.clQuestionLoading = clQuestionLoading;
    this.etAnswer = etAnswer;
    this.itemChatFileQtLayout = itemChatFileQtLayout;
    this.itemChatFileUserContentLayout = itemChatFileUserContentLayout;
    this.itemChatGptHead = itemChatGptHead;
    this.itemChatOptionCl = itemChatOptionCl;
    this.itemChatQtLayout = itemChatQtLayout;
    this.itemChatUserContentLayout = itemChatUserContentLayout;
    this.itemChatUserHead = itemChatUserHead;
    this.ivChatGptCopy = ivChatGptCopy;
    this.ivChatGptPlay = ivChatGptPlay;
    this.ivChatGptRefresh = ivChatGptRefresh;
    this.ivFile = ivFile;
    this.ivFileTime = ivFileTime;
    this.line = line;
    this.tvFileName = tvFileName;
    this.tvFileTime = tvFileTime;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false); the root is created without parent layout params
   * and is not attached.
   */
  @NonNull
  public static ItemGlassesChatFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent throws NullPointerException when addView is
   * reached.
   */
  @NonNull
  public static ItemGlassesChatFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root detached while still letting a non-null
    // parent shape its layout params, so that bind receives the item root itself.
    View root = inflater.inflate(R.layout.item_glasses_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any required view absent from the inflated layout makes this call throw.
    return bind(root);
  }

  /**
   * Searches the given tree for each required id and returns a binding, or throws
   * NullPointerException naming the first id not found. Because of the cast, a root that is not a
   * ConstraintLayout throws ClassCastException.
   */
  @NonNull
  public static ItemGlassesChatFileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the failed one. For
    // example, a layout lacking both iv_file and tv_file_name reports iv_file, which comes first
    // in the sequence.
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

      // The root is cast here, after three successful lookups. From this point a root of the wrong
      // type throws ClassCastException instead of reporting a missing id.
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

      // The file-specific ids start here; they are checked in the same run as the shared ones, and
      // none of them is optional.
      id = R.id.item_chat_file_qt_layout;
      ConstraintLayout itemChatFileQtLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemChatFileQtLayout == null) {
        break missingId;
      }

      id = R.id.item_chat_file_user_content_layout;
      ConstraintLayout itemChatFileUserContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemChatFileUserContentLayout == null) {
        break missingId;
      }

      id = R.id.item_chat_gpt_head;
      AppCompatImageView itemChatGptHead = ViewBindings.findChildViewById(rootView, id);
      if (itemChatGptHead == null) {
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

      id = R.id.item_chat_user_head;
      AppCompatImageView itemChatUserHead = ViewBindings.findChildViewById(rootView, id);
      if (itemChatUserHead == null) {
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

      // A failure from here to tv_file_time means the layout lacks part of the file row that
      // ItemGlassesChatBinding does not need.
      id = R.id.iv_file;
      AppCompatImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      id = R.id.iv_file_time;
      AppCompatImageView ivFileTime = ViewBindings.findChildViewById(rootView, id);
      if (ivFileTime == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      AppCompatTextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_time;
      AppCompatTextView tvFileTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFileTime == null) {
        break missingId;
      }

      id = R.id.tv_question;
      AppCompatTextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      // Only reached after all 21 lookups return non-null views; rootView is passed both as the
      // root and as clChatItem.
      return new ItemGlassesChatFileBinding((ConstraintLayout) rootView, clAnswerLayout,
          clAnswerLoading, clAnswerText, clChatItem, clQuestionLoading, etAnswer,
          itemChatFileQtLayout, itemChatFileUserContentLayout, itemChatGptHead,
          itemChatOptionCl, itemChatQtLayout, itemChatUserContentLayout, itemChatUserHead,
          ivChatGptCopy, ivChatGptPlay, ivChatGptRefresh, ivFile, ivFileTime, line, tvFileName,
          tvFileTime, tvQuestion);
    }
    // Looks up the full resource name for the failed numeric id, so the error text shows the entry
    // name and not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so callers get no value and must treat a mismatch between layout and binding as
    // fatal.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
