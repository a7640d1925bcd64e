/*
 * Binds the vertical ad item layout, whose ConstraintLayout root carries one image view, bg_iv,
 * exposed as a public field. inflate builds the view tree and passes it to bind, which returns the
 * binding or throws when the image view cannot be found.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class AdapterVerticalNormalAdItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgIv;

  private AdapterVerticalNormalAdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVerticalNormalAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVerticalNormalAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. A non-null parent still shapes the root's layout
    // parameters, and attachToParent true requires that parent.
    View root = inflater.inflate(R.layout.adapter_vertical_normal_ad_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVerticalNormalAdItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing child view can be reported.
    int id;
    // Reaching the code after this block always means the single bg_iv lookup returned null.
    missingId: {
      id = R.id.bg_iv;
      AppCompatImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout,
      // before any binding is made.
      return new AdapterVerticalNormalAdItemBinding((ConstraintLayout) rootView, bgIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
