/*
 * Binds the fragment_home_course layout: a ConstraintLayout root with a TextView btnAll, a
 * RecyclerView recy and a TextView tvTip01. bind finds each by ID and builds the binding only when
 * all three exist; otherwise it throws a NullPointerException naming the missing ID. The binding
 * holds references only, so whoever uses it must set the RecyclerView's adapter and layout
 * manager.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class FragmentHomeCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnAll;

  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final TextView tvTip01;

  private FragmentHomeCourseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAll,
      @NonNull RecyclerView recy, @NonNull TextView tvTip01) {
    this.rootView = rootView;
    this.btnAll = btnAll;
    this.recy = recy;
    this.tvTip01 = tvTip01;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating into a detached tree first means bind runs on the same root whether or not it is
    // then added to parent.
    View root = inflater.inflate(R.layout.fragment_home_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.btnAll;
      TextView btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.recy;
      // The RecyclerView is found like any other child; if the view under this ID has a different
      // class, the assignment throws ClassCastException.
      RecyclerView recy = ViewBindings.findChildViewById(rootView, id);
      if (recy == null) {
        break missingId;
      }

      id = R.id.tvTip01;
      TextView tvTip01 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip01 == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null, so every field of the result is
      // set.
      return new FragmentHomeCourseBinding((ConstraintLayout) rootView, btnAll, recy, tvTip01);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
