/*
 * Wraps the item_film_topic layout in a holder with typed fields. The layout is a ConstraintLayout
 * root with two image views (ivSelected, ivTopicBg) and a topic-name text. The inflate overloads
 * inflate the layout and pass the root to bind, which looks the three children up by id in a fixed
 * order. A holder is built only when all three are found, so its fields are never null. The first
 * missing view raises an exception instead.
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

import com.tormeria.module.glasses.R;

public final class ItemFilmTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSelected;

  @NonNull
  public final AppCompatImageView ivTopicBg;

  @NonNull
  public final AppCompatTextView tvTopicName;

  private ItemFilmTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelected, @NonNull AppCompatImageView ivTopicBg,
      @NonNull AppCompatTextView tvTopicName) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.ivTopicBg = ivTopicBg;
    this.tvTopicName = tvTopicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilmTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilmTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent only supplies layout params; attachToParent true with a
    // null parent throws at the addView below.
    View root = inflater.inflate(R.layout.item_film_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilmTopicBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_selected;
      AppCompatImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.iv_topic_bg;
      AppCompatImageView ivTopicBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicBg == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      AppCompatTextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root class throws ClassCastException here,
      // even with all three children found.
      return new ItemFilmTopicBinding((ConstraintLayout) rootView, ivSelected, ivTopicBg,
          tvTopicName);
    }
    // If iv_selected is present but iv_topic_bg and tv_topic_name are not, the message names
    // iv_topic_bg, the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
