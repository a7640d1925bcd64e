/*
 * Binds the activity_change_mini_app layout to a LinearLayout root and five TextViews: tvDefault
 * plus the four that activity_change also has. inflate always inflates without attaching, then
 * optionally adds the root to the parent, and hands it to bind. bind resolves the ids in a fixed
 * order and throws NullPointerException for the first one absent.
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

public final class ActivityChangeMiniAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDefault;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPro;

  @NonNull
  public final TextView tvSit;

  @NonNull
  public final TextView tvTitle;

  private ActivityChangeMiniAppBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDefault,
      @NonNull TextView tvDesc, @NonNull TextView tvPro, @NonNull TextView tvSit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDefault = tvDefault;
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
  public static ActivityChangeMiniAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeMiniAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater use the parent's layout
    // parameters for the root.
    View root = inflater.inflate(R.layout.activity_change_mini_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeMiniAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the failure path can name the absent view. tvDefault is
      // checked first, so it is reported even if others are missing too.
      id = R.id.tvDefault;
      TextView tvDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvDefault == null) {
        break missingId;
      }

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

      // Reached only when all five lookups succeed; the cast needs the root to be a LinearLayout.
      return new ActivityChangeMiniAppBinding((LinearLayout) rootView, tvDefault, tvDesc, tvPro,
          tvSit, tvTitle);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
