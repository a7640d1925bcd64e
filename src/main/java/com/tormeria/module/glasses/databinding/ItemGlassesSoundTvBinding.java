/*
 * Wraps the item_glasses_sound_tv layout, whose root is a ConstraintLayout, and exposes that root
 * under two names. Callers get an instance from inflate, which builds the view tree and then
 * delegates to bind, or they call bind directly on a view that was inflated elsewhere.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormeria.module.glasses.R;

public final class ItemGlassesSoundTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root to both fields and does
   * no child lookup.
   */
  @NonNull
  public final ConstraintLayout itemTagText;

  private ItemGlassesSoundTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemTagText) {
    this.rootView = rootView;
    this.itemTagText = itemTagText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlassesSoundTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlassesSoundTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_glasses_sound_tv, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlassesSoundTvBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout itemTagText = (ConstraintLayout) rootView;

    return new ItemGlassesSoundTvBinding((ConstraintLayout) rootView, itemTagText);
  }
}
