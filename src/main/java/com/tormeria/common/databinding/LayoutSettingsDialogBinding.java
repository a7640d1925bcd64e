/*
 * Binds the settings dialog layout: a ScrollView root wrapping one LinearLayout container, which
 * is found by id and kept in a public field. inflate forwards the new root to bind, and bind fails
 * with the container's resource name when it is absent.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.common.R;

public final class LayoutSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout layoutSettingsDialogContainer;

  /**
   * Called only from bind once the container lookup has succeeded.
   */
  private LayoutSettingsDialogBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout layoutSettingsDialogContainer) {
    this.rootView = rootView;
    this.layoutSettingsDialogContainer = layoutSettingsDialogContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; the new ScrollView is returned for bind and, if
    // attachToParent is true, added to parent afterwards.
    View root = inflater.inflate(R.layout.layout_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSettingsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Assigning id first lets the code after the block name the container in its message if the
      // lookup returns null.
      id = R.id.layout_settings_dialog_container;
      LinearLayout layoutSettingsDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettingsDialogContainer == null) {
        break missingId;
      }

      // Root must be a ScrollView for this cast.
      return new LayoutSettingsDialogBinding((ScrollView) rootView, layoutSettingsDialogContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
