/*
 * Binds the device selection item layout: a ConstraintLayout root with an iv_device image view and
 * a tv_name text view. inflate creates the view, optionally adds it to a parent, and calls bind.
 * bind finds both children by id and returns them together with the root, or throws naming the
 * first id not found.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class AdapterWatchDeviceSelectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivDevice;

  @NonNull
  public final AppCompatTextView tvName;

  private AdapterWatchDeviceSelectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivDevice, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterWatchDeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterWatchDeviceSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and only added by the explicit addView below, so parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_watch_device_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterWatchDeviceSelectItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing child view can be reported.
    int id;
    // Lookups run iv_device then tv_name. A break leaves id at the failed lookup, so a layout
    // lacking the image reports iv_device even if tv_name is also absent.
    missingId: {
      id = R.id.iv_device;
      AppCompatImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new AdapterWatchDeviceSelectItemBinding((ConstraintLayout) rootView, ivDevice, tvName);
    }
    // The numeric id is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
