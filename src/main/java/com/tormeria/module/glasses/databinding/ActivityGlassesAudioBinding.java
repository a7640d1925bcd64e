/*
 * Maps the activity_glasses_audio layout to typed fields: an llEmpty container, two RecyclerViews
 * (rvContent and rvType) and the title bar, under a LinearLayoutCompat root. Inflation and binding
 * run as one path, inflate then bind. bind checks all four ids before the private constructor
 * runs, so no instance ever has a null field.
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

public final class ActivityGlassesAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llEmpty;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * rvContent and rvType share the RecyclerView type, so swapping their ids in the layout would
   * still bind without error; only the ids tell the two apart.
   */
  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final MyTitleBar titleBar;

  private ActivityGlassesAudioBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llEmpty, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvType, @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvContent = rvContent;
    this.rvType = rvType;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout params here; false keeps the inflater from attaching the root,
    // and the lines after this attach it explicitly.
    View root = inflater.inflate(R.layout.activity_glasses_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesAudioBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Checks ll_empty, rv_content, rv_type, then titleBar. If rv_type and titleBar are both
    // missing, only rv_type is reported, because the first failure leaves the block.
    missingId: {
      id = R.id.ll_empty;
      LinearLayoutCompat llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // This is the only line that creates an instance, and it runs only after all four views are
      // known to be non-null.
      return new ActivityGlassesAudioBinding((LinearLayoutCompat) rootView, llEmpty, rvContent,
          rvType, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
