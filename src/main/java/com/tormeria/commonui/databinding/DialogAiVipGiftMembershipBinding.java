/*
 * Gives typed access to the views of the dialog_ai_vip_gift_membership layout, whose root must be
 * a ConstraintLayout. Inflating goes through bind, which finds six required children by id under
 * the root and builds the binding only when all are present; otherwise it throws, naming the first
 * missing id. The binding stores references and adds no behaviour.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogAiVipGiftMembershipBinding implements ViewBinding {
  /**
   * Private so that getRoot can return it as a ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMembershipText;

  @NonNull
  public final TextView tvMembershipTitle;

  @NonNull
  public final TextView tvTipHint;

  private DialogAiVipGiftMembershipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvExperience, @NonNull TextView tvFeedback,
      @NonNull TextView tvMembershipText, @NonNull TextView tvMembershipTitle,
      @NonNull TextView tvTipHint) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvExperience = tvExperience;
    this.tvFeedback = tvFeedback;
    this.tvMembershipText = tvMembershipText;
    this.tvMembershipTitle = tvMembershipTitle;
    this.tvTipHint = tvTipHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiVipGiftMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for callers that size and attach the root themselves; no container supplies
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiVipGiftMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so inflate returns this layout's root, with layout
    // params made by the parent, rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_ai_vip_gift_membership, parent, false);
    // A true flag with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiVipGiftMembershipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // A failed lookup leaves its id in id and jumps past the return to the error path after the
    // block.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_experience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_membership_text;
      TextView tvMembershipText = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipText == null) {
        break missingId;
      }

      id = R.id.tv_membership_title;
      TextView tvMembershipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip_hint;
      TextView tvTipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTipHint == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root of another view type.
      return new DialogAiVipGiftMembershipBinding((ConstraintLayout) rootView, ivClose,
          tvExperience, tvFeedback, tvMembershipText, tvMembershipTitle, tvTipHint);
    }
    // For example, with tv_experience missing, the lookups stop right after iv_close and the
    // message names tv_experience; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
