/*
 * Turns the connection-tip layout into typed references to its views. inflate builds the view
 * tree, and bind finds one image view, the title bar and three text views by id. The private
 * constructor stores these in final public fields that the screen reads after binding. getRoot
 * returns the ConstraintLayout root.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesConnectTipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivTip;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvNext;

    @NonNull
    public final AppCompatTextView tvTip;

    @NonNull
    public final AppCompatTextView tvTip2;

    private ActivityGlassesConnectTipBinding(@NonNull ConstraintLayout rootView,
        @NonNull AppCompatImageView ivTip, @NonNull MyTitleBar titleBar,
        @NonNull AppCompatTextView tvNext, @NonNull AppCompatTextView tvTip,
        @NonNull AppCompatTextView tvTip2) {
      this.rootView = rootView;
      this.ivTip = ivTip;
      this.titleBar = titleBar;
      this.tvNext = tvNext;
      this.tvTip = tvTip;
      this.tvTip2 = tvTip2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityGlassesConnectTipBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent. The root's layout params from the layout file then have no
      // container to be resolved against.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesConnectTipBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // false keeps the inflater from attaching, but parent still shapes the root's layout params.
      // The view is attached manually below only when attachToParent is true, and parent must then
      // be non-null.
      View root = inflater.inflate(R.layout.activity_glasses_connect_tip, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityGlassesConnectTipBinding bind(@NonNull View rootView) {
      // A missing view breaks out with its id, which names it in the exception.
      int id;
      // The five lookups run in field order and stop at the first miss. For example, if tv_next is
      // absent, iv_tip and title_bar are found, id is left at R.id.tv_next, and the thrown message
      // carries that resource name. tv_tip and tv_tip2 are not checked.
      missingId: {
        id = R.id.iv_tip;
        AppCompatImageView ivTip = ViewBindings.findChildViewById(rootView, id);
        if (ivTip == null) {
          break missingId;
        }

        id = R.id.title_bar;
        MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }

        id = R.id.tv_next;
        AppCompatTextView tvNext = ViewBindings.findChildViewById(rootView, id);
        if (tvNext == null) {
          break missingId;
        }

        id = R.id.tv_tip;
        AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
        if (tvTip == null) {
          break missingId;
        }

        id = R.id.tv_tip2;
        AppCompatTextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
        if (tvTip2 == null) {
          break missingId;
        }

        // The cast assumes a ConstraintLayout root. A view with any other root type fails here
        // with ClassCastException, even when every child was found.
        return new ActivityGlassesConnectTipBinding((ConstraintLayout) rootView, ivTip, titleBar,
            tvNext, tvTip, tvTip2);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
