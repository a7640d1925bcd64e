/*
 * Gives typed access to the views of the dialog_ai_vip_open_success layout, whose root must be a
 * ConstraintLayout. Both inflate overloads finish in bind. bind resolves eight children by id and
 * passes them to the private constructor, or throws naming the first id it could not find. Several
 * ids, such as iv_close and tv_experience, match those in the gift-membership binding, but each
 * binding resolves them only inside the root it is given.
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

public final class DialogAiVipOpenSuccessBinding implements ViewBinding {
  /**
   * Narrowed root; getRoot returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvBackMain;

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

  private DialogAiVipOpenSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTip, @NonNull TextView tvBackMain,
      @NonNull TextView tvExperience, @NonNull TextView tvFeedback,
      @NonNull TextView tvMembershipText, @NonNull TextView tvMembershipTitle,
      @NonNull TextView tvTipHint) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTip = ivTip;
    this.tvBackMain = tvBackMain;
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
  public static DialogAiVipOpenSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams from its XML size attributes, so whoever adds
    // it later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiVipOpenSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return this layout's root rather than the parent,
    // which is the view bind expects; the parent, if any, still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_ai_vip_open_success, parent, false);
    // Precondition: attachToParent true requires a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiVipOpenSuccessBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Any break leaves id set to the id that was not found and skips the return below.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_back_main;
      TextView tvBackMain = ViewBindings.findChildViewById(rootView, id);
      if (tvBackMain == null) {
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

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DialogAiVipOpenSuccessBinding((ConstraintLayout) rootView, ivClose, ivTip,
          tvBackMain, tvExperience, tvFeedback, tvMembershipText, tvMembershipTitle, tvTipHint);
    }
    // For example, a root whose tv_back_main is absent passes iv_close and iv_tip; id then holds
    // R.id.tv_back_main and the message names it, and nothing after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
