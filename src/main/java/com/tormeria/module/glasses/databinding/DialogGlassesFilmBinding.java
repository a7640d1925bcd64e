/*
 * Wraps the dialog_glasses_film layout, whose root is a ConstraintLayout, and exposes ivClose, the
 * LottieAnimationView lavFilm, two tip text views and viewLine as public final fields. inflate
 * creates the view tree and forwards it to bind, which resolves each child by ID in field order
 * and alone calls the private constructor. An instance therefore exists only when all five
 * children were found under the given root.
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

import com.airbnb.lottie.LottieAnimationView;
import com.tormeria.module.glasses.R;

public final class DialogGlassesFilmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * If the view under lav_film is not a LottieAnimationView, the assignment in bind fails with
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LottieAnimationView lavFilm;

  @NonNull
  public final AppCompatTextView tvFilmTip1;

  @NonNull
  public final AppCompatTextView tvFilmTip2;

  @NonNull
  public final View viewLine;

  private DialogGlassesFilmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull LottieAnimationView lavFilm,
      @NonNull AppCompatTextView tvFilmTip1, @NonNull AppCompatTextView tvFilmTip2,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lavFilm = lavFilm;
    this.tvFilmTip1 = tvFilmTip1;
    this.tvFilmTip2 = tvFilmTip2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlassesFilmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ size attributes are ignored until it is added to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlassesFilmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the layout's root, not the parent, comes back; a non-null
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_glasses_film, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlassesFilmBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Lookup order decides which ID is reported when several are missing: with both tv_film_tip1
    // and tv_film_tip2 absent, only tv_film_tip1 is named because the break happens at the first
    // null.
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lav_film;
      LottieAnimationView lavFilm = ViewBindings.findChildViewById(rootView, id);
      if (lavFilm == null) {
        break missingId;
      }

      id = R.id.tv_film_tip1;
      AppCompatTextView tvFilmTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmTip1 == null) {
        break missingId;
      }

      id = R.id.tv_film_tip2;
      AppCompatTextView tvFilmTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilmTip2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogGlassesFilmBinding((ConstraintLayout) rootView, ivClose, lavFilm,
          tvFilmTip1, tvFilmTip2, viewLine);
    }
    // Resources.NotFoundException is thrown here instead if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
