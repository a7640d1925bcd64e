/*
 * Gives typed access to the views of the dialog_ai_energy_paytype layout, whose root must be a
 * LinearLayout. Both inflate overloads end in bind. bind looks up fourteen child views by id,
 * fails on the first one it cannot find, and hands them all to the private constructor, which is
 * the only way an instance is made. The object only holds references: it adds no listeners and
 * keeps no state beyond the views, so any rule linking the three check boxes or rows belongs to
 * the calling code.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogAiEnergyPaytypeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrowed LinearLayout type instead
   * of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three check boxes are separate widgets, and nothing here clears one when another is
   * checked.
   */
  @NonNull
  public final AppCompatCheckBox cbSelectedAli;

  @NonNull
  public final AppCompatCheckBox cbSelectedStripe;

  @NonNull
  public final AppCompatCheckBox cbSelectedWx;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * Typed as plain View, so any widget class under these ids passes; bind only checks that they
   * are present.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * The rows, including llDialog, are looked up only under the root, because findChildViewById
   * searches the root's children and not the root view itself.
   */
  @NonNull
  public final LinearLayout llAlipay;

  @NonNull
  public final LinearLayout llDialog;

  @NonNull
  public final LinearLayout llStripe;

  @NonNull
  public final LinearLayout llWechat;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final AppCompatTextView tvSubmit;

  private DialogAiEnergyPaytypeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbSelectedAli, @NonNull AppCompatCheckBox cbSelectedStripe,
      @NonNull AppCompatCheckBox cbSelectedWx, @NonNull AppCompatImageView ivClose,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull LinearLayout llAlipay,
      @NonNull LinearLayout llDialog, @NonNull LinearLayout llStripe,
      @NonNull LinearLayout llWechat, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull AppCompatTextView tvSubmit) {
    this.rootView = rootView;
    this.cbSelectedAli = cbSelectedAli;
    this.cbSelectedStripe = cbSelectedStripe;
    this.cbSelectedWx = cbSelectedWx;
    this.ivClose = ivClose;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.llAlipay = llAlipay;
    this.llDialog = llDialog;
    this.llStripe = llStripe;
    this.llWechat = llWechat;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiEnergyPaytypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_width and layout_height produce no LayoutParams,
    // so whoever later adds the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiEnergyPaytypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still builds layout params for
    // the root, but inflate returns the layout's own root instead of the parent, and bind needs
    // that root.
    View root = inflater.inflate(R.layout.dialog_ai_energy_paytype, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiEnergyPaytypeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each failed lookup breaks out of this block with id still holding the failing id; only the
    // path where every lookup succeeds returns inside it.
    missingId: {
      id = R.id.cb_selected_ali;
      AppCompatCheckBox cbSelectedAli = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedAli == null) {
        break missingId;
      }

      id = R.id.cb_selected_stripe;
      AppCompatCheckBox cbSelectedStripe = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedStripe == null) {
        break missingId;
      }

      id = R.id.cb_selected_wx;
      AppCompatCheckBox cbSelectedWx = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectedWx == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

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

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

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

      id = R.id.tv_submit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // even when the root has all the child ids.
      return new DialogAiEnergyPaytypeBinding((LinearLayout) rootView, cbSelectedAli,
          cbSelectedStripe, cbSelectedWx, ivClose, line1, line2, line3, llAlipay, llDialog,
          llStripe, llWechat, tv1, tv2, tvSubmit);
    }
    // Example: if cb_selected_ali is found but cb_selected_stripe is not, id holds
    // R.id.cb_selected_stripe here, and the message ends with its full resource name in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
