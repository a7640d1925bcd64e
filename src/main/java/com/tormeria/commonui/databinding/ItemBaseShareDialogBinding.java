/*
 * Exposes the item_base_share_dialog layout as a LinearLayoutCompat root with an
 * AppCompatImageView icon and an AppCompatTextView description. layoutBaseShareDialogItem is not a
 * separate child but the root itself, so the binding holds the same object under two names. bind
 * looks up only the icon and the description by ID and throws NullPointerException on the first
 * one missing.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class ItemBaseShareDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivBaseShareDialogItemIcon;

  /**
   * Refers to the same view as rootView and getRoot(); changes made through either name affect one
   * object.
   */
  @NonNull
  public final LinearLayoutCompat layoutBaseShareDialogItem;

  @NonNull
  public final AppCompatTextView tvBaseShareDialogItemDesc;

  private ItemBaseShareDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivBaseShareDialogItemIcon,
      @NonNull LinearLayoutCompat layoutBaseShareDialogItem,
      @NonNull AppCompatTextView tvBaseShareDialogItemDesc) {
    this.rootView = rootView;
    this.ivBaseShareDialogItemIcon = ivBaseShareDialogItemIcon;
    this.layoutBaseShareDialogItem = layoutBaseShareDialogItem;
    this.tvBaseShareDialogItemDesc = tvBaseShareDialogItemDesc;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBaseShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row; the caller decides where getRoot() is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBaseShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_base_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBaseShareDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_base_share_dialog_item_icon;
      AppCompatImageView ivBaseShareDialogItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBaseShareDialogItemIcon == null) {
        break missingId;
      }

      // Taken straight from the root with a cast instead of a lookup, so this step cannot fail by
      // ID and leaves id unchanged; it throws ClassCastException only if the root is not a
      // LinearLayoutCompat.
      LinearLayoutCompat layoutBaseShareDialogItem = (LinearLayoutCompat) rootView;

      id = R.id.tv_base_share_dialog_item_desc;
      AppCompatTextView tvBaseShareDialogItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBaseShareDialogItemDesc == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as layoutBaseShareDialogItem.
      return new ItemBaseShareDialogBinding((LinearLayoutCompat) rootView, ivBaseShareDialogItemIcon,
          layoutBaseShareDialogItem, tvBaseShareDialogItemDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
