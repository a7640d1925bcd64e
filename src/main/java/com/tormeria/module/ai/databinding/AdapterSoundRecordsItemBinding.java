/*
 * Binds the adapter_sound_records_item layout, whose root is a SwipeMenuLayout, to eight typed
 * child view fields. inflate builds the tree and hands its root to bind. bind looks up each child
 * by ID in a fixed order and throws, naming the first one missing, or else builds the instance
 * through the private constructor. getRoot returns that root as a SwipeMenuLayout, so callers need
 * no cast.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.view.SwipeMenuLayout;
import com.tormeria.module.ai.R;

public final class AdapterSoundRecordsItemBinding implements ViewBinding {
  /**
   * Held as a SwipeMenuLayout because bind casts the root to that type; any other root class makes
   * bind throw ClassCastException.
   */
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final ConstraintLayout btnDelete;

  @NonNull
  public final ConstraintLayout btnShare;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clLan;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvSourceLan;

  /**
   * Typed as plain TextView, unlike the two AppCompatTextView language fields. The layout's
   * tv_time view must be a TextView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tvTime;

  @NonNull
  public final AppCompatTextView tvTransLan;

  /**
   * Private; instances come only from bind, after every argument has been found non-null.
   */
  private AdapterSoundRecordsItemBinding(@NonNull SwipeMenuLayout rootView,
      @NonNull ConstraintLayout btnDelete, @NonNull ConstraintLayout btnShare,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clLan, @NonNull View line,
      @NonNull AppCompatTextView tvSourceLan, @NonNull TextView tvTime,
      @NonNull AppCompatTextView tvTransLan) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnShare = btnShare;
    this.clContent = clContent;
    this.clLan = clLan;
    this.line = line;
    this.tvSourceLan = tvSourceLan;
    this.tvTime = tvTime;
    this.tvTransLan = tvTransLan;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSoundRecordsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params are made from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSoundRecordsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the new root rather than the parent, which is
    // the view bind needs. The parent only supplies layout params here.
    View root = inflater.inflate(R.layout.adapter_sound_records_item, parent, false);
    if (attachToParent) {
      // A non-null parent is required when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSoundRecordsItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a break exits with the ID of the first child not found.
    // The lookup order runs from btn_delete through tv_trans_lan.
    missingId: {
      id = R.id.btn_delete;
      ConstraintLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ConstraintLayout btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_lan;
      ConstraintLayout clLan = ViewBindings.findChildViewById(rootView, id);
      if (clLan == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_source_lan;
      AppCompatTextView tvSourceLan = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceLan == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_trans_lan;
      AppCompatTextView tvTransLan = ViewBindings.findChildViewById(rootView, id);
      if (tvTransLan == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned a view.
      return new AdapterSoundRecordsItemBinding((SwipeMenuLayout) rootView, btnDelete, btnShare,
          clContent, clLan, line, tvSourceLan, tvTime, tvTransLan);
    }
    // Example: in a layout with no tv_time view, the block breaks after the seventh lookup, the
    // message names tv_time, and the later tv_trans_lan is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
