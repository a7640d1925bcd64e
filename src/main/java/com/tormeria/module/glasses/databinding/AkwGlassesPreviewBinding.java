/*
 * Binds the akw_glasses_preview layout. inflate builds the view tree, and bind then looks up five
 * required child views by id, in a fixed order, before it builds the binding. A missing id ends in
 * a NullPointerException that names it. The root ConstraintLayout fills two fields, rootView and
 * clPreview, which refer to the same object.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormeria.module.glasses.R;
import com.tormeria.module.glasses.view.RtspVideoView;

public final class AkwGlassesPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSurface;

  /**
   * The same object as rootView, not a separate child, because bind assigns the cast root here.
   */
  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final FrameLayout flPreviewClose;

  @NonNull
  public final LottieAnimationView lavConning;

  @NonNull
  public final LinearLayoutCompat llPreviewLoading;

  @NonNull
  public final RtspVideoView rtspPlayView;

  /**
   * Stores views that bind has already resolved, without checking them again.
   */
  private AkwGlassesPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSurface, @NonNull ConstraintLayout clPreview,
      @NonNull FrameLayout flPreviewClose, @NonNull LottieAnimationView lavConning,
      @NonNull LinearLayoutCompat llPreviewLoading, @NonNull RtspVideoView rtspPlayView) {
    this.rootView = rootView;
    this.cardSurface = cardSurface;
    this.clPreview = clPreview;
    this.flPreviewClose = flPreviewClose;
    this.lavConning = lavConning;
    this.llPreviewLoading = llPreviewLoading;
    this.rtspPlayView = rtspPlayView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AkwGlassesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params when present; it must be non-null if attachToParent is true,
   * because addView is called on it.
   */
  @NonNull
  public static AkwGlassesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.akw_glasses_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, since it is cast both for clPreview and for the
   * constructor's root.
   */
  @NonNull
  public static AkwGlassesPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.card_surface;
      CardView cardSurface = ViewBindings.findChildViewById(rootView, id);
      if (cardSurface == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for: findChildViewById looks only through
      // the root's descendants, so a lookup for the root's own id would return null. No check is
      // needed, and id keeps R.id.card_surface until the next assignment.
      ConstraintLayout clPreview = (ConstraintLayout) rootView;

      id = R.id.fl_preview_close;
      FrameLayout flPreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (flPreviewClose == null) {
        break missingId;
      }

      id = R.id.lav_conning;
      LottieAnimationView lavConning = ViewBindings.findChildViewById(rootView, id);
      if (lavConning == null) {
        break missingId;
      }

      id = R.id.ll_preview_loading;
      LinearLayoutCompat llPreviewLoading = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewLoading == null) {
        break missingId;
      }

      // Checked last, so a layout missing both card_surface and rtsp_play_view reports only
      // card_surface.
      id = R.id.rtsp_play_view;
      RtspVideoView rtspPlayView = ViewBindings.findChildViewById(rootView, id);
      if (rtspPlayView == null) {
        break missingId;
      }

      return new AkwGlassesPreviewBinding((ConstraintLayout) rootView, cardSurface, clPreview,
          flPreviewClose, lavConning, llPreviewLoading, rtspPlayView);
    }
    // For a missing lav_conning, id holds R.id.lav_conning and the message ends in id/lav_conning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
