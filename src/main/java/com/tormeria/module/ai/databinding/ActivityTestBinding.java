/*
 * Wraps the activity_test layout: a ConstraintLayout root with five plain TextViews and a title
 * bar. inflate builds the tree and bind resolves all six children by id into final fields,
 * throwing on the first one it cannot find. These fields are typed as the framework TextView, so
 * the layout may use any TextView subclass for them.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.ai.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvDisconnect;

  @NonNull
  public final TextView tvStartAct;

  @NonNull
  public final TextView tvStartRecord;

  @NonNull
  public final TextView tvStopRecord;

  @NonNull
  public final MyTitleBar viewBar;

  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvConnect,
      @NonNull TextView tvDisconnect, @NonNull TextView tvStartAct, @NonNull TextView tvStartRecord,
      @NonNull TextView tvStopRecord, @NonNull MyTitleBar viewBar) {
    this.rootView = rootView;
    this.tvConnect = tvConnect;
    this.tvDisconnect = tvDisconnect;
    this.tvStartAct = tvStartAct;
    this.tvStartRecord = tvStartRecord;
    this.tvStopRecord = tvStopRecord;
    this.viewBar = viewBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is always the layout root, which bind then
    // searches.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // Callers passing attachToParent as true must also pass a non-null parent, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Six lookups run in order, from tv_connect through view_bar. A break at any step leaves id
    // set to that step's view, so the error points to the earliest absent view.
    missingId: {
      id = R.id.tv_connect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tv_disconnect;
      TextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tv_start_act;
      TextView tvStartAct = ViewBindings.findChildViewById(rootView, id);
      if (tvStartAct == null) {
        break missingId;
      }

      id = R.id.tv_start_record;
      TextView tvStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvStartRecord == null) {
        break missingId;
      }

      id = R.id.tv_stop_record;
      TextView tvStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvStopRecord == null) {
        break missingId;
      }

      id = R.id.view_bar;
      MyTitleBar viewBar = ViewBindings.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, and it runs only after all six lookups have
      // succeeded.
      return new ActivityTestBinding((ConstraintLayout) rootView, tvConnect, tvDisconnect,
          tvStartAct, tvStartRecord, tvStopRecord, viewBar);
    }
    // The id left by the failed lookup becomes a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
