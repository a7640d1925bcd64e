/*
 * Binds dialog_glasses_wifi_tip2, whose ConstraintLayout root holds the FrameLayout flClose, the
 * ScrollView svDesc and the text views tvDesc, tvSure and tvTip. inflate creates the tree and
 * forwards it to bind, which resolves the five children in field order and alone calls the private
 * constructor. bind throws at the first absent child, so a returned instance always has all five
 * fields set.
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

public final class DialogGlassesWifiTip2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ScrollView svDesc;

  /**
   * Looked up from the root rather than from svDesc, so it resolves whether or not it sits inside
   * the ScrollView.
   */
  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final AppCompatTextView tvSure;

  @NonNull
  public final AppCompatTextView tvTip;

  private DialogGlassesWifiTip2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flClose, @NonNull ScrollView svDesc, @NonNull AppCompatTextView tvDesc,
      @NonNull AppCompatTextView tvSure, @NonNull AppCompatTextView tvTip) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.svDesc = svDesc;
    this.tvDesc = tvDesc;
    this.tvSure = tvSure;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlassesWifiTip2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params and its layout_ size attributes apply only
    // once it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlassesWifiTip2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's root is returned; a non-null parent supplies its
    // layout params.
    View root = inflater.inflate(R.layout.dialog_glasses_wifi_tip2, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlassesWifiTip2Binding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The break leaves id on the first failed lookup: with tv_desc and tv_tip both absent, only
    // tv_desc is named.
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

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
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
      return new DialogGlassesWifiTip2Binding((ConstraintLayout) rootView, flClose, svDesc, tvDesc,
          tvSure, tvTip);
    }
    // getResourceName throws Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
