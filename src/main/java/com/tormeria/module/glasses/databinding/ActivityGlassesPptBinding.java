/*
 * Binds R.layout.activity_glasses_ppt: a root ConstraintLayout plus nineteen required children of
 * the types CardView, ConstraintLayout, AppCompatEditText, FrameLayout, AppCompatImageView,
 * LinearLayoutCompat, NestedScrollView, RecyclerView, MyTitleBar and AppCompatTextView. Both
 * inflate overloads end in bind, which fetches the nineteen ids in a fixed order. It stops at the
 * first one not found; otherwise it passes all of them to the private constructor. Every field is
 * final and @NonNull, so after bind returns the holder can be read without null checks, and no
 * path yields a partly filled holder.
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

public final class ActivityGlassesPptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cardBottom and cvCommon share the CardView type and differ only by the ids card_bottom and
   * cv_common used in bind.
   */
  @NonNull
  public final CardView cardBottom;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clInputAudio;

  @NonNull
  public final ConstraintLayout clInputText;

  @NonNull
  public final CardView cvCommon;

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

  /**
   * Two RecyclerView fields, bound from rv_chat_case and rv_content; because both lookups return
   * the same type, swapping those ids in bind would swap the fields without any error.
   */
  @NonNull
  public final RecyclerView rvChatCase;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvInputAudio;

  @NonNull
  public final AppCompatTextView tvRecordTip;

  /**
   * Private, with twenty parameters in field order; the only caller is bind, which passes the
   * checked views by position, so adding a view means changing the field, this signature and that
   * call together.
   */
  private ActivityGlassesPptBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBottom, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clInputAudio, @NonNull ConstraintLayout clInputText,
      @NonNull CardView cvCommon, @NonNull AppCompatEditText etInput,
      @NonNull FrameLayout flCheckAudio, @NonNull FrameLayout flCheckText,
      @NonNull FrameLayout flExpand, @NonNull FrameLayout flSend,
      @NonNull AppCompatImageView ivAddFile, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llTouchUp, @NonNull NestedScrollView nsContent,
      @NonNull RecyclerView rvChatCase, @NonNull RecyclerView rvContent,
      @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvInputAudio,
      @NonNull AppCompatTextView tvRecordTip) {
    this.rootView = rootView;
    this.cardBottom = cardBottom;
    this.clContent = clContent;
    this.clInputAudio = clInputAudio;
    this.clInputText = clInputText;
    this.cvCommon = cvCommon;
    this.etInput = etInput;
    this.flCheckAudio = flCheckAudio;
    this.flCheckText = flCheckText;
    this.flExpand = flExpand;
    this.flSend = flSend;
    this.ivAddFile = ivAddFile;
    this.llBottom = llBottom;
    this.llTouchUp = llTouchUp;
    this.nsContent = nsContent;
    this.rvChatCase = rvChatCase;
    this.rvContent = rvContent;
    this.titleBar = titleBar;
    this.tvInputAudio = tvInputAudio;
    this.tvRecordTip = tvRecordTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent serves only for the root's layout params during inflation, and attaching is done
   * separately; passing attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityGlassesPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose top is a ConstraintLayout and whose subtree carries these nineteen
   * ids; it does not check which layout the view came from.
   */
  @NonNull
  public static ActivityGlassesPptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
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

      id = R.id.cv_common;
      CardView cvCommon = ViewBindings.findChildViewById(rootView, id);
      if (cvCommon == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to the declared local type, so a view of
      // another class under et_input would fail with a ClassCastException rather than the
      // missing-view message.
      id = R.id.et_input;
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

      // If several ids are absent, only the first in this order is reported: with ns_content and
      // rv_content both missing, the message names ns_content.
      id = R.id.ns_content;
      NestedScrollView nsContent = ViewBindings.findChildViewById(rootView, id);
      if (nsContent == null) {
        break missingId;
      }

      id = R.id.rv_chat_case;
      RecyclerView rvChatCase = ViewBindings.findChildViewById(rootView, id);
      if (rvChatCase == null) {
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

      // Reached only when all nineteen locals are non-null; the cast of rootView throws a
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityGlassesPptBinding((ConstraintLayout) rootView, cardBottom, clContent,
          clInputAudio, clInputText, cvCommon, etInput, flCheckAudio, flCheckText, flExpand,
          flSend, ivAddFile, llBottom, llTouchUp, nsContent, rvChatCase, rvContent, titleBar,
          tvInputAudio, tvRecordTip);
    }
    // id is the last value assigned before the break, which is the first missing view;
    // getResourceName expands it to the package-qualified name used in the message, and the
    // NullPointerException propagates to the caller of bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
