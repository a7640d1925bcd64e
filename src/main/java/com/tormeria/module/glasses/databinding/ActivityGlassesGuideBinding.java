/*
 * Gives typed access to the views of the guide layout: a title bar, a nested scroll view with a
 * list, an edit text, and a set of card, frame, linear and constraint containers with image and
 * text views. inflate builds the tree and passes its root to bind. bind looks up each of the
 * nineteen required children by id, one after another, and stops at the first one it cannot find.
 * Only a complete set reaches the private constructor, so callers can use any field without a null
 * check. A gap is reported as a NullPointerException carrying the missing view's resource name.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesGuideBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind obtains it by casting the root passed in, so that root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clInputAudio;

  @NonNull
  public final ConstraintLayout clInputText;

  /**
   * The layout must place a view of this class or a subclass under et_input; the unchecked generic
   * result is cast on assignment in bind and throws ClassCastException otherwise.
   */
  @NonNull
  public final AppCompatEditText etInput;

  @NonNull
  public final FrameLayout flCheckAudio;

  @NonNull
  public final FrameLayout flCheckText;

  @NonNull
  public final FrameLayout flExpand;

  @NonNull
  public final FrameLayout flSend;

  @NonNull
  public final AppCompatImageView ivAddFile;

  @NonNull
  public final LinearLayoutCompat llBottom;

  @NonNull
  public final LinearLayoutCompat llTouchUp;

  @NonNull
  public final NestedScrollView nsContent;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Resolved from the title_bar id; the other screens in this package that share this view class
   * do not all use that id, so the two are matched per layout.
   */
  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvCommon;

  @NonNull
  public final AppCompatTextView tvEdit;

  @NonNull
  public final AppCompatTextView tvInputAudio;

  @NonNull
  public final AppCompatTextView tvRecordTip;

  /**
   * Private so that only bind, after all nineteen lookups succeed, can create an instance; the
   * arguments follow the order of the field declarations.
   */
  private ActivityGlassesGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBottom, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clInputAudio, @NonNull ConstraintLayout clInputText,
      @NonNull AppCompatEditText etInput, @NonNull FrameLayout flCheckAudio,
      @NonNull FrameLayout flCheckText, @NonNull FrameLayout flExpand, @NonNull FrameLayout flSend,
      @NonNull AppCompatImageView ivAddFile, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llTouchUp, @NonNull NestedScrollView nsContent,
      @NonNull RecyclerView rvContent, @NonNull MyTitleBar titleBar,
      @NonNull AppCompatTextView tvCommon, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvInputAudio, @NonNull AppCompatTextView tvRecordTip) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.clContent = clContent;
    this.clInputAudio = clInputAudio;
    this.clInputText = clInputText;
    this.etInput = etInput;
    this.flCheckAudio = flCheckAudio;
    this.flCheckText = flCheckText;
    this.flExpand = flExpand;
    this.flSend = flSend;
    this.ivAddFile = ivAddFile;
    this.llBottom = llBottom;
    this.llTouchUp = llTouchUp;
    this.nsContent = nsContent;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
    this.tvCommon = tvCommon;
    this.tvEdit = tvEdit;
    this.tvInputAudio = tvInputAudio;
    this.tvRecordTip = tvRecordTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies no parent, so the root keeps no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater's own attach flag stays false, because with it set the inflater returns the
    // parent, and bind must receive the layout root.
    View root = inflater.inflate(R.layout.activity_glasses_guide, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent is required; a null parent throws NullPointerException
      // at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesGuideBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // id is updated before every lookup, so at a break it holds the first child missing in this
      // order; later children are not checked once one is missing.
      id = R.id.card_bottom;
      CardView cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_input_audio;
      ConstraintLayout clInputAudio = ViewBindings.findChildViewById(rootView, id);
      if (clInputAudio == null) {
        break missingId;
      }

      id = R.id.cl_input_text;
      ConstraintLayout clInputText = ViewBindings.findChildViewById(rootView, id);
      if (clInputText == null) {
        break missingId;
      }

      id = R.id.et_input;
      // findChildViewById returns null rather than throwing when nothing matches, which is why
      // each lookup is followed by its own null test.
      AppCompatEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_check_audio;
      FrameLayout flCheckAudio = ViewBindings.findChildViewById(rootView, id);
      if (flCheckAudio == null) {
        break missingId;
      }

      id = R.id.fl_check_text;
      FrameLayout flCheckText = ViewBindings.findChildViewById(rootView, id);
      if (flCheckText == null) {
        break missingId;
      }

      id = R.id.fl_expand;
      FrameLayout flExpand = ViewBindings.findChildViewById(rootView, id);
      if (flExpand == null) {
        break missingId;
      }

      id = R.id.fl_send;
      FrameLayout flSend = ViewBindings.findChildViewById(rootView, id);
      if (flSend == null) {
        break missingId;
      }

      id = R.id.iv_add_file;
      AppCompatImageView ivAddFile = ViewBindings.findChildViewById(rootView, id);
      if (ivAddFile == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayoutCompat llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_touch_up;
      LinearLayoutCompat llTouchUp = ViewBindings.findChildViewById(rootView, id);
      if (llTouchUp == null) {
        break missingId;
      }

      id = R.id.ns_content;
      NestedScrollView nsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_common;
      AppCompatTextView tvCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvCommon == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_input_audio;
      AppCompatTextView tvInputAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvInputAudio == null) {
        break missingId;
      }

      id = R.id.tv_record_tip;
      AppCompatTextView tvRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTip == null) {
        break missingId;
      }

      // Runs only when all children were found; the root cast throws ClassCastException if the
      // layout root is some other class.
      return new ActivityGlassesGuideBinding((ConstraintLayout) rootView, cardBottom, clContent,
          clInputAudio, clInputText, etInput, flCheckAudio, flCheckText, flExpand, flSend,
          ivAddFile, llBottom, llTouchUp, nsContent, rvContent, titleBar, tvCommon, tvEdit,
          tvInputAudio, tvRecordTip);
    }
    // getResourceName turns the stored id into a name of the form package:id/entry, so with, say,
    // tv_edit absent the message ends with id/tv_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
