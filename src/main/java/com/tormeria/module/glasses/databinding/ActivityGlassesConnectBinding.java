/*
 * Turns the connect screen's layout into typed references to its views. inflate builds the view
 * tree, and bind looks up nine child views by id in a fixed order: a FrameLayout, four image
 * views, the title bar and three text views. The private constructor stores these in final public
 * fields, which the screen code reads after binding. getRoot returns the ConstraintLayout that
 * contains them all, and it is the only way to reach that root from outside.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesConnectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentLayout;

    @NonNull
    public final AppCompatImageView ivBleState;

    @NonNull
    public final AppCompatImageView ivConnectState;

    @NonNull
    public final AppCompatImageView ivFlag;

    @NonNull
    public final AppCompatImageView ivGifConnect;

    @NonNull
    public final MyTitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvBleState;

    @NonNull
    public final AppCompatTextView tvStatus;

    @NonNull
    public final AppCompatTextView tvTip;

    private ActivityGlassesConnectBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout fragmentLayout, @NonNull AppCompatImageView ivBleState,
        @NonNull AppCompatImageView ivConnectState, @NonNull AppCompatImageView ivFlag,
        @NonNull AppCompatImageView ivGifConnect, @NonNull MyTitleBar titleBar,
        @NonNull AppCompatTextView tvBleState, @NonNull AppCompatTextView tvStatus,
        @NonNull AppCompatTextView tvTip) {
      this.rootView = rootView;
      this.fragmentLayout = fragmentLayout;
      this.ivBleState = ivBleState;
      this.ivConnectState = ivConnectState;
      this.ivFlag = ivFlag;
      this.ivGifConnect = ivGifConnect;
      this.titleBar = titleBar;
      this.tvBleState = tvBleState;
      this.tvStatus = tvStatus;
      this.tvTip = tvTip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityGlassesConnectBinding inflate(@NonNull LayoutInflater inflater) {
      // A convenience overload with no parent, so the root's own layout params are not resolved
      // against a container.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGlassesConnectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The third argument is false so the inflater never attaches the view itself. The parent is
      // still used to build layout params, and attaching happens below only when attachToParent is
      // true, which needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_glasses_connect, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityGlassesConnectBinding bind(@NonNull View rootView) {
      // A missing view breaks out with its id, which names it in the exception.
      int id;
      // Lookups run in the order the fields are declared, and the first null ends the block, so
      // only that id is reported even if later views are missing too. For example, if iv_flag is
      // absent, fragment_layout, iv_ble_state and iv_connect_state are found, id stays at
      // R.id.iv_flag, and the message names that id.
      missingId: {
        id = R.id.fragment_layout;
        FrameLayout fragmentLayout = ViewBindings.findChildViewById(rootView, id);
        if (fragmentLayout == null) {
          break missingId;
        }

        id = R.id.iv_ble_state;
        AppCompatImageView ivBleState = ViewBindings.findChildViewById(rootView, id);
        if (ivBleState == null) {
          break missingId;
        }

        id = R.id.iv_connect_state;
        AppCompatImageView ivConnectState = ViewBindings.findChildViewById(rootView, id);
        if (ivConnectState == null) {
          break missingId;
        }

        id = R.id.iv_flag;
        AppCompatImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
        if (ivFlag == null) {
          break missingId;
        }

        id = R.id.iv_gif_connect;
        AppCompatImageView ivGifConnect = ViewBindings.findChildViewById(rootView, id);
        if (ivGifConnect == null) {
          break missingId;
        }

        id = R.id.title_bar;
        MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) {
          break missingId;
        }

        id = R.id.tv_ble_state;
        AppCompatTextView tvBleState = ViewBindings.findChildViewById(rootView, id);
        if (tvBleState == null) {
          break missingId;
        }

        id = R.id.tv_status;
        AppCompatTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
        if (tvStatus == null) {
          break missingId;
        }

        id = R.id.tv_tip;
        AppCompatTextView tvTip = ViewBindings.findChildViewById(rootView, id);
        if (tvTip == null) {
          break missingId;
        }

        // Reached only when all nine lookups found a view. The cast requires the layout's root to
        // be a ConstraintLayout, or ClassCastException is thrown.
        return new ActivityGlassesConnectBinding((ConstraintLayout) rootView, fragmentLayout,
            ivBleState, ivConnectState, ivFlag, ivGifConnect, titleBar, tvBleState, tvStatus,
            tvTip);
      }
      // getResourceName turns the int id back into its full package:type/entry name, such as one
      // ending in id/iv_flag, so the exception names the view the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
