/*
 * Binds the dialog_heart_remind_set layout, whose LinearLayoutCompat root contains the btnCancel
 * and btnOk text views, a RecyclerView and the tv_hr_war_remind text, into typed fields. inflate
 * creates the layout and bind looks the four views up by ID. It returns a binding only when all
 * exist and otherwise throws, naming the first missing ID.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogHeartRemindSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Typed as TextView; this class registers no listeners, so click handling is left to the caller.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  /**
   * Bound without an adapter or layout manager, so the caller must supply both before any items
   * are shown.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvHrWarRemind;

  private DialogHeartRemindSetBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvHrWarRemind) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.recyclerView = recyclerView;
    this.tvHrWarRemind = tvHrWarRemind;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHeartRemindSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHeartRemindSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root; a true attachToParent then adds it to
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.dialog_heart_remind_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHeartRemindSetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The IDs btnCancel, btnOk and recyclerView are already camel case in the layout, so the
      // field names match them unchanged.
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_hr_war_remind;
      TextView tvHrWarRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvHrWarRemind == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat happens last; a root of another type fails with
      // ClassCastException.
      return new DialogHeartRemindSetBinding((LinearLayoutCompat) rootView, btnCancel, btnOk,
          recyclerView, tvHrWarRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
