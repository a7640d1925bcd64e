/*
 * Wraps the dialog_sethr layout: a LinearLayout root holding a WheelView from the contrarywind
 * library and two TextViews, tvOk and tvUnit. inflate builds the tree and bind finds the three
 * children by id, throwing if any is absent, so the public fields are never null.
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

import com.contrarywind.view.WheelView;
import com.tormeria.commonui.R;

public final class DialogSethrBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the library's WheelView, so the layout must place that class, or a subclass, at id
   * mWheelView1 for bind to succeed.
   */
  @NonNull
  public final WheelView mWheelView1;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvUnit;

  private DialogSethrBinding(@NonNull LinearLayout rootView, @NonNull WheelView mWheelView1,
      @NonNull TextView tvOk, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.mWheelView1 = mWheelView1;
    this.tvOk = tvOk;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSethrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSethrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sethr, parent, false);
    // Attaching here uses the layout params the inflater built from parent, so the view keeps its
    // root layout_ attributes inside that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSethrBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.mWheelView1;
      WheelView mWheelView1 = ViewBindings.findChildViewById(rootView, id);
      if (mWheelView1 == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The top view must be a LinearLayout; with another type the cast throws even though all
      // three children were found.
      return new DialogSethrBinding((LinearLayout) rootView, mWheelView1, tvOk, tvUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
