/*
 * Binds the dialog_custom_common layout, whose root is a ConstraintLayout, to six named children
 * of mixed types: a LinearLayoutCompat, a FrameLayout, a LinearLayout, a plain View, an
 * AppCompatTextView and an AppCompatImageView. inflate builds the view tree and always ends in
 * bind. bind resolves the children in a fixed order and only then calls the private constructor,
 * so every public field of a returned binding is non-null. A caller that already holds an inflated
 * view can call bind directly.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogCustomCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat commonContentArea;

  @NonNull
  public final FrameLayout dialogCommonGifBg;

  @NonNull
  public final LinearLayout dialogCommonLayout;

  /**
   * Declared as a plain View, so any view class may carry this id; only the id lookup is checked.
   */
  @NonNull
  public final View dialogCommonSpace;

  @NonNull
  public final AppCompatTextView dialogCommonTitle;

  @NonNull
  public final AppCompatImageView dialogGifBg;

  private DialogCustomCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat commonContentArea, @NonNull FrameLayout dialogCommonGifBg,
      @NonNull LinearLayout dialogCommonLayout, @NonNull View dialogCommonSpace,
      @NonNull AppCompatTextView dialogCommonTitle, @NonNull AppCompatImageView dialogGifBg) {
    this.rootView = rootView;
    this.commonContentArea = commonContentArea;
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
  public static DialogCustomCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container until it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_common, parent, false);
    // When attachToParent is true, the root is added as the last child of parent. Inflating with
    // attach set to false kept root pointing at the inflated view itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The six lookups run in the order the fields are declared. The first null breaks out of the
    // block to the throw, with id still set to that child's id.
    missingId: {
      id = R.id.common_content_area;
      LinearLayoutCompat commonContentArea = ViewBindings.findChildViewById(rootView, id);
      if (commonContentArea == null) {
        break missingId;
      }

      id = R.id.dialog_common_gif_bg;
      FrameLayout dialogCommonGifBg = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonGifBg == null) {
        break missingId;
      }

      id = R.id.dialog_common_layout;
      LinearLayout dialogCommonLayout = ViewBindings.findChildViewById(rootView, id);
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

      return new DialogCustomCommonBinding((ConstraintLayout) rootView, commonContentArea,
          dialogCommonGifBg, dialogCommonLayout, dialogCommonSpace, dialogCommonTitle, dialogGifBg);
    }
    // getResourceName turns the int id into its full resource name (package, type and entry) for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
