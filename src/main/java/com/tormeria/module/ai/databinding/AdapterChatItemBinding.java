/*
 * Binds the adapter_chat_item layout to typed view references. inflate turns the layout into a
 * view tree and passes its root to bind. bind looks up fourteen child views by ID and hands them,
 * with the ConstraintLayout root, to the private constructor. Once an instance exists, every
 * public field holds a non-null view and getRoot returns the top of the tree. If any required
 * child is absent, bind throws before any instance is made, naming the first absent ID in lookup
 * order.
 */
package com.tormeria.module.ai.databinding;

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

import com.airbnb.lottie.LottieAnimationView;
import com.tormeria.module.ai.R;

public final class AdapterChatItemBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is private and reached only through getRoot, whose
   * ConstraintLayout return type narrows the ViewBinding signature.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemHsChatAnLayout;

  @NonNull
  public final AppCompatImageView itemHsChatCopy;

  @NonNull
  public final AppCompatTextView itemHsChatGptContent;

  @NonNull
  public final ConstraintLayout itemHsChatGptContentLayout;

  /**
   * One of two LottieAnimationView fields. This one is bound to item_hs_chat_loading, while
   * itemQsChatLoading below is bound to item_qs_chat_loading, so they are separate views.
   */
  @NonNull
  public final LottieAnimationView itemHsChatLoading;

  @NonNull
  public final ConstraintLayout itemHsChatQtLayout;

  @NonNull
  public final AppCompatImageView itemHsChatReset;

  @NonNull
  public final AppCompatTextView itemHsChatUserContent;

  @NonNull
  public final FrameLayout itemHsChatUserContentLayout;

  @NonNull
  public final AppCompatImageView itemHsChatVoice;

  @NonNull
  public final LottieAnimationView itemQsChatLoading;

  @NonNull
  public final AppCompatImageView ivChatUser;

  @NonNull
  public final AppCompatImageView ivRobot;

  /**
   * Typed as plain View, so the layout may use any view class for space_view; bind checks only
   * that it is present.
   */
  @NonNull
  public final View spaceView;

  /**
   * Private, so bind is the only way to get an instance, and it passes a checked non-null view for
   * every parameter. The argument order in bind's final call must match this parameter list.
   */
  private AdapterChatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemHsChatAnLayout, @NonNull AppCompatImageView itemHsChatCopy,
      @NonNull AppCompatTextView itemHsChatGptContent,
      @NonNull ConstraintLayout itemHsChatGptContentLayout,
      @NonNull LottieAnimationView itemHsChatLoading, @NonNull ConstraintLayout itemHsChatQtLayout,
      @NonNull AppCompatImageView itemHsChatReset,
      @NonNull AppCompatTextView itemHsChatUserContent,
      @NonNull FrameLayout itemHsChatUserContentLayout, @NonNull AppCompatImageView itemHsChatVoice,
      @NonNull LottieAnimationView itemQsChatLoading, @NonNull AppCompatImageView ivChatUser,
      @NonNull AppCompatImageView ivRobot, @NonNull View spaceView) {
    this.rootView = rootView;
    this.itemHsChatAnLayout = itemHsChatAnLayout;
    this.itemHsChatCopy = itemHsChatCopy;
    this.itemHsChatGptContent = itemHsChatGptContent;
    this.itemHsChatGptContentLayout = itemHsChatGptContentLayout;
    this.itemHsChatLoading = itemHsChatLoading;
    this.itemHsChatQtLayout = itemHsChatQtLayout;
    this.itemHsChatReset = itemHsChatReset;
    this.itemHsChatUserContent = itemHsChatUserContent;
    this.itemHsChatUserContentLayout = itemHsChatUserContentLayout;
    this.itemHsChatVoice = itemHsChatVoice;
    this.itemQsChatLoading = itemQsChatLoading;
    this.ivChatUser = ivChatUser;
    this.ivRobot = ivRobot;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_ attributes on the root element are not turned into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the call returns the inflated root
    // itself rather than the parent. The parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.adapter_chat_item, parent, false);
    // Attaching by hand needs a non-null parent; with attachToParent true and a null parent, the
    // addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterChatItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching, so when a break leaves the block, id still
    // holds the ID that was not found. Lookups stop at the first miss.
    missingId: {
      id = R.id.item_hs_chat_an_layout;
      // Searches rootView's descendants for this ID and returns null when none matches, which is
      // the case the break tests for.
      ConstraintLayout itemHsChatAnLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatAnLayout == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_copy;
      AppCompatImageView itemHsChatCopy = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatCopy == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_gpt_content;
      AppCompatTextView itemHsChatGptContent = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatGptContent == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_gpt_content_layout;
      ConstraintLayout itemHsChatGptContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatGptContentLayout == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_loading;
      LottieAnimationView itemHsChatLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatLoading == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_qt_layout;
      ConstraintLayout itemHsChatQtLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatQtLayout == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_reset;
      AppCompatImageView itemHsChatReset = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatReset == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_user_content;
      AppCompatTextView itemHsChatUserContent = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatUserContent == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_user_content_layout;
      FrameLayout itemHsChatUserContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatUserContentLayout == null) {
        break missingId;
      }

      id = R.id.item_hs_chat_voice;
      AppCompatImageView itemHsChatVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemHsChatVoice == null) {
        break missingId;
      }

      id = R.id.item_qs_chat_loading;
      LottieAnimationView itemQsChatLoading = ViewBindings.findChildViewById(rootView, id);
      if (itemQsChatLoading == null) {
        break missingId;
      }

      id = R.id.iv_chat_user;
      AppCompatImageView ivChatUser = ViewBindings.findChildViewById(rootView, id);
      if (ivChatUser == null) {
        break missingId;
      }

      id = R.id.iv_robot;
      AppCompatImageView ivRobot = ViewBindings.findChildViewById(rootView, id);
      if (ivRobot == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException for any other root view.
      return new AdapterChatItemBinding((ConstraintLayout) rootView, itemHsChatAnLayout,
          itemHsChatCopy, itemHsChatGptContent, itemHsChatGptContentLayout, itemHsChatLoading,
          itemHsChatQtLayout, itemHsChatReset, itemHsChatUserContent, itemHsChatUserContentLayout,
          itemHsChatVoice, itemQsChatLoading, ivChatUser, ivRobot, spaceView);
    }
    // Example: if item_hs_chat_copy is absent, the block breaks right after the second lookup with
    // id equal to R.id.item_hs_chat_copy. The message then ends with that resource's name in the
    // package:id/item_hs_chat_copy form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
