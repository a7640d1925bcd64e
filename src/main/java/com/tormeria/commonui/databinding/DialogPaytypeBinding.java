/*
 * Gives typed access to the dialog_paytype layout: a LinearLayout root, three plain View fields,
 * six LinearLayout fields and two TextViews. inflate builds the tree from that layout and passes
 * the inflated top view to bind, which looks up all eleven children by id in declaration order and
 * stops at the first one it cannot find. The returned holder keeps every reference fixed for its
 * lifetime.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogPaytypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get View methods such as setVisibility without a cast, and the
   * layout may use any widget at this id.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View lineLast;

  /**
   * Each of the six LinearLayout fields must find a LinearLayout or subclass at its id; a
   * different container type fails the cast in bind.
   */
  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayout llPaypal;

  @NonNull
  public final LinearLayout llRedemptionCode;

  @NonNull
  public final LinearLayout llStripe;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private DialogPaytypeBinding(@NonNull LinearLayout rootView, @NonNull View line1,
      @NonNull View line2, @NonNull View lineLast, @NonNull LinearLayout llAlipay,
      @NonNull LinearLayout llDialog, @NonNull LinearLayout llPaypal,
      @NonNull LinearLayout llRedemptionCode, @NonNull LinearLayout llStripe,
      @NonNull LinearLayout llWechat, @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.line1 = line1;
    this.line2 = line2;
    this.lineLast = lineLast;
    this.llAlipay = llAlipay;
    this.llDialog = llDialog;
    this.llPaypal = llPaypal;
    this.llRedemptionCode = llRedemptionCode;
    this.llStripe = llStripe;
    this.llWechat = llWechat;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaytypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaytypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater apply the root's layout_
    // attributes without attaching, so this method stays the single place that decides whether
    // addView runs.
    View root = inflater.inflate(R.layout.dialog_paytype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaytypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line_last;
      View lineLast = ViewBindings.findChildViewById(rootView, id);
      if (lineLast == null) {
        break missingId;
      }

      // For example, with line1, line2 and line_last present but ll_alipay absent, three checks
      // pass, the break leaves id as R.id.ll_alipay, and later views such as ll_wechat are never
      // looked up.
      id = R.id.ll_alipay;
      LinearLayout llAlipay = ViewBindings.findChildViewById(rootView, id);
      if (llAlipay == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      LinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.ll_paypal;
      LinearLayout llPaypal = ViewBindings.findChildViewById(rootView, id);
      if (llPaypal == null) {
        break missingId;
      }

      id = R.id.ll_redemption_code;
      LinearLayout llRedemptionCode = ViewBindings.findChildViewById(rootView, id);
      if (llRedemptionCode == null) {
        break missingId;
      }

      id = R.id.ll_stripe;
      LinearLayout llStripe = ViewBindings.findChildViewById(rootView, id);
      if (llStripe == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayout llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      // The eleven children are passed in the same order as the constructor's parameters, after a
      // cast that requires the root to be a LinearLayout.
      return new DialogPaytypeBinding((LinearLayout) rootView, line1, line2, lineLast, llAlipay,
          llDialog, llPaypal, llRedemptionCode, llStripe, llWechat, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
