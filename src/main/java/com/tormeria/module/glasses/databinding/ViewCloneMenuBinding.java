/*
 * Binds the view_clone_menu layout, a CardView holding two LinearLayoutCompat rows and a plain
 * View. The inflate methods create the tree and defer to bind. bind looks up ll_del, ll_edit and
 * v_line in that order and throws on the first one absent. A returned binding therefore holds all
 * three views plus the root card.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ViewCloneMenuBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayoutCompat llDel;

  @NonNull
  public final LinearLayoutCompat llEdit;

  @NonNull
  public final View vLine;

  private ViewCloneMenuBinding(@NonNull CardView rootView, @NonNull LinearLayoutCompat llDel,
      @NonNull LinearLayoutCompat llEdit, @NonNull View vLine) {
    this.rootView = rootView;
    this.llDel = llDel;
    this.llEdit = llEdit;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloneMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloneMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step, so inflate returns the menu's own root while still
    // taking layout params from parent.
    View root = inflater.inflate(R.layout.view_clone_menu, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloneMenuBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.ll_del;
      LinearLayoutCompat llDel = ViewBindings.findChildViewById(rootView, id);
      if (llDel == null) {
        break missingId;
      }

      id = R.id.ll_edit;
      LinearLayoutCompat llEdit = ViewBindings.findChildViewById(rootView, id);
      if (llEdit == null) {
        break missingId;
      }

      id = R.id.v_line;
      // The lookup asks only for View, so a v_line of any widget type is accepted.
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; otherwise ClassCastException is
      // thrown.
      return new ViewCloneMenuBinding((CardView) rootView, llDel, llEdit, vLine);
    }
    // Because lookups stop at the first gap, a layout missing both ll_edit and v_line reports only
    // ll_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
