/*
 * Binds the dialog_device_home_top layout. Its root LinearLayout is exposed as llMain, alongside
 * the RecyclerView rvDialog. inflate builds the tree and passes the root to bind, which makes one
 * id lookup and throws a NullPointerException naming the id if that lookup fails.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogDeviceHomeTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView and getRoot(); bind assigns the cast root here without any lookup.
   */
  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final RecyclerView rvDialog;

  private DialogDeviceHomeTopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMain, @NonNull RecyclerView rvDialog) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.rvDialog = rvDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeviceHomeTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeviceHomeTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root; a non-null parent only supplies
    // layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_device_home_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeviceHomeTopBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root view is not a LinearLayout.
    LinearLayout llMain = (LinearLayout) rootView;

    int id = R.id.rv_dialog;
    RecyclerView rvDialog = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup, the failure path is written inline instead of in a labeled block.
    if (rvDialog == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DialogDeviceHomeTopBinding((LinearLayout) rootView, llMain, rvDialog);
  }
}
