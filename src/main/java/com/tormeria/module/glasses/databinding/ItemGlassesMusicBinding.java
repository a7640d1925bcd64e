/*
 * Binds one item_glasses_music row: a ConstraintLayout root with a view under the id checkbox, a
 * View with the id line and a name text view. inflate creates the tree, bind resolves the three
 * children in order and builds the binding, and any absent child makes bind throw with that
 * child's resource name.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TextView rather than CheckBox, so only TextView methods are reachable through this
   * field without a cast. A CheckBox in the layout still fits, because it extends TextView.
   */
  @NonNull
  public final TextView checkbox;

  /**
   * Uses the same id name as the music2 row, but each binding searches only its own layout's tree.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemGlassesMusicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView checkbox,
      @NonNull View line, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.line = line;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlassesMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlassesMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params; attachment happens through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_glasses_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlassesMusicBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Checks run as checkbox, line, then tv_name, so the earliest missing one is named.
    missingId: {
      id = R.id.checkbox;
      TextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups have succeeded.
      return new ItemGlassesMusicBinding((ConstraintLayout) rootView, checkbox, line, tvName);
    }
    // The message carries the resource name of the failed id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
