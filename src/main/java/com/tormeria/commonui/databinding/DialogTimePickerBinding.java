/*
 * Binds the dialog_time_picker layout to typed fields: two WheelPicker widgets, hourPicker and
 * minutePicker, and two TextViews, tvCancel and tvConfirm, under a ConstraintLayout root. The
 * static inflate methods create the views and delegate to bind. bind resolves all four IDs in
 * field order and throws NullPointerException naming the first one missing. Filling the wheels
 * with data and reading their selection is left to the code that holds the binding.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aigestudio.wheelpicker.WheelPicker;
import com.tormeria.commonui.R;

public final class DialogTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WheelPicker hourPicker;

  @NonNull
  public final WheelPicker minutePicker;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  private DialogTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelPicker hourPicker, @NonNull WheelPicker minutePicker,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.hourPicker = hourPicker;
    this.minutePicker = minutePicker;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form with no parent and no attach, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.hour_picker;
      // findChildViewById is generic and takes its result type from this variable; a view with the
      // hour_picker ID that is not a WheelPicker fails with ClassCastException at this assignment,
      // not with the missing-view exception.
      WheelPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      id = R.id.minute_picker;
      WheelPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      return new DialogTimePickerBinding((ConstraintLayout) rootView, hourPicker, minutePicker,
          tvCancel, tvConfirm);
    }
    // Reached only through a break, so id holds the one lookup that returned null; for example, it
    // is tv_cancel if both pickers were found but the cancel text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
