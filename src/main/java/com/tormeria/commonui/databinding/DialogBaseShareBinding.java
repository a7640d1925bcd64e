/*
 * Gives typed access to the dialog_base_share layout: its close image, two LinearLayoutCompat
 * sections and a divider view. Callers do not need to look these views up by ID. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves each child once, stops at the
 * first one that is missing, and stores them all in final fields of a new instance. The
 * constructor is private, so every instance comes from bind with all four views present.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogBaseShareBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; every public field is a view found inside
   * it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivBaseShareDialogClose;

  @NonNull
  public final LinearLayoutCompat layoutBaseShareDialogFirst;

  @NonNull
  public final LinearLayoutCompat layoutBaseShareDialogSecond;

  @NonNull
  public final View viewBaseShareDialogDivide;

  private DialogBaseShareBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivBaseShareDialogClose,
      @NonNull LinearLayoutCompat layoutBaseShareDialogFirst,
      @NonNull LinearLayoutCompat layoutBaseShareDialogSecond,
      @NonNull View viewBaseShareDialogDivide) {
    this.rootView = rootView;
    this.ivBaseShareDialogClose = ivBaseShareDialogClose;
    this.layoutBaseShareDialogFirst = layoutBaseShareDialogFirst;
    this.layoutBaseShareDialogSecond = layoutBaseShareDialogSecond;
    this.viewBaseShareDialogDivide = viewBaseShareDialogDivide;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout parameters, and false keeps the view
    // detached. Attaching is done below only when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_base_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseShareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the first one listed
      // here is the one reported.
      id = R.id.iv_base_share_dialog_close;
      ImageView ivBaseShareDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseShareDialogClose == null) {
        break missingId;
      }

      id = R.id.layout_base_share_dialog_first;
      LinearLayoutCompat layoutBaseShareDialogFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseShareDialogFirst == null) {
        break missingId;
      }

      id = R.id.layout_base_share_dialog_second;
      LinearLayoutCompat layoutBaseShareDialogSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseShareDialogSecond == null) {
        break missingId;
      }

      id = R.id.view_base_share_dialog_divide;
      View viewBaseShareDialogDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewBaseShareDialogDivide == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a LinearLayoutCompat; any other root type
      // throws ClassCastException here.
      return new DialogBaseShareBinding((LinearLayoutCompat) rootView, ivBaseShareDialogClose,
          layoutBaseShareDialogFirst, layoutBaseShareDialogSecond, viewBaseShareDialogDivide);
    }
    // getResourceName turns the numeric ID into its full name, such as
    // package:id/view_base_share_dialog_divide, so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
