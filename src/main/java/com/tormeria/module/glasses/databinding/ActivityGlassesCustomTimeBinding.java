/*
 * Turns the custom-time layout, whose root is a LinearLayoutCompat, into typed references to its
 * views. inflate builds the view tree, and bind resolves eight children by id. These are two plain
 * views, two LinearLayoutCompat rows, a Switch, the title bar and two text views. The private
 * constructor stores them in final public fields, and getRoot returns the LinearLayoutCompat root.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesCustomTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final LinearLayoutCompat llEnd;

    @NonNull
    public final LinearLayoutCompat llStart;

    /**
     * This is the framework android.widget.Switch, not an AppCompat class, so code that handles it
     * must use the framework type.
     */
    @NonNull
    public final Switch switchWakeup;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvStartEnd;

    @NonNull
    public final AppCompatTextView tvStartTime;

    private ActivityGlassesCustomTimeBinding(@NonNull LinearLayoutCompat rootView,
        @NonNull View line1, @NonNull View line2, @NonNull LinearLayoutCompat llEnd,
        @NonNull LinearLayoutCompat llStart, @NonNull Switch switchWakeup,
        @NonNull MyTitleBar titleBar, @NonNull AppCompatTextView tvStartEnd,
        @NonNull AppCompatTextView tvStartTime) {
      this.rootView = rootView;
      this.line1 = line1;
      this.line2 = line2;
      this.llEnd = llEnd;
      this.llStart = llStart;
      this.switchWakeup = switchWakeup;
      this.titleBar = titleBar;
      this.tvStartEnd = tvStartEnd;
      this.tvStartTime = tvStartTime;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityGlassesCustomTimeBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so the root's layout params are not resolved against any container.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesCustomTimeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing false means the inflater never attaches the view itself; parent only provides
      // layout params. The view is added below when attachToParent is true, which requires parent
      // to be non-null.
      View root = inflater.inflate(R.layout.activity_glasses_custom_time, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityGlassesCustomTimeBinding bind(@NonNull View rootView) {
      // A missing view breaks out with its id, which names it in the exception.
      int id;
      // Each lookup sets id before searching, so id always holds the view that failed. For
      // example, if switch_wakeup is missing, line1, line2, ll_end and ll_start are found first.
      // The block exits with id equal to R.id.switch_wakeup, and the title bar and both text views
      // are never looked up.
      missingId: {
        id = R.id.line1;
        View line1 = ViewBindings.findChildViewById(rootView, id);
        if (line1 == null) {
          break missingId;
        }

        id = R.id.line2;
        View line2 = ViewBindings.findChildViewById(rootView, id);
        if (line2 == null) {
          break missingId;
        }

        id = R.id.ll_end;
        LinearLayoutCompat llEnd = ViewBindings.findChildViewById(rootView, id);
        if (llEnd == null) {
          break missingId;
        }

        id = R.id.ll_start;
        LinearLayoutCompat llStart = ViewBindings.findChildViewById(rootView, id);
        if (llStart == null) {
          break missingId;
        }

        id = R.id.switch_wakeup;
        Switch switchWakeup = ViewBindings.findChildViewById(rootView, id);
        if (switchWakeup == null) {
          break missingId;
        }

        id = R.id.title_bar;
        MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }

        id = R.id.tv_start_end;
        AppCompatTextView tvStartEnd = ViewBindings.findChildViewById(rootView, id);
        if (tvStartEnd == null) {
          break missingId;
        }

        id = R.id.tv_start_time;
        AppCompatTextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
        if (tvStartTime == null) {
          break missingId;
        }

        // The cast needs the root to be a LinearLayoutCompat. A view with a ConstraintLayout or
        // other root throws ClassCastException here.
        return new ActivityGlassesCustomTimeBinding((LinearLayoutCompat) rootView, line1, line2,
            llEnd, llStart, switchWakeup, titleBar, tvStartEnd, tvStartTime);
      }
      // The int id is turned back into its full package:type/entry name so the exception names the
      // view that was not found.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
