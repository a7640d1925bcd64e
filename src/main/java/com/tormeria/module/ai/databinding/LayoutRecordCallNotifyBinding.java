/*
 * Inflates the layout_record_call_notify layout, or wraps an existing one, and exposes its
 * RelativeLayout root and the iv_record image view. bind performs the lookup and throws a
 * NullPointerException naming iv_record if it is missing.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.ai.R;

public final class LayoutRecordCallNotifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRecord;

  private LayoutRecordCallNotifyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivRecord) {
    this.rootView = rootView;
    this.ivRecord = ivRecord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordCallNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecordCallNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed through; the manual addView below needs parent non-null when
    // it is true.
    View root = inflater.inflate(R.layout.layout_record_call_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecordCallNotifyBinding bind(@NonNull View rootView) {
    // Looks up the required child view; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      // Casting after the lookup means a root that is not a RelativeLayout fails with
      // ClassCastException only once iv_record exists.
      return new LayoutRecordCallNotifyBinding((RelativeLayout) rootView, ivRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
