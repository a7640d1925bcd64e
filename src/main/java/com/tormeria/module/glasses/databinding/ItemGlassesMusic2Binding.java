/*
 * Gives typed access to the views of an item_glasses_music2 row: a FrameLayout, a View with the id
 * line and a name text view, all under a ConstraintLayout root. Creation goes from inflate to bind
 * to the private constructor. bind returns only when all three views exist and throws otherwise,
 * so no field of a finished binding is null.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.module.glasses.R;

public final class ItemGlassesMusic2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held only as the FrameLayout itself; any views inside it are not bound here and must be found
   * through it.
   */
  @NonNull
  public final FrameLayout flMusicDownload;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatTextView tvName;

  /**
   * Stores references only; it sets no listeners or content.
   */
  private ItemGlassesMusic2Binding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMusicDownload, @NonNull View line, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.flMusicDownload = flMusicDownload;
    this.line = line;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGlassesMusic2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGlassesMusic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. attachToParent alone decides the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_glasses_music2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGlassesMusic2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is then reported.
    int id;
    // The order is fl_music_download, line, tv_name. If both line and tv_name are absent, only
    // line is reported.
    missingId: {
      id = R.id.fl_music_download;
      FrameLayout flMusicDownload = ViewBindings.findChildViewById(rootView, id);
      if (flMusicDownload == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws a ClassCastException here, after the three
      // child lookups have passed.
      return new ItemGlassesMusic2Binding((ConstraintLayout) rootView, flMusicDownload, line,
          tvName);
    }
    // id still holds the id of the lookup that broke out, and it is shown by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
