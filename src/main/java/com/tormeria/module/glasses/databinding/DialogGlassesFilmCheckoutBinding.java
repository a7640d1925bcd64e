/*
 * Binds the dialog_glasses_film_checkout layout, a ConstraintLayout root with one required
 * LottieAnimationView under lav_film. inflate builds the tree and hands it to bind, which looks up
 * that single view and calls the private constructor only when it is present.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tormeria.module.glasses.R;

public final class DialogGlassesFilmCheckoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavFilm;

  private DialogGlassesFilmCheckoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavFilm) {
    this.rootView = rootView;
    this.lavFilm = lavFilm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGlassesFilmCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGlassesFilmCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root is returned; a non-null parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_glasses_film_checkout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGlassesFilmCheckoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // With one lookup, id is always R.id.lav_film when the break runs, so a failure can only name
    // that view.
    missingId: {
      id = R.id.lav_film;
      LottieAnimationView lavFilm = ViewBindings.findChildViewById(rootView, id);
      if (lavFilm == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new DialogGlassesFilmCheckoutBinding((ConstraintLayout) rootView, lavFilm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
