/*
 * Binds the activity goal dialog layout: a ConstraintLayout root with a title, left and right text
 * buttons, two linear containers, a spacer view and a WheelView picker from the contrarywind
 * library. inflate creates the view tree and calls bind, which resolves all seven children by id
 * in a fixed order. The binding is built only if every child is found. The first missing child
 * stops the search and is reported by name in a NullPointerException, so no caller ever sees a
 * partly filled binding.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.tormeria.commonui.R;

public final class DialogActivityGoalLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final LinearLayout llQue;

  @NonNull
  public final LinearLayoutCompat llWheelView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final View space;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogActivityGoalLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull LinearLayout llQue,
      @NonNull LinearLayoutCompat llWheelView, @NonNull WheelView options1, @NonNull View space,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.llQue = llQue;
    this.llWheelView = llWheelView;
    this.options1 = options1;
    this.space = space;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityGoalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityGoalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that attachToParent alone decides attachment; parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.dialog_activity_goal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityGoalLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing child view can be reported.
    int id;
    // The checks run in the order btn_left, btn_right, ll_que, ll_wheelView, options1, space,
    // tv_title. If, say, both options1 and tv_title are missing, options1 is the one reported.
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ll_que;
      LinearLayout llQue = ViewBindings.findChildViewById(rootView, id);
      if (llQue == null) {
        break missingId;
      }

      id = R.id.ll_wheelView;
      LinearLayoutCompat llWheelView = ViewBindings.findChildViewById(rootView, id);
      if (llWheelView == null) {
        break missingId;
      }

      id = R.id.options1;
      // findChildViewById returns the view typed by the assignment target, so an options1 view of
      // another class fails with ClassCastException here rather than with the missing-id error.
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogActivityGoalLayoutBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          llQue, llWheelView, options1, space, tvTitle);
    }
    // getResourceName produces the full resource name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
