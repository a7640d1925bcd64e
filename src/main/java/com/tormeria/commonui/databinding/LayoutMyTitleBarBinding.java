/*
 * Gives typed access to nine child views of the layout_my_title_bar layout, whose root is a
 * ConstraintLayout: three AppCompatImageViews, three AppCompatTextViews and three FrameLayouts.
 * Callers get a holder either from one of the two inflate overloads or by passing an
 * already-inflated view to bind; every path ends in bind. bind fetches the nine views by ID in a
 * fixed order and stops at the first one absent, throwing a NullPointerException with its resource
 * name. Because all fields are final and set only by the private constructor after every lookup
 * has passed, no field of a holder is ever null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class LayoutMyTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backImg;

  @NonNull
  public final AppCompatTextView backTxt;

  @NonNull
  public final FrameLayout layoutMenuExpand;

  @NonNull
  public final FrameLayout layoutMenuImg;

  @NonNull
  public final AppCompatImageView menuImg;

  @NonNull
  public final AppCompatImageView menuImgExpand;

  @NonNull
  public final AppCompatTextView menuText;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private, so a holder can only come from bind once all nine views have been found.
   */
  private LayoutMyTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backImg, @NonNull AppCompatTextView backTxt,
      @NonNull FrameLayout layoutMenuExpand, @NonNull FrameLayout layoutMenuImg,
      @NonNull AppCompatImageView menuImg, @NonNull AppCompatImageView menuImgExpand,
      @NonNull AppCompatTextView menuText, @NonNull FrameLayout rightLayout,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.backTxt = backTxt;
    this.layoutMenuExpand = layoutMenuExpand;
    this.layoutMenuImg = layoutMenuImg;
    this.menuImg = menuImg;
    this.menuImgExpand = menuImgExpand;
    this.menuText = menuText;
    this.rightLayout = rightLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the title bar's own root rather than the parent,
    // which bind needs to cast to ConstraintLayout; attaching, if asked for, is done by addView.
    View root = inflater.inflate(R.layout.layout_my_title_bar, parent, false);
    // A true attachToParent with a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyTitleBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order; a missing view ends the block early with id still set to its ID,
    // so if menu_img is absent the first four views are found and the error names menu_img.
    missingId: {
      id = R.id.back_img;
      AppCompatImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.back_txt;
      AppCompatTextView backTxt = ViewBindings.findChildViewById(rootView, id);
      if (backTxt == null) {
        break missingId;
      }

      id = R.id.layout_menu_expand;
      FrameLayout layoutMenuExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuExpand == null) {
        break missingId;
      }

      id = R.id.layout_menu_img;
      FrameLayout layoutMenuImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenuImg == null) {
        break missingId;
      }

      id = R.id.menu_img;
      AppCompatImageView menuImg = ViewBindings.findChildViewById(rootView, id);
      if (menuImg == null) {
        break missingId;
      }

      id = R.id.menu_img_expand;
      AppCompatImageView menuImgExpand = ViewBindings.findChildViewById(rootView, id);
      if (menuImgExpand == null) {
        break missingId;
      }

      id = R.id.menu_text;
      AppCompatTextView menuText = ViewBindings.findChildViewById(rootView, id);
      if (menuText == null) {
        break missingId;
      }

      id = R.id.right_layout;
      FrameLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutMyTitleBarBinding((ConstraintLayout) rootView, backImg, backTxt,
          layoutMenuExpand, layoutMenuImg, menuImg, menuImgExpand, menuText, rightLayout, title);
    }
    // Reached only through a break; getResourceName gives the package:type/name form used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
