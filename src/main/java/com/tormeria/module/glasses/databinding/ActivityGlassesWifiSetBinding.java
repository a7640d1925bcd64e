/*
 * Binds the layout activity_glasses_wifi_set. inflate builds it, and bind finds two edit fields, a
 * content container and a title bar, then wraps them with the ConstraintLayout root in one
 * binding. Fields are fixed at construction, and a missing child ends binding with an exception
 * naming its ID.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesWifiSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and etSsid are edit fields located by the IDs et_pwd and et_ssid; the binding only
   * holds them and reads no text.
   */
  @NonNull
  public final AppCompatEditText etPwd;

  @NonNull
  public final AppCompatEditText etSsid;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final MyTitleBar titleBar;

  private ActivityGlassesWifiSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etPwd, @NonNull AppCompatEditText etSsid,
      @NonNull LinearLayoutCompat llContent, @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.etSsid = etSsid;
    this.llContent = llContent;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesWifiSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesWifiSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. The root is added afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_glasses_wifi_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesWifiSetBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its ID.
    int id;
    // id always holds the ID last tried, so a break sends it to the throw below. For example, if
    // et_pwd and et_ssid exist but ll_content does not, the exception names ll_content and
    // title_bar is never checked.
    missingId: {
      id = R.id.et_pwd;
      AppCompatEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.et_ssid;
      AppCompatEditText etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new ActivityGlassesWifiSetBinding((ConstraintLayout) rootView, etPwd, etSsid,
          llContent, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
