/*
 * Inflates the item_sound_txt layout, or wraps an existing one, and exposes its LinearLayoutCompat
 * root and two text views. inflate passes the view to bind. bind finds tv_item_result, then
 * tv_item_voice, and throws a NullPointerException naming the first one absent.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.ai.R;

public final class ItemSoundTxtBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Same object as rootView, since the layout's root carries this id.
   */
  @NonNull
  public final LinearLayoutCompat itemSoundLl;

  @NonNull
  public final TextView tvItemResult;

  @NonNull
  public final TextView tvItemVoice;

  private ItemSoundTxtBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat itemSoundLl, @NonNull TextView tvItemResult,
      @NonNull TextView tvItemVoice) {
    this.rootView = rootView;
    this.itemSoundLl = itemSoundLl;
    this.tvItemResult = tvItemResult;
    this.tvItemVoice = tvItemVoice;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSoundTxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSoundTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation: parent, if any, only sets layout params. attachToParent true with a
    // null parent would throw at addView.
    View root = inflater.inflate(R.layout.item_sound_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSoundTxtBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // A root that is not a LinearLayoutCompat fails here with ClassCastException, before either
      // child is searched.
      LinearLayoutCompat itemSoundLl = (LinearLayoutCompat) rootView;

      id = R.id.tv_item_result;
      TextView tvItemResult = ViewBindings.findChildViewById(rootView, id);
      if (tvItemResult == null) {
        break missingId;
      }

      id = R.id.tv_item_voice;
      TextView tvItemVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVoice == null) {
        break missingId;
      }

      // Reached only after both lookups returned non-null, so every field of the new binding is
      // set.
      return new ItemSoundTxtBinding((LinearLayoutCompat) rootView, itemSoundLl, tvItemResult,
          tvItemVoice);
    }
    // id still holds the failed lookup's id, for example R.id.tv_item_voice when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
