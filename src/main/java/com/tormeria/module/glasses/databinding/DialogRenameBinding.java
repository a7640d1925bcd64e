/*
 * Inflates or wraps the dialog_rename layout and keeps typed references to its root
 * ConstraintLayout, one edit text, one image view and three text views. Callers either inflate,
 * which creates the view tree and hands it to bind, or call bind directly on a tree they already
 * have. bind looks up each required child by id and builds the holder only when all five exist, so
 * each public field is set once and is never null.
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

public final class DialogRenameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etMoreMName;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvRenameCancel;

  @NonNull
  public final AppCompatTextView tvRenameOk;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogRenameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etMoreMName, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView tvRenameCancel, @NonNull AppCompatTextView tvRenameOk,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.etMoreMName = etMoreMName;
    this.ivClose = ivClose;
    this.tvRenameCancel = tvRenameCancel;
    this.tvRenameOk = tvRenameOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and the
    // inflater is always told not to attach. Attaching is left to the next step, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_rename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception.
    int id;
    missingId: {
      id = R.id.et_more_m_name;
      AppCompatEditText etMoreMName = ViewBindings.findChildViewById(rootView, id);
      if (etMoreMName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_rename_cancel;
      AppCompatTextView tvRenameCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameCancel == null) {
        break missingId;
      }

      id = R.id.tv_rename_ok;
      AppCompatTextView tvRenameOk = ViewBindings.findChildViewById(rootView, id);
      if (tvRenameOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast throws ClassCastException if the
      // tree's root is not a ConstraintLayout.
      return new DialogRenameBinding((ConstraintLayout) rootView, etMoreMName, ivClose,
          tvRenameCancel, tvRenameOk, tvTitle);
    }
    // id still holds the lookup that failed. For example, if tv_rename_cancel is missing, the
    // first two views were found, id is R.id.tv_rename_cancel, and the message ends with the
    // resource name ending in id/tv_rename_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
