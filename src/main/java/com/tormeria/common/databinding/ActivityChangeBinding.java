/*
 * Binds the activity_change layout, whose root is a LinearLayout, to four TextView fields. Both
 * inflate methods inflate the layout and pass the root to bind. bind looks up each view by id and
 * throws NullPointerException naming the first id it cannot find.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.common.R;

public final class ActivityChangeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvSit;

  @NonNull
  public final TextView tvTitle;

  private ActivityChangeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDesc,
      @NonNull TextView tvPro, @NonNull TextView tvSit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.tvPro = tvPro;
    this.tvSit = tvSit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout parameters, while attaching is done by hand; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so after a break id holds the view that
    // was missing. The lookup order decides which one is reported.
    missingId: {
      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvPro;
      TextView tvPro = ViewBindings.findChildViewById(rootView, id);
      if (tvPro == null) {
        break missingId;
      }

      id = R.id.tvSit;
      TextView tvSit = ViewBindings.findChildViewById(rootView, id);
      if (tvSit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ActivityChangeBinding((LinearLayout) rootView, tvDesc, tvPro, tvSit, tvTitle);
    }
    // getResourceName gives a name in the form package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
