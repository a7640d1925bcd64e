/*
 * Wraps one item_glasses_scan_device layout with a FrameLayout root and exposes its connect text,
 * icon, MAC text and name text as final fields. inflate produces the view tree, bind resolves the
 * four children by id and hands them to the private constructor, and getRoot returns the
 * FrameLayout. Either all four views are found or bind throws, naming the first missing one, so a
 * binding never holds a null field.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesScanDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatTextView; this class attaches no listener to it.
   */
  @NonNull
  public final AppCompatTextView deviceScanConnect;

  @NonNull
  public final AppCompatImageView deviceScanIcon;

  @NonNull
  public final AppCompatTextView deviceScanMac;

  @NonNull
  public final AppCompatTextView deviceScanName;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private ItemGlassesScanDeviceBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView deviceScanConnect, @NonNull AppCompatImageView deviceScanIcon,
      @NonNull AppCompatTextView deviceScanMac, @NonNull AppCompatTextView deviceScanName) {
    this.rootView = rootView;
    this.deviceScanConnect = deviceScanConnect;
    this.deviceScanIcon = deviceScanIcon;
    this.deviceScanMac = deviceScanMac;
    this.deviceScanName = deviceScanName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root that bind cast, not a looked-up child.
    return rootView;
  }

  @NonNull
  public static ItemGlassesScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes are not resolved into layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlassesScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the root is added only by the addView below, and only
    // when attachToParent is true with a non-null parent.
    View root = inflater.inflate(R.layout.item_glasses_scan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlassesScanDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // Lookup order is connect, icon, MAC, name. If, for example, both the icon and the name are
    // absent, device_scan_icon is reported.
    missingId: {
      id = R.id.device_scan_connect;
      AppCompatTextView deviceScanConnect = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanConnect == null) {
        break missingId;
      }

      id = R.id.device_scan_icon;
      AppCompatImageView deviceScanIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanIcon == null) {
        break missingId;
      }

      id = R.id.device_scan_mac;
      AppCompatTextView deviceScanMac = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanMac == null) {
        break missingId;
      }

      id = R.id.device_scan_name;
      AppCompatTextView deviceScanName = ViewBindings.findChildViewById(rootView, id);
      if (deviceScanName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws a ClassCastException here, after the four lookups
      // have succeeded.
      return new ItemGlassesScanDeviceBinding((FrameLayout) rootView, deviceScanConnect,
          deviceScanIcon, deviceScanMac, deviceScanName);
    }
    // Reached only by a break; id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
