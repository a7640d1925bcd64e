/*
 * Turns the feature-edit layout into typed references to its views. inflate builds the view tree
 * under a LinearLayoutCompat root, and bind finds two RecyclerViews and the title bar by id. The
 * private constructor stores them in final public fields for the screen to set up after binding,
 * and getRoot returns the root.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesFeatureEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView rvFeatureEdit;

    @NonNull
    public final RecyclerView rvFeatureEditNot;

    @NonNull
    public final MyTitleBar titleBar;

    private ActivityGlassesFeatureEditBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull RecyclerView rvFeatureEdit, @NonNull RecyclerView rvFeatureEditNot,
        @NonNull MyTitleBar titleBar) {
      this.rootView = rootView;
      this.rvFeatureEdit = rvFeatureEdit;
      this.rvFeatureEditNot = rvFeatureEditNot;
      this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityGlassesFeatureEditBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the layout's root params are not resolved against any container.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesFeatureEditBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater is told not to attach, so the root gets layout params from parent without
      // being added. The explicit addView below runs only when attachToParent is true, and parent
      // must then be non-null.
      View root = inflater.inflate(R.layout.activity_glasses_feature_edit, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityGlassesFeatureEditBinding bind(@NonNull View rootView) {
      // A missing view breaks out with its id, which names it in the exception.
      int id;
      // The two lists are looked up before the title bar, and the first miss ends the search. For
      // example, if rv_feature_edit_not is absent, rv_feature_edit is found, id stays at
      // R.id.rv_feature_edit_not, and the title bar is never looked up.
      missingId: {
        id = R.id.rv_feature_edit;
        RecyclerView rvFeatureEdit = ViewBindings.findChildViewById(rootView, id);
        if (rvFeatureEdit == null) {
          break missingId;
        }

        id = R.id.rv_feature_edit_not;
        RecyclerView rvFeatureEditNot = ViewBindings.findChildViewById(rootView, id);
        if (rvFeatureEditNot == null) {
          break missingId;
        }

        id = R.id.title_bar;
        MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }

        // The cast requires a LinearLayoutCompat root; any other root type throws
        // ClassCastException after all three children were found.
        return new ActivityGlassesFeatureEditBinding((LinearLayoutCompat) rootView, rvFeatureEdit,
            rvFeatureEditNot, titleBar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
