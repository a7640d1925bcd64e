/*
 * Wraps the item_view_tv layout, which is a single AppCompatTextView serving as its own root.
 * Unlike the bindings that look up children, bind here searches for no id and only casts the given
 * view.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.tormeria.module.glasses.R;

public final class ItemViewTvBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * The same object as rootView; bind stores the root in both fields.
   */
  @NonNull
  public final AppCompatTextView itemTagText;

  private ItemViewTvBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView itemTagText) {
    this.rootView = rootView;
    this.itemTagText = itemTagText;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewTvBinding bind(@NonNull View rootView) {
    // Rejects null up front with a message naming the parameter, since the casts below would let
    // null through unnoticed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView itemTagText = (AppCompatTextView) rootView;

    return new ItemViewTvBinding((AppCompatTextView) rootView, itemTagText);
  }
}
