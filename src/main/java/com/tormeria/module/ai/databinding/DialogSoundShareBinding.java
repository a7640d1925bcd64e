/*
 * Binds the dialog_sound_share layout, rooted in a LinearLayout, to five typed child views: a
 * close image, a nested LinearLayout and three text views. inflate creates the tree and hands the
 * root to bind. bind fetches each child by ID and throws a NullPointerException naming the first
 * one absent, or otherwise builds the instance through the private constructor.
 */
package com.tormeria.module.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.ai.R;

public final class DialogSoundShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A LinearLayout like the root but a separate view, found by the ll_content ID.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvShareAudio;

  @NonNull
  public final TextView tvShareTxt;

  /**
   * Private; bind is the only caller, so no field is ever null.
   */
  private DialogSoundShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull TextView tvShare, @NonNull TextView tvShareAudio,
      @NonNull TextView tvShareTxt) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvShare = tvShare;
    this.tvShareAudio = tvShareAudio;
    this.tvShareTxt = tvShareTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSoundShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSoundShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_sound_share, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSoundShareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each of the five lookups, so after a break it holds the first ID with no
    // matching view.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_audio;
      TextView tvShareAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvShareAudio == null) {
        break missingId;
      }

      id = R.id.tv_share_txt;
      TextView tvShareTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTxt == null) {
        break missingId;
      }

      // Casts the root, which must be a LinearLayout or a subclass.
      return new DialogSoundShareBinding((LinearLayout) rootView, ivClose, llContent, tvShare,
          tvShareAudio, tvShareTxt);
    }
    // Example: if only tv_share_txt is missing, the first four lookups succeed, the fifth breaks,
    // and the message names tv_share_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
