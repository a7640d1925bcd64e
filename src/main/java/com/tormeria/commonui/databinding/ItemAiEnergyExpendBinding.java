/*
 * Maps the item_ai_energy_expend layout onto typed fields: a FrameLayout root, an
 * AppCompatImageView ivCopy, a plain View line, and five AppCompatTextView fields tvCount, tvFlag,
 * tvOrder, tvProject and tvTime. Either inflate overload creates the tree and calls bind. bind
 * checks the seven IDs in a fixed order and throws on the first absent one, so a returned binding
 * has no null fields. Holding the binding avoids repeating these lookups each time the views are
 * updated.
 */
package com.tormeria.commonui.databinding;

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

import com.tormeria.commonui.R;

public final class ItemAiEnergyExpendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCopy;

  /**
   * Declared as View, so the layout may use any view class for this ID without a cast failure.
   */
  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvFlag;

  @NonNull
  public final AppCompatTextView tvOrder;

  @NonNull
  public final AppCompatTextView tvProject;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemAiEnergyExpendBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivCopy, @NonNull View line, @NonNull AppCompatTextView tvCount,
      @NonNull AppCompatTextView tvFlag, @NonNull AppCompatTextView tvOrder,
      @NonNull AppCompatTextView tvProject, @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivCopy = ivCopy;
    this.line = line;
    this.tvCount = tvCount;
    this.tvFlag = tvFlag;
    this.tvOrder = tvOrder;
    this.tvProject = tvProject;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiEnergyExpendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_width and layout_height are not turned into
    // LayoutParams; if the container relies on them, call the three-argument form with that
    // container and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiEnergyExpendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_energy_expend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiEnergyExpendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Seven lookups share one id slot; for example, if only tv_order is missing, the first four
    // lookups succeed and the exception names tv_order.
    missingId: {
      id = R.id.iv_copy;
      AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_count;
      AppCompatTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      AppCompatTextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_order;
      AppCompatTextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_project;
      AppCompatTextView tvProject = ViewBindings.findChildViewById(rootView, id);
      if (tvProject == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The FrameLayout cast means bind rejects a tree whose top element is of another class, even
      // if all seven IDs are present.
      return new ItemAiEnergyExpendBinding((FrameLayout) rootView, ivCopy, line, tvCount, tvFlag,
          tvOrder, tvProject, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
