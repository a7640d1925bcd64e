/*
 * Maps the dialog_common_bottom2_tip layout onto typed fields. These are the text views btnLeft
 * and btnRight, a close image, a plain View named space, and content, tip and title text views.
 * inflate creates the tree and always delegates to bind. bind resolves the seven children in a set
 * order and either returns a fully populated binding or throws for the first missing ID. Once
 * built, the binding only holds references; it never looks views up again.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogCommonBottom2TipBinding implements ViewBinding {
  /**
   * Root LinearLayout of the inflated dialog, handed out by getRoot; the public fields live inside
   * it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView ivClose;

  /**
   * Held as a plain View, so only View methods are usable on it without a cast.
   */
  @NonNull
  public final View space;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  private DialogCommonBottom2TipBinding(@NonNull LinearLayout rootView, @NonNull TextView btnLeft,
      @NonNull TextView btnRight, @NonNull ImageView ivClose, @NonNull View space,
      @NonNull TextView tvContent, @NonNull TextView tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.ivClose = ivClose;
    this.space = space;
    this.tvContent = tvContent;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonBottom2TipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for the detached case: null parent, so no container layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonBottom2TipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from parent when one is given. Adding the view is done by hand below,
    // so the binding root stays the inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.dialog_common_bottom2_tip, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonBottom2TipBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error message.
    int id;
    missingId: {
      // Children are checked in this order and the first absent one ends the search. A layout
      // lacking both btn_left and tv_title reports btn_left.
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

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be a LinearLayout or a
      // subclass of it.
      return new DialogCommonBottom2TipBinding((LinearLayout) rootView, btnLeft, btnRight, ivClose,
          space, tvContent, tvTip, tvTitle);
    }
    // Converts the failing integer ID into its full resource name, package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
