/*
 * Binds the item_wifi_info layout: a LinearLayoutCompat root containing a ConstraintLayout, three
 * image views, a plain View and a text view. inflate produces the tree and passes it to bind,
 * which resolves the six children by id one after another and returns a holder only when all six
 * are present.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemWifiInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout clWifiInfo;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivLock;

  @NonNull
  public final AppCompatImageView ivWifi;

  /**
   * Typed as View only, so whatever view class is declared with the line id satisfies the
   * assignment.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvWifi;

  private ItemWifiInfoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout clWifiInfo, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivLock, @NonNull AppCompatImageView ivWifi,
      @NonNull View line, @NonNull AppCompatTextView tvWifi) {
    this.rootView = rootView;
    this.clWifiInfo = clWifiInfo;
    this.ivArrow = ivArrow;
    this.ivLock = ivLock;
    this.ivWifi = ivWifi;
    this.line = line;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with a null parent and false, so the attach branch there
    // is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWifiInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wifi_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id and then breaks on null. For example, if cl_wifi_info,
    // iv_arrow and iv_lock resolve but iv_wifi does not, control leaves the block with id equal to
    // R.id.iv_wifi, and the remaining two ids are never searched.
    missingId: {
      id = R.id.cl_wifi_info;
      ConstraintLayout clWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (clWifiInfo == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      // The generic return type is inferred from the variable, so a view under this id that is not
      // an AppCompatImageView fails with ClassCastException at this assignment rather than
      // producing null.
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      AppCompatImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      AppCompatImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_wifi;
      AppCompatTextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      return new ItemWifiInfoBinding((LinearLayoutCompat) rootView, clWifiInfo, ivArrow, ivLock,
          ivWifi, line, tvWifi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
