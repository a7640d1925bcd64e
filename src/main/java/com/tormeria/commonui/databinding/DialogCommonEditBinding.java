/*
 * Ties the dialog_common_edit layout to typed fields: an EditText for input, a RelativeLayout
 * title bar, cancel and confirm text views, and a title text view. The inflate overloads build the
 * layout and call bind. bind looks up the five children in turn and throws a NullPointerException
 * naming the first one missing. A binding exists only after every lookup succeeds, because the
 * constructor is private.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogCommonEditBinding implements ViewBinding {
  /**
   * Root LinearLayout returned by getRoot; the five child fields are resolved inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.rlTitle = rlTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, shapes layout parameters only. The view is attached below so the binding
    // root is the inflated layout itself, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonEditBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Checked first: a layout missing both et_content and tv_title reports et_content.
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      // These IDs are camel case (tvCancel, tvConfirm), unlike the snake case used by the others.
      // The layout must declare these exact names.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the layout's root element to be a LinearLayout; a different root type throws
      // ClassCastException here.
      return new DialogCommonEditBinding((LinearLayout) rootView, etContent, rlTitle, tvCancel,
          tvConfirm, tvTitle);
    }
    // Resolves the failed ID to its full resource name, such as package:id/tvConfirm, for the
    // error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
