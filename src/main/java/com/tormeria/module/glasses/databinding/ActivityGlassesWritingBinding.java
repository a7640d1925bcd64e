/*
 * Holds the root ConstraintLayout of the activity_glasses_writing layout and nineteen of its child
 * views as final fields, so callers can reach them without repeated lookups. The two inflate
 * overloads turn the layout resource into a view tree and pass its root to bind. bind checks every
 * required id in a fixed order and only then calls the private constructor. A binding therefore
 * exists only when every view is present; the first absent id stops construction with a
 * NullPointerException that names it. The fields never change after construction, and getRoot
 * returns the same root that bind received.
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

/**
 * Instances come only from bind, because the constructor is private; once bind returns, every
 * public field holds a view that was found in the tree.
 */
public final class ActivityGlassesWritingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardBottom;

  /**
   * Found by id among the root's descendants, so unlike the preview bindings this is a separate
   * layout from the root, not the root itself.
   */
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
   * Runs no checks of its own, so the non-null promise on each field rests on bind having verified
   * every argument first.
   */
  private ActivityGlassesWritingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardBottom, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clInputAudio, @NonNull ConstraintLayout clInputText,
      @NonNull CardView cvCommon, @NonNull AppCompatEditText etInput,
      @NonNull FrameLayout flCheckAudio, @NonNull FrameLayout flCheckText,
      @NonNull FrameLayout flExpand, @NonNull FrameLayout flSend,
      @NonNull AppCompatImageView ivAddFile, @NonNull LinearLayoutCompat llBottom,
      @NonNull LinearLayoutCompat llTouchUp, @NonNull NestedScrollView nsContent,
      @NonNull RecyclerView rvChatCase, @NonNull RecyclerView rvContent, @NonNull MyTitleBar titleBar,
      @NonNull AppCompatTextView tvInputAudio, @NonNull AppCompatTextView tvRecordTip) {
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

  /**
   * Returns the view passed to bind, typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityGlassesWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, the addView call throws a NullPointerException.
   */
  @NonNull
  public static ActivityGlassesWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so LayoutInflater returns the layout's own root rather
    // than parent; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_glasses_writing, parent, false);
    // Attaching by hand afterwards keeps root pointing at the inflated layout, which is the view
    // bind must receive.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as a NullPointerException from bind, after root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches the layout, not only one from inflate. rootView must be a
   * ConstraintLayout or the cast before the constructor throws ClassCastException, and the lookups
   * search its descendants through ViewBindings.findChildViewById.
   */
  @NonNull
  public static ActivityGlassesWritingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in 'id'.
    int id;
    // The label lets any failed lookup jump past the return to the shared error path with id still
    // set; control cannot fall off the end of the block, because its last statement returns.
    missingId: {
      // Ids are checked in this order and only the first missing one is reported; if card_bottom
      // is found but cl_content is not, id ends up holding R.id.cl_content and no later id is
      // searched.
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

      // Reached only when all nineteen lookups succeeded, so every argument is non-null here.
      return new ActivityGlassesWritingBinding((ConstraintLayout) rootView, cardBottom, clContent,
          clInputAudio, clInputText, cvCommon, etInput, flCheckAudio, flCheckText, flExpand, flSend,
          ivAddFile, llBottom, llTouchUp, nsContent, rvChatCase, rvContent, titleBar, tvInputAudio,
          tvRecordTip);
    }
    // The local String shares its name with the label without clashing, because Java keeps labels
    // in a separate namespace. getResourceName gives the full package:type/entry name, so the
    // message ends in something like id/cl_content rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers need no try block; the view tree itself is left
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
