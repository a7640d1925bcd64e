/*
 * Binds the video share thumbnail layout under a ConstraintLayout root. The inflate overloads
 * inflate layout_video_share_thumbnail, optionally attach it, and pass the root to bind. bind
 * resolves nine descendants by id in field order, including an inner ConstraintLayout and a
 * SquareImageView, and builds the immutable binding only if all are present. The first absent id
 * stops the lookups and is turned into a NullPointerException naming its resource.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.tormeria.commonui.R;
import com.tormeria.commonui.view.SquareImageView;

public final class LayoutVideoShareThumbnailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivVideoShareThumbnailAvatar;

  @NonNull
  public final ImageView ivVideoShareThumbnailBlur;

  @NonNull
  public final ImageView ivVideoShareThumbnailCover;

  @NonNull
  public final ImageView ivVideoShareThumbnailPlay;

  @NonNull
  public final SquareImageView ivVideoShareThumbnailQr;

  /**
   * An inner ConstraintLayout found by id below the root, so it is a different view from the one
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout layoutVideoShareThumbnail;

  @NonNull
  public final TextView tvVideoShareThumbnailDesc;

  @NonNull
  public final TextView tvVideoShareThumbnailTips;

  @NonNull
  public final TextView tvVideoShareThumbnailUsername;

  private LayoutVideoShareThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivVideoShareThumbnailAvatar,
      @NonNull ImageView ivVideoShareThumbnailBlur, @NonNull ImageView ivVideoShareThumbnailCover,
      @NonNull ImageView ivVideoShareThumbnailPlay,
      @NonNull SquareImageView ivVideoShareThumbnailQr,
      @NonNull ConstraintLayout layoutVideoShareThumbnail,
      @NonNull TextView tvVideoShareThumbnailDesc, @NonNull TextView tvVideoShareThumbnailTips,
      @NonNull TextView tvVideoShareThumbnailUsername) {
    this.rootView = rootView;
    this.ivVideoShareThumbnailAvatar = ivVideoShareThumbnailAvatar;
    this.ivVideoShareThumbnailBlur = ivVideoShareThumbnailBlur;
    this.ivVideoShareThumbnailCover = ivVideoShareThumbnailCover;
    this.ivVideoShareThumbnailPlay = ivVideoShareThumbnailPlay;
    this.ivVideoShareThumbnailQr = ivVideoShareThumbnailQr;
    this.layoutVideoShareThumbnail = layoutVideoShareThumbnail;
    this.tvVideoShareThumbnailDesc = tvVideoShareThumbnailDesc;
    this.tvVideoShareThumbnailTips = tvVideoShareThumbnailTips;
    this.tvVideoShareThumbnailUsername = tvVideoShareThumbnailUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attaching; the returned root has no parent yet.
   */
  @NonNull
  public static LayoutVideoShareThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoShareThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes in only as a source of layout params. Attaching happens separately below, so
    // the inflater always returns the root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_share_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoShareThumbnailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The block is left either by the return at its end or by a break. Every break skips all later
    // lookups, so views after the first absent one are never checked.
    missingId: {
      id = R.id.iv_video_share_thumbnail_avatar;
      ShapeableImageView ivVideoShareThumbnailAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoShareThumbnailAvatar == null) {
        break missingId;
      }

      id = R.id.iv_video_share_thumbnail_blur;
      ImageView ivVideoShareThumbnailBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoShareThumbnailBlur == null) {
        break missingId;
      }

      id = R.id.iv_video_share_thumbnail_cover;
      ImageView ivVideoShareThumbnailCover = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoShareThumbnailCover == null) {
        break missingId;
      }

      id = R.id.iv_video_share_thumbnail_play;
      ImageView ivVideoShareThumbnailPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoShareThumbnailPlay == null) {
        break missingId;
      }

      id = R.id.iv_video_share_thumbnail_qr;
      // The declared type drives the generic return of findChildViewById. A view with this id that
      // is not a SquareImageView therefore fails with ClassCastException here, not with the
      // missing-view error.
      SquareImageView ivVideoShareThumbnailQr = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoShareThumbnailQr == null) {
        break missingId;
      }

      id = R.id.layout_video_share_thumbnail;
      // Searched among descendants, so this id must sit on a view inside the root, not on the root
      // element itself.
      ConstraintLayout layoutVideoShareThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoShareThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_video_share_thumbnail_desc;
      TextView tvVideoShareThumbnailDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShareThumbnailDesc == null) {
        break missingId;
      }

      id = R.id.tv_video_share_thumbnail_tips;
      TextView tvVideoShareThumbnailTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShareThumbnailTips == null) {
        break missingId;
      }

      id = R.id.tv_video_share_thumbnail_username;
      TextView tvVideoShareThumbnailUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoShareThumbnailUsername == null) {
        break missingId;
      }

      // Only the root cast is still unchecked at this point; a root that is not a ConstraintLayout
      // throws ClassCastException after all nine lookups succeed.
      return new LayoutVideoShareThumbnailBinding((ConstraintLayout) rootView,
          ivVideoShareThumbnailAvatar, ivVideoShareThumbnailBlur, ivVideoShareThumbnailCover,
          ivVideoShareThumbnailPlay, ivVideoShareThumbnailQr, layoutVideoShareThumbnail,
          tvVideoShareThumbnailDesc, tvVideoShareThumbnailTips, tvVideoShareThumbnailUsername);
    }
    // getResourceName returns the package:type/entry form, so a missing username view gives a
    // message ending in id/tv_video_share_thumbnail_username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
