/*
 * Binds the dialog_full layout's ConstraintLayout root and four children: the MaterialButton btn,
 * two ImageViews and a TextView. inflate creates the tree, adds it to a parent itself if asked,
 * and passes the root to bind. bind finds the children in the order btn, iv_adv, iv_close_adv,
 * tv_introduce, and the first missing one stops binding with a NullPointerException that names it.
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

import com.google.android.material.button.MaterialButton;
import com.tormeria.commonui.R;

/**
 * Fields are final and set once by the private constructor, so a binding always refers to the
 * views of one inflated tree.
 */
public final class DialogFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final ImageView ivAdv;

  @NonNull
  public final ImageView ivCloseAdv;

  @NonNull
  public final TextView tvIntroduce;

  /**
   * Parameter order must match the call in bind; the two ImageView arguments could be swapped
   * without a compile error.
   */
  private DialogFullBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btn,
      @NonNull ImageView ivAdv, @NonNull ImageView ivCloseAdv, @NonNull TextView tvIntroduce) {
    this.rootView = rootView;
    this.btn = btn;
    this.ivAdv = ivAdv;
    this.ivCloseAdv = ivCloseAdv;
    this.tvIntroduce = tvIntroduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root comes back; parent, when given, still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.dialog_full, parent, false);
    // parent must be non-null when this is true, since it is dereferenced.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn;
      // Assigned as MaterialButton, so a view of another class under this id fails with
      // ClassCastException instead of the missing-view error.
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.iv_adv;
      ImageView ivAdv = ViewBindings.findChildViewById(rootView, id);
      if (ivAdv == null) {
        break missingId;
      }

      id = R.id.iv_close_adv;
      ImageView ivCloseAdv = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAdv == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a ConstraintLayout for the cast
      // to succeed.
      return new DialogFullBinding((ConstraintLayout) rootView, btn, ivAdv, ivCloseAdv, tvIntroduce);
    }
    // Turns the numeric id into its resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
