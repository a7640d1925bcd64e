/*
 * Inflates the item_bottom_normal layout, or wraps an existing one, and exposes an
 * AiEnergyExpendView, an image view and a text view from beneath a ConstraintLayout root. inflate
 * ends in bind. bind looks up the three children by id in order and throws a NullPointerException
 * naming the first one that is missing.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.view.AiEnergyExpendView;
import com.tormeria.module.ai.R;

public final class ItemBottomNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A custom view from the common UI module; the view found under aee_ts must be of this class or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AiEnergyExpendView aeeTs;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final TextView tvStartSound;

  private ItemBottomNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AiEnergyExpendView aeeTs, @NonNull ImageView ivSound,
      @NonNull TextView tvStartSound) {
    this.rootView = rootView;
    this.aeeTs = aeeTs;
    this.ivSound = ivSound;
    this.tvStartSound = tvStartSound;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. parent only lends layout params, and the addView below
    // needs it non-null.
    View root = inflater.inflate(R.layout.item_bottom_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomNormalBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Unlike bindings whose root has an id, the root is not stored as a separate field; it is
    // reached through getRoot. Its ConstraintLayout cast happens only after all lookups succeed.
    missingId: {
      id = R.id.aee_ts;
      AiEnergyExpendView aeeTs = ViewBindings.findChildViewById(rootView, id);
      if (aeeTs == null) {
        break missingId;
      }

      id = R.id.iv_sound;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = R.id.tv_start_sound;
      TextView tvStartSound = ViewBindings.findChildViewById(rootView, id);
      if (tvStartSound == null) {
        break missingId;
      }

      return new ItemBottomNormalBinding((ConstraintLayout) rootView, aeeTs, ivSound,
          tvStartSound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
