/*
 * Binds the dialog_health_plan_common_content layout, whose ConstraintLayout root contains text
 * views, three numbered progress-flag text views, a flag layout and a seek bar, into typed fields.
 * Both inflate overloads produce the root and pass it to bind. bind finds each of the seven views
 * by ID and throws a NullPointerException naming the first ID it cannot find. Otherwise it returns
 * a binding whose fields never change.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogHealthPlanCommonContentBinding implements ViewBinding {
  /**
   * Same type as dialogCommonContentProgressFlagLayout, but a separate view: the root is passed
   * in, never looked up by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dialogCommonContentDescribeTv;

  /**
   * The three flag fields map to the IDs dialog_common_content_progress_flag_1 through _3, with
   * the trailing digit becoming the field name's suffix.
   */
  @NonNull
  public final AppCompatTextView dialogCommonContentProgressFlag1;

  @NonNull
  public final AppCompatTextView dialogCommonContentProgressFlag2;

  @NonNull
  public final AppCompatTextView dialogCommonContentProgressFlag3;

  @NonNull
  public final ConstraintLayout dialogCommonContentProgressFlagLayout;

  /**
   * Typed as AppCompatSeekBar, so the view under dialog_common_content_seek_bar must be that class
   * or a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar dialogCommonContentSeekBar;

  @NonNull
  public final AppCompatTextView dialogCommonContentTv;

  /**
   * Private and reachable only from bind, which passes views it has already checked for null; the
   * constructor stores them without further checks.
   */
  private DialogHealthPlanCommonContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dialogCommonContentDescribeTv,
      @NonNull AppCompatTextView dialogCommonContentProgressFlag1,
      @NonNull AppCompatTextView dialogCommonContentProgressFlag2,
      @NonNull AppCompatTextView dialogCommonContentProgressFlag3,
      @NonNull ConstraintLayout dialogCommonContentProgressFlagLayout,
      @NonNull AppCompatSeekBar dialogCommonContentSeekBar,
      @NonNull AppCompatTextView dialogCommonContentTv) {
    this.rootView = rootView;
    this.dialogCommonContentDescribeTv = dialogCommonContentDescribeTv;
    this.dialogCommonContentProgressFlag1 = dialogCommonContentProgressFlag1;
    this.dialogCommonContentProgressFlag2 = dialogCommonContentProgressFlag2;
    this.dialogCommonContentProgressFlag3 = dialogCommonContentProgressFlag3;
    this.dialogCommonContentProgressFlagLayout = dialogCommonContentProgressFlagLayout;
    this.dialogCommonContentSeekBar = dialogCommonContentSeekBar;
    this.dialogCommonContentTv = dialogCommonContentTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHealthPlanCommonContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHealthPlanCommonContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root; parent, when given, only supplies
    // layout parameters until the explicit addView below.
    View root = inflater.inflate(R.layout.dialog_health_plan_common_content, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHealthPlanCommonContentBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the error path with id still set to the view just tried. For
    // example, if the seek bar is missing, the four text views and the flag layout are found
    // first, id then holds R.id.dialog_common_content_seek_bar, and dialog_common_content_tv is
    // never searched.
    missingId: {
      id = R.id.dialog_common_content_describe_tv;
      AppCompatTextView dialogCommonContentDescribeTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentDescribeTv == null) {
        break missingId;
      }

      id = R.id.dialog_common_content_progress_flag_1;
      AppCompatTextView dialogCommonContentProgressFlag1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentProgressFlag1 == null) {
        break missingId;
      }

      id = R.id.dialog_common_content_progress_flag_2;
      AppCompatTextView dialogCommonContentProgressFlag2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentProgressFlag2 == null) {
        break missingId;
      }

      id = R.id.dialog_common_content_progress_flag_3;
      AppCompatTextView dialogCommonContentProgressFlag3 = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentProgressFlag3 == null) {
        break missingId;
      }

      id = R.id.dialog_common_content_progress_flag_layout;
      ConstraintLayout dialogCommonContentProgressFlagLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentProgressFlagLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_content_seek_bar;
      AppCompatSeekBar dialogCommonContentSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentSeekBar == null) {
        break missingId;
      }

      id = R.id.dialog_common_content_tv;
      AppCompatTextView dialogCommonContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonContentTv == null) {
        break missingId;
      }

      // The root cast is last, so a wrong root type surfaces as ClassCastException only after all
      // seven children are found.
      return new DialogHealthPlanCommonContentBinding((ConstraintLayout) rootView,
          dialogCommonContentDescribeTv, dialogCommonContentProgressFlag1,
          dialogCommonContentProgressFlag2, dialogCommonContentProgressFlag3,
          dialogCommonContentProgressFlagLayout, dialogCommonContentSeekBar,
          dialogCommonContentTv);
    }
    // Turns the integer ID into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
