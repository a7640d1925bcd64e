/*
 * Binds dialog_glasses_wifi_tip1, whose ConstraintLayout root holds the FrameLayout flClose, the
 * ScrollView svDesc and the text views tvSure and tvTip. inflate builds the tree and passes it to
 * bind, which resolves the four children in field order and calls the private constructor only
 * when all are found. Unlike DialogGlassesWifiTip2Binding, it exposes no tvDesc field, so content
 * inside svDesc is not bound here.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class DialogGlassesWifiTip1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  /**
   * A ScrollView accepts only one direct child, so views added from code belong inside that child
   * rather than directly in svDesc.
   */
  @NonNull
  public final ScrollView svDesc;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final AppCompatTextView tvTip;

  private DialogGlassesWifiTip1Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flClose, @NonNull ScrollView svDesc, @NonNull AppCompatTextView tvSure,
      @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.svDesc = svDesc;
    this.tvSure = tvSure;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlassesWifiTip1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ size attributes are ignored until it is placed in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlassesWifiTip1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned; a non-null parent supplies its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_glasses_wifi_tip1, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlassesWifiTip1Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // If sv_desc is missing, id already equals R.id.sv_desc at the break, so the message names it
    // and tv_sure is never searched.
    missingId: {
      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.sv_desc;
      ScrollView svDesc = ViewBindings.findChildViewById(rootView, id);
      if (svDesc == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      AppCompatTextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogGlassesWifiTip1Binding((ConstraintLayout) rootView, flClose, svDesc, tvSure,
          tvTip);
    }
    // Resources.NotFoundException is thrown here instead if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
