/*
 * Binds the layout_none_net_work layout, a LinearLayout root holding a TextView tvTryRefresh. Both
 * inflate overloads inflate the layout, optionally add it to a parent, and call bind, which looks
 * up tvTryRefresh by ID and throws a NullPointerException with its resource name if it is absent.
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

import com.tormeria.commonui.R;

public final class LayoutNoneNetWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTryRefresh;

  private LayoutNoneNetWorkBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTryRefresh) {
    this.rootView = rootView;
    this.tvTryRefresh = tvTryRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoneNetWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoneNetWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this layout's own root is returned for bind, with the parent
    // supplying layout params only.
    View root = inflater.inflate(R.layout.layout_none_net_work, parent, false);
    // attachToParent true with a null parent makes this addView call throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoneNetWorkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_try_refresh;
      TextView tvTryRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvTryRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException here.
      return new LayoutNoneNetWorkBinding((LinearLayout) rootView, tvTryRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
