/*
 * Binds the layout_cs_tip layout, a ConstraintLayout root with a TextView csTip and an ImageView
 * icon. Each inflate path ends in bind, which finds csTip first and then icon by ID, and builds
 * the holder only if both are present; otherwise it throws a NullPointerException naming the first
 * missing ID.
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

public final class LayoutCsTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView csTip;

  @NonNull
  public final ImageView icon;

  private LayoutCsTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView csTip,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.csTip = csTip;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's own layout attributes are not applied and the view
   * stays detached until the caller adds it.
   */
  @NonNull
  public static LayoutCsTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCsTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which bind casts, rather
    // than the parent.
    View root = inflater.inflate(R.layout.layout_cs_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCsTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it names the view that was not found;
    // if only icon is missing, csTip is found and the error names icon.
    missingId: {
      id = R.id.cs_tip;
      TextView csTip = ViewBindings.findChildViewById(rootView, id);
      if (csTip == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutCsTipBinding((ConstraintLayout) rootView, csTip, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
