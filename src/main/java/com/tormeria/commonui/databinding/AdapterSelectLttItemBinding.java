/*
 * Binds the selectable item layout, a ConstraintLayout root with the iv_collect image view and the
 * tv_name text view. A binding comes from inflating a fresh view or from calling bind on an
 * existing one. bind looks up both children and fails with the missing id instead of returning a
 * partial binding.
 */
package com.tormeria.commonui.databinding;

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

import com.tormeria.commonui.R;

public final class AdapterSelectLttItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCollect;

  @NonNull
  public final AppCompatTextView tvName;

  private AdapterSelectLttItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCollect, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSelectLttItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSelectLttItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so attachment is controlled by attachToParent; a null parent combined with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.adapter_select_ltt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSelectLttItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing child view can be reported.
    int id;
    // id is reassigned before each lookup, so after a break it names the child that could not be
    // found, such as tv_name when only the image is present.
    missingId: {
      id = R.id.iv_collect;
      AppCompatImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterSelectLttItemBinding((ConstraintLayout) rootView, ivCollect, tvName);
    }
    // getResourceName resolves the id against the root's resources to build a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
