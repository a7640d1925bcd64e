/*
 * Binds the layout_popup_text layout, whose root is a LinearLayoutCompat that holds a RecyclerView
 * rvPop. The inflate overloads end in bind, which finds rvPop by ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class LayoutPopupTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * llMain is the same object as the root, not a child; bind assigns it by casting rootView, so
   * llMain and getRoot return the same view.
   */
  @NonNull
  public final LinearLayoutCompat llMain;

  @NonNull
  public final RecyclerView rvPop;

  private LayoutPopupTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llMain, @NonNull RecyclerView rvPop) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.rvPop = rvPop;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_popup_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // llMain is the root view itself, so it is cast, not looked up, and no id is set before it;
      // a wrong root type throws ClassCastException rather than the missing-view error below.
      LinearLayoutCompat llMain = (LinearLayoutCompat) rootView;

      // rv_pop is the only lookup, so any break leaves id holding its ID for the message.
      id = R.id.rv_pop;
      RecyclerView rvPop = ViewBindings.findChildViewById(rootView, id);
      if (rvPop == null) {
        break missingId;
      }

      return new LayoutPopupTextBinding((LinearLayoutCompat) rootView, llMain, rvPop);
    }
    // Reached only when rv_pop is absent from the root's children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
