/*
 * Inflates the item_app_llm_result_music layout, or wraps an existing one, and exposes its root,
 * two image views and two text views. Creation goes through inflate, which calls bind, or through
 * bind directly. bind checks four child ids in order and throws a NullPointerException naming the
 * first one absent, so any binding that is returned has every field filled.
 */
package com.tormeria.module.ai.databinding;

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

import com.tormeria.module.ai.R;

public final class ItemAppLlmResultMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; the layout's root is published under its own id name.
   */
  @NonNull
  public final ConstraintLayout clResultMusic;

  @NonNull
  public final AppCompatImageView ivNotSelect;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final AppCompatTextView tvMusicName;

  @NonNull
  public final AppCompatTextView tvMusicSinger;

  private ItemAppLlmResultMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clResultMusic, @NonNull AppCompatImageView ivNotSelect,
      @NonNull AppCompatImageView ivPlay, @NonNull AppCompatTextView tvMusicName,
      @NonNull AppCompatTextView tvMusicSinger) {
    this.rootView = rootView;
    this.clResultMusic = clResultMusic;
    this.ivNotSelect = ivNotSelect;
    this.ivPlay = ivPlay;
    this.tvMusicName = tvMusicName;
    this.tvMusicSinger = tvMusicSinger;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppLlmResultMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppLlmResultMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only supplies layout params. Attaching below with a null
    // parent would throw, so attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.item_app_llm_result_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppLlmResultMusicBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // The lookups run iv_not_select, iv_play, tv_music_name, tv_music_singer. If both text views
    // were missing, the break after tv_music_name fires first and only that id is reported.
    missingId: {
      ConstraintLayout clResultMusic = (ConstraintLayout) rootView;

      id = R.id.iv_not_select;
      // ViewBindings.findChildViewById searches the views below rootView and returns null when
      // none has the id.
      AppCompatImageView ivNotSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivNotSelect == null) {
        break missingId;
      }

      id = R.id.iv_play;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_music_name;
      AppCompatTextView tvMusicName = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicName == null) {
        break missingId;
      }

      id = R.id.tv_music_singer;
      AppCompatTextView tvMusicSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicSinger == null) {
        break missingId;
      }

      return new ItemAppLlmResultMusicBinding((ConstraintLayout) rootView, clResultMusic,
          ivNotSelect, ivPlay, tvMusicName, tvMusicSinger);
    }
    // id holds whichever lookup broke out, which is why it is assigned before each search rather
    // than after.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
