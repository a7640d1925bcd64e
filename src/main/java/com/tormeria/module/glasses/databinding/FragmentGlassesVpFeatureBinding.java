/*
 * Wraps the fragment_glasses_vp_feature layout, a ConstraintLayout root holding a single
 * RecyclerView. inflate creates the tree, adds it to parent only when attachToParent is true, and
 * passes it to bind, which resolves the one child or throws.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class FragmentGlassesVpFeatureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvVpFeature;

  private FragmentGlassesVpFeatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvVpFeature) {
    this.rootView = rootView;
    this.rvVpFeature = rvVpFeature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGlassesVpFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGlassesVpFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_glasses_vp_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGlassesVpFeatureBinding bind(@NonNull View rootView) {
    // With a single required view there is no order of lookups to track, so a plain null check
    // replaces the labelled block used by the bindings with several views.
    int id = R.id.rv_vp_feature;
    RecyclerView rvVpFeature = ViewBindings.findChildViewById(rootView, id);
    if (rvVpFeature == null) {
      // getResourceName turns the numeric id into its full resource name, ending in
      // id/rv_vp_feature, for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException unless the root is a ConstraintLayout.
    return new FragmentGlassesVpFeatureBinding((ConstraintLayout) rootView, rvVpFeature);
  }
}
