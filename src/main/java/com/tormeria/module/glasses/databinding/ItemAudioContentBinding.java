/*
 * Wraps the item_audio_content layout in a holder with typed fields. The layout is a CardView root
 * with five image views and three text views. The inflate overloads inflate the layout and give
 * its root to bind, which also accepts a root the caller inflated. bind fetches the eight children
 * one after another in a fixed order. The first one not found stops the search and causes an
 * exception naming it, so a holder is only built with all eight fields set. The fields are final,
 * so an instance keeps the views it was bound to.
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

public final class ItemAudioContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivCalendar;

  @NonNull
  public final AppCompatImageView ivRename;

  @NonNull
  public final AppCompatImageView ivSelectStatus;

  @NonNull
  public final AppCompatImageView ivTime;

  @NonNull
  public final AppCompatTextView tvCalendar;

  @NonNull
  public final AppCompatTextView tvName;

  @NonNull
  public final AppCompatTextView tvTime;

  private ItemAudioContentBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivAudio,
      @NonNull AppCompatImageView ivCalendar, @NonNull AppCompatImageView ivRename,
      @NonNull AppCompatImageView ivSelectStatus, @NonNull AppCompatImageView ivTime,
      @NonNull AppCompatTextView tvCalendar, @NonNull AppCompatTextView tvName,
      @NonNull AppCompatTextView tvTime) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivCalendar = ivCalendar;
    this.ivRename = ivRename;
    this.ivSelectStatus = ivSelectStatus;
    this.ivTime = ivTime;
    this.tvCalendar = tvCalendar;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_width and layout_height are not turned into layout
    // params during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the add is done by the addView below; attachToParent true with
    // a null parent throws there.
    View root = inflater.inflate(R.layout.item_audio_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioContentBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      AppCompatImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.iv_rename;
      AppCompatImageView ivRename = ViewBindings.findChildViewById(rootView, id);
      if (ivRename == null) {
        break missingId;
      }

      id = R.id.iv_select_status;
      AppCompatImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = R.id.iv_time;
      AppCompatImageView ivTime = ViewBindings.findChildViewById(rootView, id);
      if (ivTime == null) {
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

      id = R.id.tv_time;
      AppCompatTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; a root of another class throws
      // ClassCastException here.
      return new ItemAudioContentBinding((CardView) rootView, ivAudio, ivCalendar, ivRename,
          ivSelectStatus, ivTime, tvCalendar, tvName, tvTime);
    }
    // This is reached only by a break, and id then holds the first missing view. If iv_rename and
    // tv_time are both absent, iv_rename is reported, as the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
