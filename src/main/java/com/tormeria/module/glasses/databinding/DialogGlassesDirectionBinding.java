/*
 * Inflates or wraps the dialog_glasses_direction layout and holds typed references to its
 * FrameLayout root and seven child views. Callers either use inflate, which builds the view tree
 * and passes it to bind, or call bind on a tree they already have. bind is the only caller of the
 * private constructor and throws unless each lookup succeeds, so every public field of an instance
 * holds a real view and never changes afterwards.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class DialogGlassesDirectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivCancel;

  @NonNull
  public final AppCompatImageView ivHorizontal;

  @NonNull
  public final AppCompatImageView ivVertical;

  @NonNull
  public final LinearLayoutCompat llHorizontal;

  @NonNull
  public final LinearLayoutCompat llVertical;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Typed as plain View, so the layout may use any view class under view_line without breaking the
   * lookup in bind.
   */
  @NonNull
  public final View viewLine;

  private DialogGlassesDirectionBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivCancel, @NonNull AppCompatImageView ivHorizontal,
      @NonNull AppCompatImageView ivVertical, @NonNull LinearLayoutCompat llHorizontal,
      @NonNull LinearLayoutCompat llVertical, @NonNull AppCompatTextView tvTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivHorizontal = ivHorizontal;
    this.ivVertical = ivVertical;
    this.llHorizontal = llHorizontal;
    this.llVertical = llVertical;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlassesDirectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params for the root, so its layout_ size
    // attributes take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlassesDirectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the inflater returns the layout's own root rather
    // than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_glasses_direction, parent, false);
    if (attachToParent) {
      // Attaches by hand; attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlassesDirectionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each lookup sets id before searching, so a break leaves id holding the ID that failed: if
    // iv_cancel is found but iv_horizontal is not, id equals R.id.iv_horizontal and the message
    // names that view.
    missingId: {
      id = R.id.iv_cancel;
      AppCompatImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.iv_horizontal;
      AppCompatImageView ivHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ivHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_vertical;
      AppCompatImageView ivVertical = ViewBindings.findChildViewById(rootView, id);
      if (ivVertical == null) {
        break missingId;
      }

      id = R.id.ll_horizontal;
      LinearLayoutCompat llHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (llHorizontal == null) {
        break missingId;
      }

      id = R.id.ll_vertical;
      LinearLayoutCompat llVertical = ViewBindings.findChildViewById(rootView, id);
      if (llVertical == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, a case bind does not
      // check beforehand.
      return new DialogGlassesDirectionBinding((FrameLayout) rootView, ivCancel, ivHorizontal,
          ivVertical, llHorizontal, llVertical, tvTitle, viewLine);
    }
    // getResourceName turns the numeric ID into its package:type/name form and itself throws
    // Resources.NotFoundException if rootView's resources cannot resolve it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
