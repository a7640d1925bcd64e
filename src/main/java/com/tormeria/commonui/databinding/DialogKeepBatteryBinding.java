/*
 * Wraps the dialog_keep_battery layout, whose top view is a LinearLayoutCompat, and four
 * AppCompatTextView children found by id. Both inflate overloads end in bind, which either returns
 * a holder with every field non-null or throws, so a caller never sees a partly filled binding.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogKeepBatteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnConfirm;

  @NonNull
  public final AppCompatTextView keepAliveTip;

  @NonNull
  public final AppCompatTextView keepAliveTip2;

  /**
   * Only bind calls this, after each argument has passed its null check, which is what keeps the
   * NonNull fields true.
   */
  private DialogKeepBatteryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnConfirm,
      @NonNull AppCompatTextView keepAliveTip, @NonNull AppCompatTextView keepAliveTip2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.keepAliveTip = keepAliveTip;
    this.keepAliveTip2 = keepAliveTip2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogKeepBatteryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the top view, so the root's
    // layout_ attributes are dropped rather than applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogKeepBatteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_keep_battery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogKeepBatteryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The four lookups run in field order, so when several views are missing only the first,
    // btn_cancel before btn_confirm and so on, appears in the exception.
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      AppCompatTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.keep_alive_tip;
      AppCompatTextView keepAliveTip = ViewBindings.findChildViewById(rootView, id);
      if (keepAliveTip == null) {
        break missingId;
      }

      id = R.id.keep_alive_tip2;
      AppCompatTextView keepAliveTip2 = ViewBindings.findChildViewById(rootView, id);
      if (keepAliveTip2 == null) {
        break missingId;
      }

      return new DialogKeepBatteryBinding((LinearLayoutCompat) rootView, btnCancel, btnConfirm,
          keepAliveTip, keepAliveTip2);
    }
    // getResourceName gives the package, type and entry of the id, so the message points at the
    // exact missing entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
