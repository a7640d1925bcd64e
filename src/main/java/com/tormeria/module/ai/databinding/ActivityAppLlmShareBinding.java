/*
 * Binds the ten child views of the activity_app_llm_share layout to typed fields so that callers
 * can reach them without their own findViewById calls. inflate creates the view tree and hands it
 * to bind, which looks up each required ID in a fixed order. A binding exists only when every
 * lookup succeeded, so each public field is non-null. If any view is absent, construction stops at
 * the first gap and a NullPointerException carries that view's resource name. The root layout is
 * kept private and returned by getRoot.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.ai.R;

public final class ActivityAppLlmShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ImageView shareLogo;

  @NonNull
  public final MyTitleBar topBar;

  @NonNull
  public final AppCompatTextView tvTime;

  @NonNull
  public final AppCompatTextView tvUserName;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private ActivityAppLlmShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull TextView btnShare,
      @NonNull AppCompatImageView ivAvatar, @NonNull ImageView ivQr,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView recyclerview,
      @NonNull ImageView shareLogo, @NonNull MyTitleBar topBar, @NonNull AppCompatTextView tvTime,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.btnShare = btnShare;
    this.ivAvatar = ivAvatar;
    this.ivQr = ivQr;
    this.nestedScrollView = nestedScrollView;
    this.recyclerview = recyclerview;
    this.shareLogo = shareLogo;
    this.topBar = topBar;
    this.tvTime = tvTime;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppLlmShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent container and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppLlmShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false makes inflate return the new root rather than
    // the parent; a manual addView then attaches it when asked. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_llm_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppLlmShareBinding bind(@NonNull View rootView) {
    // Each step stores the ID before searching, so a break out of the labeled block leaves id
    // naming the first view not found; later lookups are skipped. For instance, if avatar_layout
    // exists but btnShare does not, id is R.id.btnShare when the block exits.
    int id;
    missingId: {
      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.btnShare;
      TextView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivQr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.share_logo;
      ImageView shareLogo = ViewBindings.findChildViewById(rootView, id);
      if (shareLogo == null) {
        break missingId;
      }

      id = R.id.topBar;
      MyTitleBar topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvTime;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a layout whose root has another type fails here
      // with ClassCastException even though all ten children were found.
      return new ActivityAppLlmShareBinding((ConstraintLayout) rootView, avatarLayout, btnShare,
          ivAvatar, ivQr, nestedScrollView, recyclerview, shareLogo, topBar, tvTime, tvUserName);
    }
    // getResourceName turns the numeric ID into its readable resource name so that the exception
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
