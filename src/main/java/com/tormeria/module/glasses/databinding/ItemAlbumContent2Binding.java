/*
 * Wraps the item_album_content2 layout in a holder with typed fields. The layout is a CardView
 * root holding two image views and a video-duration text. Both inflate overloads end in bind, and
 * bind can also take a root inflated elsewhere. bind fetches the three children by id in a fixed
 * order and builds the holder only when all are found, so no field of an instance is null.
 * Otherwise it throws before constructing anything.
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

public final class ItemAlbumContent2Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivAlbum;

  @NonNull
  public final AppCompatImageView ivSelectStatus;

  @NonNull
  public final AppCompatTextView tvVideoDuration;

  private ItemAlbumContent2Binding(@NonNull CardView rootView, @NonNull AppCompatImageView ivAlbum,
      @NonNull AppCompatImageView ivSelectStatus, @NonNull AppCompatTextView tvVideoDuration) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.ivSelectStatus = ivSelectStatus;
    this.tvVideoDuration = tvVideoDuration;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAlbumContent2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAlbumContent2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the add is done
    // below. As a result, attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_album_content2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAlbumContent2Binding bind(@NonNull View rootView) {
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

      id = R.id.tv_video_duration;
      AppCompatTextView tvVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDuration == null) {
        break missingId;
      }

      return new ItemAlbumContent2Binding((CardView) rootView, ivAlbum, ivSelectStatus,
          tvVideoDuration);
    }
    // This is reached only by a break, with id still holding the first absent view. If iv_album
    // and tv_video_duration are both missing, the message names iv_album because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
