/*
 * Wraps the item_audio_clone layout in a holder with typed fields. The layout is a CardView root
 * with three image views (ivAudio, ivOperate, ivPlay) and two texts (tvCalendar, tvName). Either
 * inflate overload inflates the layout and passes its root to bind, and bind can also take a root
 * inflated elsewhere. bind finds the five children in a fixed order and returns a holder only once
 * all are present, throwing otherwise, so fields of any instance are never null.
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

import com.tormeria.module.glasses.R;

public final class ItemAudioCloneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivOperate;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatTextView tvCalendar;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemAudioCloneBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivAudio,
      @NonNull AppCompatImageView ivOperate, @NonNull AppCompatImageView ivPlay,
      @NonNull AppCompatTextView tvCalendar, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivOperate = ivOperate;
    this.ivPlay = ivPlay;
    this.tvCalendar = tvCalendar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioCloneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioCloneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. Attaching is left to the addView below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_audio_clone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioCloneBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_operate;
      AppCompatImageView ivOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivOperate == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      AppCompatTextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a CardView makes this cast throw ClassCastException, even though every
      // child was found.
      return new ItemAudioCloneBinding((CardView) rootView, ivAudio, ivOperate, ivPlay, tvCalendar,
          tvName);
    }
    // id holds the first id whose lookup returned null. With iv_play and tv_name both absent,
    // iv_play is reported, since the search stops at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
