/*
 * Holds the views of the dialog_payfail layout: a RelativeLayout root, an ImageView imClose and
 * two TextViews, tv1 and tvToSeeOrder. inflate builds the tree and bind checks the three ids in
 * turn, throwing on the first one it cannot find.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogPayfailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvToSeeOrder;

  private DialogPayfailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imClose,
      @NonNull TextView tv1, @NonNull TextView tvToSeeOrder) {
    this.rootView = rootView;
    this.imClose = imClose;
    this.tv1 = tv1;
    this.tvToSeeOrder = tvToSeeOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayfailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayfailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_payfail, parent, false);
    // addView runs before bind, so if a child id is missing the exception is thrown after the view
    // is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayfailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.im_close;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      // For example, a layout with im_close and tv1 but no tv_toSeeOrder passes two checks, breaks
      // here with id set to R.id.tv_toSeeOrder, and the thrown message names it.
      id = R.id.tv_toSeeOrder;
      TextView tvToSeeOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvToSeeOrder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a different top view type makes this cast throw
      // ClassCastException after all three children were found.
      return new DialogPayfailBinding((RelativeLayout) rootView, imClose, tv1, tvToSeeOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
