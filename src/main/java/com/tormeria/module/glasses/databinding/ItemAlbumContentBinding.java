/*
 * Wraps the item_album_content layout in a holder with typed fields. The layout is a CardView root
 * with two image views, a Lottie animation view and a video-duration text. The inflate overloads
 * inflate the layout and hand its root to bind, which callers may also use on a root they inflated
 * themselves. bind resolves the four children in declaration order and constructs the holder only
 * after all are found. So no public field of an instance is null.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormeria.module.glasses.R;

public final class ItemAlbumContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAlbum;

  @NonNull
  public final AppCompatImageView ivSelectStatus;

  @NonNull
  public final LottieAnimationView ivUpgradeAnim;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  private ItemAlbumContentBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivAlbum,
      @NonNull AppCompatImageView ivSelectStatus, @NonNull LottieAnimationView ivUpgradeAnim,
      @NonNull AppCompatTextView tvVideoDuration) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivSelectStatus = ivSelectStatus;
    this.ivUpgradeAnim = ivUpgradeAnim;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout_width and layout_height attributes are not
    // turned into layout params at inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. Attaching is left to the addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_album_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_album;
      AppCompatImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      AppCompatImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.iv_upgrade_anim;
      // The result is cast to LottieAnimationView when assigned. A view with this id but another
      // class throws ClassCastException instead of reaching the missing-view error.
      LottieAnimationView ivUpgradeAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeAnim == null) {
        break missingId;
      }

      id = R.id.tv_video_duration;
      AppCompatTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView; any other root class throws
      // ClassCastException here.
      return new ItemAlbumContentBinding((CardView) rootView, ivAlbum, ivSelectStatus, ivUpgradeAnim,
          tvVideoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
