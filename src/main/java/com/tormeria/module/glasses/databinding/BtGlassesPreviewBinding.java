/*
 * Binds the bt_glasses_preview layout. inflate builds the view tree, and bind finds five required
 * child views by id, one after another, then passes them to the private constructor. The first id
 * that is not found becomes a NullPointerException. The root ConstraintLayout serves as both
 * rootView and clPreview.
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
import com.tormeria.module.glasses.view.H264SurfaceView;

public final class BtGlassesPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSurface;

  /**
   * Refers to the root itself, because bind casts rootView into this field rather than looking it
   * up.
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
  public final H264SurfaceView surfaceView;

  /**
   * The arguments come only from bind, which has already rejected any null.
   */
  private BtGlassesPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSurface, @NonNull ConstraintLayout clPreview,
      @NonNull FrameLayout flPreviewClose, @NonNull LottieAnimationView lavConning,
      @NonNull LinearLayoutCompat llPreviewLoading, @NonNull H264SurfaceView surfaceView) {
    this.rootView = rootView;
    this.cardSurface = cardSurface;
    this.clPreview = clPreview;
    this.flPreviewClose = flPreviewClose;
    this.lavConning = lavConning;
    this.llPreviewLoading = llPreviewLoading;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BtGlassesPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false and adding afterwards means root is always the layout's own
   * root; attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static BtGlassesPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bt_glasses_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, or the casts for clPreview and the root throw
   * ClassCastException.
   */
  @NonNull
  public static BtGlassesPreviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id left in 'id'.
    int id;
    missingId: {
      id = R.id.card_surface;
      CardView cardSurface = ViewBindings.findChildViewById(rootView, id);
      if (cardSurface == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root cannot be found by its own id;
      // it is cast instead, and id is left holding R.id.card_surface.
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

      // Checked last, so it is reported only when all four earlier ids were found.
      id = R.id.surface_view;
      H264SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      return new BtGlassesPreviewBinding((ConstraintLayout) rootView, cardSurface, clPreview,
          flPreviewClose, lavConning, llPreviewLoading, surfaceView);
    }
    // If only surface_view is absent, id holds R.id.surface_view and the message ends in
    // id/surface_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
