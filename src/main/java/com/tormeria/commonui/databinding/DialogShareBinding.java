/*
 * Wraps the dialog_share layout in typed fields: a LinearLayoutCompat root plus five
 * LinearLayoutCompat rows named llCancel, llOther, llQq, llWechat and llWechatPyq. Each inflate
 * overload builds the view tree and passes its root to bind. bind finds every row by ID and either
 * returns a fully populated binding or throws, so callers never see a null field. Fields are final
 * and set once, so the references stay tied to the tree they were found in.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class DialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llCancel;

  @NonNull
  public final LinearLayoutCompat llOther;

  @NonNull
  public final LinearLayoutCompat llQq;

  @NonNull
  public final LinearLayoutCompat llWechat;

  @NonNull
  public final LinearLayoutCompat llWechatPyq;

  private DialogShareBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llCancel, @NonNull LinearLayoutCompat llOther,
      @NonNull LinearLayoutCompat llQq, @NonNull LinearLayoutCompat llWechat,
      @NonNull LinearLayoutCompat llWechatPyq) {
    this.rootView = rootView;
    this.llCancel = llCancel;
    this.llOther = llOther;
    this.llQq = llQq;
    this.llWechat = llWechat;
    this.llWechatPyq = llWechatPyq;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from a container and nothing is attached; the
    // caller adds getRoot() where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the add happens by hand below, so parent can
    // supply LayoutParams either way; passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before every lookup so that after a break it still names the view that was not
    // found; lookups run top to bottom, so if both ll_cancel and ll_qq are absent the message
    // reports ll_cancel.
    missingId: {
      id = R.id.ll_cancel;
      LinearLayoutCompat llCancel = ViewBindings.findChildViewById(rootView, id);
      if (llCancel == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayoutCompat llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_qq;
      LinearLayoutCompat llQq = ViewBindings.findChildViewById(rootView, id);
      if (llQq == null) {
        break missingId;
      }

      id = R.id.ll_wechat;
      LinearLayoutCompat llWechat = ViewBindings.findChildViewById(rootView, id);
      if (llWechat == null) {
        break missingId;
      }

      id = R.id.ll_wechat_pyq;
      LinearLayoutCompat llWechatPyq = ViewBindings.findChildViewById(rootView, id);
      if (llWechatPyq == null) {
        break missingId;
      }

      return new DialogShareBinding((LinearLayoutCompat) rootView, llCancel, llOther, llQq,
          llWechat, llWechatPyq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
