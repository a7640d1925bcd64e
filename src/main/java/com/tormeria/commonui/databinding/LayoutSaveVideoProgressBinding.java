/*
 * Binds the save-video progress layout, whose root is a RelativeLayout. inflate creates the tree
 * from layout_save_video_progress and passes the root to bind. bind looks up eight descendants by
 * id, aliases the root as the container field and builds the binding. Either every field is set to
 * a non-null view or bind throws, so callers may use all fields without checks.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class LayoutSaveVideoProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSaveVideoSuccess;

  @NonNull
  public final LinearLayoutCompat layoutSaveVideo;

  /**
   * Not a separate view: bind assigns the root itself here, so this field and getRoot return the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout layoutSaveVideoContainer;

  @NonNull
  public final LinearLayoutCompat layoutSaveVideoShare;

  @NonNull
  public final ProgressBar pbSaveVideo;

  @NonNull
  public final TextView tvSaveVideoCancel;

  @NonNull
  public final TextView tvSaveVideoProgress;

  @NonNull
  public final TextView tvText;

  private LayoutSaveVideoProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ImageView ivSaveVideoSuccess,
      @NonNull LinearLayoutCompat layoutSaveVideo,
      @NonNull RelativeLayout layoutSaveVideoContainer,
      @NonNull LinearLayoutCompat layoutSaveVideoShare, @NonNull ProgressBar pbSaveVideo,
      @NonNull TextView tvSaveVideoCancel, @NonNull TextView tvSaveVideoProgress,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSaveVideoSuccess = ivSaveVideoSuccess;
    this.layoutSaveVideo = layoutSaveVideo;
    this.layoutSaveVideoContainer = layoutSaveVideoContainer;
    this.layoutSaveVideoShare = layoutSaveVideoShare;
    this.pbSaveVideo = pbSaveVideo;
    this.tvSaveVideoCancel = tvSaveVideoCancel;
    this.tvSaveVideoProgress = tvSaveVideoProgress;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater drops layout attributes on the layout's root element. The root
   * gets layout params only when it is added to a parent later.
   */
  @NonNull
  public static LayoutSaveVideoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSaveVideoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than the
    // parent. The explicit addView then attaches it, which needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_save_video_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSaveVideoProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_save_video_success;
      ImageView ivSaveVideoSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveVideoSuccess == null) {
        break missingId;
      }

      id = R.id.layout_save_video;
      LinearLayoutCompat layoutSaveVideo = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaveVideo == null) {
        break missingId;
      }

      // Taken from the root, not looked up. The cast throws ClassCastException if the root is not
      // a RelativeLayout, though only after the three lookups above have passed.
      RelativeLayout layoutSaveVideoContainer = (RelativeLayout) rootView;

      id = R.id.layout_save_video_share;
      LinearLayoutCompat layoutSaveVideoShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutSaveVideoShare == null) {
        break missingId;
      }

      id = R.id.pb_save_video;
      ProgressBar pbSaveVideo = ViewBindings.findChildViewById(rootView, id);
      if (pbSaveVideo == null) {
        break missingId;
      }

      id = R.id.tv_save_video_cancel;
      TextView tvSaveVideoCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveVideoCancel == null) {
        break missingId;
      }

      id = R.id.tv_save_video_progress;
      TextView tvSaveVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveVideoProgress == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts yield the same object.
      return new LayoutSaveVideoProgressBinding((RelativeLayout) rootView, ivIcon,
          ivSaveVideoSuccess, layoutSaveVideo, layoutSaveVideoContainer, layoutSaveVideoShare,
          pbSaveVideo, tvSaveVideoCancel, tvSaveVideoProgress, tvText);
    }
    // The id left from the failed step gives the message. For example, a missing progress bar
    // yields a name ending in id/pb_save_video, and later ids such as tv_text are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
