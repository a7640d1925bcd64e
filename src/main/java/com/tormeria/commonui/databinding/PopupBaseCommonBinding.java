/*
 * Binds R.layout.popup_base_common. inflate builds the layout and hands its root to bind, which
 * finds the content area by id and fails with a NullPointerException that names the resource when
 * it is absent. The root must be a FrameLayout.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

/**
 * Holds the views of R.layout.popup_base_common: the FrameLayout that receives the content
 * layout of a CommonPopupView.
 */
public final class PopupBaseCommonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout commonContentArea;

  private PopupBaseCommonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout commonContentArea) {
    this.rootView = rootView;
    this.commonContentArea = commonContentArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupBaseCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupBaseCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved; it is attached below,
    // so the layout's own root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.popup_base_common, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBaseCommonBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still holding the id that was missing, and that id
    // goes into the error message.
    missingId: {
      id = R.id.common_content_area;
      FrameLayout commonContentArea = ViewBindings.findChildViewById(rootView, id);
      if (commonContentArea == null) {
        break missingId;
      }

      return new PopupBaseCommonBinding((FrameLayout) rootView, commonContentArea);
    }
    // getResourceName gives the full resource name, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
