/*
 * Binds a settings-dialog item layout, a LinearLayout root holding one required TextView. inflate
 * builds the tree and passes it to bind, which finds the child by id and fails with the missing
 * view's resource name if it is absent.
 */
package com.tormeria.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.common.R;

public final class ItemSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemSettingsDialog;

  private ItemSettingsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemSettingsDialog) {
    this.rootView = rootView;
    this.tvItemSettingsDialog = tvItemSettingsDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value the new root so bind receives it; attachment, when
    // asked for, follows via addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.item_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is set before the search so that, after break, it still names the view that was not
      // found.
      id = R.id.tv_item_settings_dialog;
      TextView tvItemSettingsDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSettingsDialog == null) {
        break missingId;
      }

      return new ItemSettingsDialogBinding((LinearLayout) rootView, tvItemSettingsDialog);
    }
    // Reached only through break; the resource name turns the int id into a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
