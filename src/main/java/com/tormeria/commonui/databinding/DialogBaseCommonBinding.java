/*
 * Gives typed access to the views of the dialog_base_common layout, whose root must be a
 * ConstraintLayout. inflate builds the tree, then bind looks up nine descendants by id and passes
 * them in a fixed order to the private constructor. If any id is not found under the root, bind
 * throws naming the first missing one, so any layout used with this binding must keep every id.
 * The binding holds references only and adds no listeners or state.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogBaseCommonBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it with the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The declared widget types must match the layout. findChildViewById returns whatever view has
   * the id, and the assignment in bind casts it, so a different widget class under the same id
   * throws ClassCastException there.
   */
  @NonNull
  public final LinearLayoutCompat commonContentArea;

  @NonNull
  public final ConstraintLayout dialogBottomLayout;

  @NonNull
  public final AppCompatButton dialogBottomLeftBtn;

  @NonNull
  public final AppCompatButton dialogBottomRightBtn;

  @NonNull
  public final FrameLayout dialogCommonGifBg;

  @NonNull
  public final ConstraintLayout dialogCommonLayout;

  /**
   * Typed as plain View, so any widget class under dialog_common_space passes the lookup.
   */
  @NonNull
  public final View dialogCommonSpace;

  @NonNull
  public final AppCompatTextView dialogCommonTitle;

  @NonNull
  public final AppCompatImageView dialogGifBg;

  private DialogBaseCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat commonContentArea,
      @NonNull ConstraintLayout dialogBottomLayout, @NonNull AppCompatButton dialogBottomLeftBtn,
      @NonNull AppCompatButton dialogBottomRightBtn, @NonNull FrameLayout dialogCommonGifBg,
      @NonNull ConstraintLayout dialogCommonLayout, @NonNull View dialogCommonSpace,
      @NonNull AppCompatTextView dialogCommonTitle, @NonNull AppCompatImageView dialogGifBg) {
    this.rootView = rootView;
    this.commonContentArea = commonContentArea;
    this.dialogBottomLayout = dialogBottomLayout;
    this.dialogBottomLeftBtn = dialogBottomLeftBtn;
    this.dialogBottomRightBtn = dialogBottomRightBtn;
    this.dialogCommonGifBg = dialogCommonGifBg;
    this.dialogCommonLayout = dialogCommonLayout;
    this.dialogCommonSpace = dialogCommonSpace;
    this.dialogCommonTitle = dialogCommonTitle;
    this.dialogGifBg = dialogGifBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's XML size attributes yield no LayoutParams until the view is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's root rather than the parent;
    // attaching, when asked, is done by hand just below.
    View root = inflater.inflate(R.layout.dialog_base_common, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseCommonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Each break exits this block with id set to the id that failed, leading to the exception
    // after it.
    missingId: {
      id = R.id.common_content_area;
      LinearLayoutCompat commonContentArea = ViewBindings.findChildViewById(rootView, id);
      if (commonContentArea == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_layout;
      // The search runs through the root's children and their descendants, so a view nested inside
      // another container is still found, but the root itself is never matched.
      ConstraintLayout dialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomLayout == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_left_btn;
      AppCompatButton dialogBottomLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomLeftBtn == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_right_btn;
      AppCompatButton dialogBottomRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomRightBtn == null) {
        break missingId;
      }

      id = R.id.dialog_common_gif_bg;
      FrameLayout dialogCommonGifBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonGifBg == null) {
        break missingId;
      }

      id = R.id.dialog_common_layout;
      ConstraintLayout dialogCommonLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_space;
      View dialogCommonSpace = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonSpace == null) {
        break missingId;
      }

      id = R.id.dialog_common_title;
      AppCompatTextView dialogCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonTitle == null) {
        break missingId;
      }

      id = R.id.dialog_gif_bg;
      AppCompatImageView dialogGifBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogGifBg == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The left and right buttons share a type, so
      // swapping them would still compile but bind each field to the other view.
      return new DialogBaseCommonBinding((ConstraintLayout) rootView, commonContentArea,
          dialogBottomLayout, dialogBottomLeftBtn, dialogBottomRightBtn, dialogCommonGifBg,
          dialogCommonLayout, dialogCommonSpace, dialogCommonTitle, dialogGifBg);
    }
    // For example, a root holding everything except dialog_gif_bg gets through all eight earlier
    // checks and then throws with that id's name, and the views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
