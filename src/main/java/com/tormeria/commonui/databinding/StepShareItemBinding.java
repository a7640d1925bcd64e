/*
 * Binds R.layout.step_share_item. inflate hands the layout's root to bind, which looks up
 * image_view, then select_position. The first id not found ends the search and raises a
 * NullPointerException carrying its resource name. The root must be a FrameLayout.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

/**
 * Holds the views of R.layout.step_share_item: the share image and the mark shown on the
 * selected item.
 */
public final class StepShareItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView selectPosition;

  private StepShareItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ImageView selectPosition) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.selectPosition = selectPosition;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the item's own root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.step_share_item, parent, false);
    if (attachToParent) {
      // A null parent throws here when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepShareItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the view that failed; when both views are
    // missing, only image_view is named.
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.select_position;
      ImageView selectPosition = ViewBindings.findChildViewById(rootView, id);
      if (selectPosition == null) {
        break missingId;
      }

      // Casting fails if the root of the layout is not a FrameLayout.
      return new StepShareItemBinding((FrameLayout) rootView, imageView, selectPosition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
