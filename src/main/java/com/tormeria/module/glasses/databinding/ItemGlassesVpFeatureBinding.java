/*
 * Holds typed references to the views of the item_glasses_vp_feature layout: a ConstraintLayout
 * root, two image views and a name text view. inflate builds the tree and hands it to bind, which
 * finds each child by id in a fixed order and stops at the first one that is missing.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesVpFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivFlag;

  @NonNull
  public final AppCompatImageView ivStateEdit;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemGlassesVpFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivFlag, @NonNull AppCompatImageView ivStateEdit,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivFlag = ivFlag;
    this.ivStateEdit = ivStateEdit;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlassesVpFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlassesVpFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_glasses_vp_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlassesVpFeatureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iv_flag, iv_state_edit, tv_name, and id is overwritten before each
    // one. For example, if iv_flag is found but iv_state_edit is not, the break leaves id equal to
    // R.id.iv_state_edit, and only that view is reported even if tv_name is also missing.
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

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemGlassesVpFeatureBinding((ConstraintLayout) rootView, ivFlag, ivStateEdit,
          tvName);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the message; this
    // line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
