/*
 * Inflates the item_top_normal layout, or wraps an existing one, and exposes its ConstraintLayout
 * root and one text view. The inflate overloads end in bind, which throws a NullPointerException
 * naming tv_item_top if it is absent.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.ai.R;

public final class ItemTopNormalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvItemTop;

  private ItemTopNormalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvItemTop) {
    this.rootView = rootView;
    this.tvItemTop = tvItemTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent lends only layout params, and attaching via addView requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_top_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopNormalBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its id.
    int id;
    // With a single lookup, the only id this error path can report is tv_item_top.
    missingId: {
      id = R.id.tv_item_top;
      TextView tvItemTop = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTop == null) {
        break missingId;
      }

      // The root cast runs after the lookup, so a wrong root type raises ClassCastException only
      // once tv_item_top has been found.
      return new ItemTopNormalBinding((ConstraintLayout) rootView, tvItemTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
