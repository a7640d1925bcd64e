/*
 * Binds the layout activity_glasses_settings_power to typed view references. inflate builds the
 * view tree and hands its root to bind. bind finds the five required children and returns one
 * binding that holds them, or throws if any child is absent. Callers keep the binding and reach
 * the screen through getRoot and the public fields, which are all set once at construction.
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

public final class ActivityGlassesSettingsPowerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is LinearLayoutCompat because bind
   * casts the inflated root to that class.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llCustomTime;

  @NonNull
  public final LinearLayoutCompat llVideo;

  @NonNull
  public final Switch switchWakeup;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvCustomTimeValue;

  /**
   * Private, so instances come only from bind after every view has been found; this is what lets
   * each field be marked non-null.
   */
  private ActivityGlassesSettingsPowerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llCustomTime, @NonNull LinearLayoutCompat llVideo,
      @NonNull Switch switchWakeup, @NonNull MyTitleBar titleBar,
      @NonNull AppCompatTextView tvCustomTimeValue) {
    this.rootView = rootView;
    this.llCustomTime = llCustomTime;
    this.llVideo = llVideo;
    this.switchWakeup = switchWakeup;
    this.titleBar = titleBar;
    this.tvCustomTimeValue = tvCustomTimeValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesSettingsPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesSettingsPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_glasses_settings_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesSettingsPowerBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID it just
    // tried, so the code after the block reports exactly that view. For example, if ll_video is
    // absent, ll_custom_time passes, id becomes R.id.ll_video, and the message ends with that ID's
    // resource name.
    missingId: {
      id = R.id.ll_custom_time;
      LinearLayoutCompat llCustomTime = ViewBindings.findChildViewById(rootView, id);
      if (llCustomTime == null) {
        break missingId;
      }

      id = R.id.ll_video;
      LinearLayoutCompat llVideo = ViewBindings.findChildViewById(rootView, id);
      if (llVideo == null) {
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

      id = R.id.tv_custom_time_value;
      AppCompatTextView tvCustomTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomTimeValue == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the root
      // is not a LinearLayoutCompat.
      return new ActivityGlassesSettingsPowerBinding((LinearLayoutCompat) rootView, llCustomTime,
          llVideo, switchWakeup, titleBar, tvCustomTimeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
