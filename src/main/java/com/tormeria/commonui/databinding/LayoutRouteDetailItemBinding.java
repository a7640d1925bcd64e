/*
 * Wraps the route detail item layout. The inflate methods build the view tree and hand its root to
 * bind. bind finds the three text views under that root, casts the root to ConstraintLayout and
 * stores all of them in final fields. A binding exists only once every view was found; otherwise
 * bind throws instead of returning a partial object.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class LayoutRouteDetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as the root, exposed under its layout-facing name; bind sets both fields from
   * one cast.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView detailDistance;

  @NonNull
  public final AppCompatTextView detailDuration;

  @NonNull
  public final AppCompatTextView detailTitle;

  private LayoutRouteDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView detailDistance,
      @NonNull AppCompatTextView detailDuration, @NonNull AppCompatTextView detailTitle) {
    this.rootView = rootView;
    this.container = container;
    this.detailDistance = detailDistance;
    this.detailDuration = detailDuration;
    this.detailTitle = detailTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRouteDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRouteDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it, and attaching is
    // left to the next step. attachToParent true needs a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.layout_route_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRouteDetailItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If the root is not a ConstraintLayout, the first cast below throws ClassCastException before
    // any lookup. Lookups run in field order, so with both duration and title absent the error
    // names only detail_duration.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.detail_distance;
      AppCompatTextView detailDistance = ViewBindings.findChildViewById(rootView, id);
      if (detailDistance == null) {
        break missingId;
      }

      id = R.id.detail_duration;
      AppCompatTextView detailDuration = ViewBindings.findChildViewById(rootView, id);
      if (detailDuration == null) {
        break missingId;
      }

      id = R.id.detail_title;
      AppCompatTextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      return new LayoutRouteDetailItemBinding((ConstraintLayout) rootView, container,
          detailDistance, detailDuration, detailTitle);
    }
    // Reached only through a break, so id holds the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
