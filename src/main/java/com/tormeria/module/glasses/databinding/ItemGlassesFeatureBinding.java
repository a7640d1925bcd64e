/*
 * Binds the item_glasses_feature layout: its root is a ConstraintLayout, and it holds three image
 * views, a LinearLayoutCompat and a text view. The inflate overloads inflate the layout and pass
 * the root to bind. bind looks up the five children in order, throws NullPointerException with the
 * name of the first one missing, and otherwise builds the binding through the private constructor.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesFeatureBinding implements ViewBinding {
  /**
   * Root returned by getRoot; unlike the chat bindings, no public field refers to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivStateEdit;

  @NonNull
  public final AppCompatImageView ivVip;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemGlassesFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFlag, @NonNull AppCompatImageView ivStateEdit,
      @NonNull AppCompatImageView ivVip, @NonNull LinearLayoutCompat llContainer,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.ivStateEdit = ivStateEdit;
    this.ivVip = ivVip;
    this.llContainer = llContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlassesFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ItemGlassesFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_glasses_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The type of each lookup comes from its target variable. For example, a view under ll_container
   * that is not a LinearLayoutCompat fails with ClassCastException instead of a missing-id report.
   */
  @NonNull
  public static ItemGlassesFeatureBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    // Checked in the order iv_flag, iv_state_edit, iv_vip, ll_container, tv_name, so with several
    // views absent, the first one in that order is named.
    missingId: {
      id = R.id.iv_flag;
      AppCompatImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_state_edit;
      AppCompatImageView ivStateEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivStateEdit == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      AppCompatImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root of the wrong type is found only
      // once all five children exist.
      return new ItemGlassesFeatureBinding((ConstraintLayout) rootView, ivFlag, ivStateEdit, ivVip,
          llContainer, tvName);
    }
    // Resolves the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
