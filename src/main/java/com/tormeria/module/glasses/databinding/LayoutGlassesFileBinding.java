/*
 * Binds the layout_glasses_file layout, a LinearLayoutCompat root with a FrameLayout, a
 * ProgressBar, a TextView and two AppCompatTextViews. bind resolves five children by id, while
 * llFileImp is taken from the root instead of being looked up, so llFileImp and getRoot() return
 * the same object.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class LayoutGlassesFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flFileImplProgress;

  @NonNull
  public final LinearLayoutCompat llFileImp;

  @NonNull
  public final ProgressBar pbFileImplProgress;

  @NonNull
  public final TextView tvFileImplProgress;

  @NonNull
  public final AppCompatTextView tvFileImplStart;

  @NonNull
  public final AppCompatTextView tvFileImplTip;

  private LayoutGlassesFileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flFileImplProgress, @NonNull LinearLayoutCompat llFileImp,
      @NonNull ProgressBar pbFileImplProgress, @NonNull TextView tvFileImplProgress,
      @NonNull AppCompatTextView tvFileImplStart, @NonNull AppCompatTextView tvFileImplTip) {
    this.rootView = rootView;
    this.flFileImplProgress = flFileImplProgress;
    this.llFileImp = llFileImp;
    this.pbFileImplProgress = pbFileImplProgress;
    this.tvFileImplProgress = tvFileImplProgress;
    this.tvFileImplStart = tvFileImplStart;
    this.tvFileImplTip = tvFileImplTip;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlassesFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlassesFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If inflation throws, nothing has been added to parent, because adding happens only after
    // inflate returns.
    View root = inflater.inflate(R.layout.layout_glasses_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGlassesFileBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, control jumps past the return to the exception with id naming that
    // view. The order is fl_file_impl_progress, pb_file_impl_progress, tv_file_impl_progress,
    // tv_file_impl_start, tv_file_impl_tip.
    missingId: {
      id = R.id.fl_file_impl_progress;
      FrameLayout flFileImplProgress = ViewBindings.findChildViewById(rootView, id);
      if (flFileImplProgress == null) {
        break missingId;
      }

      // This cast runs after the first lookup succeeds, so a root that is not a LinearLayoutCompat
      // raises ClassCastException at this step, before the remaining four ids are checked. When
      // fl_file_impl_progress is missing, the missing-view exception comes first instead.
      LinearLayoutCompat llFileImp = (LinearLayoutCompat) rootView;

      id = R.id.pb_file_impl_progress;
      ProgressBar pbFileImplProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbFileImplProgress == null) {
        break missingId;
      }

      id = R.id.tv_file_impl_progress;
      // Declared as a plain TextView, so any TextView under this id is accepted, unlike the two
      // lookups below, which need an AppCompatTextView.
      TextView tvFileImplProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvFileImplProgress == null) {
        break missingId;
      }

      id = R.id.tv_file_impl_start;
      AppCompatTextView tvFileImplStart = ViewBindings.findChildViewById(rootView, id);
      if (tvFileImplStart == null) {
        break missingId;
      }

      id = R.id.tv_file_impl_tip;
      AppCompatTextView tvFileImplTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFileImplTip == null) {
        break missingId;
      }

      return new LayoutGlassesFileBinding((LinearLayoutCompat) rootView, flFileImplProgress,
          llFileImp, pbFileImplProgress, tvFileImplProgress, tvFileImplStart, tvFileImplTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
