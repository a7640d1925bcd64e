/*
 * Wraps the item_wondelful layout, a LinearLayout root with one AppCompatImageView, in a holder
 * with typed fields. Both inflate overloads end in bind, which fetches the image view by ID and
 * throws a NullPointerException naming the ID if it is absent, so ivWonderful is never null once a
 * holder exists.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class ItemWondelfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivWonderful;

  private ItemWondelfulBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivWonderful) {
    this.rootView = rootView;
    this.ivWonderful = ivWonderful;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWondelfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWondelfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done separately by addView, so
    // inflate returns the layout's own root.
    View root = inflater.inflate(R.layout.item_wondelful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWondelfulBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_wonderful;
      AppCompatImageView ivWonderful = ViewBindings.findChildViewById(rootView, id);
      if (ivWonderful == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type fails here with
      // ClassCastException.
      return new ItemWondelfulBinding((LinearLayout) rootView, ivWonderful);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
