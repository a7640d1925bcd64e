/*
 * Wraps the view tree of R.layout.activity_glasses_music_add in an object whose final fields hold
 * the root ConstraintLayout and four required child views. Both inflate overloads end in bind,
 * which looks up each child by id and calls the private constructor only when all four are
 * present. A missing child ends in a NullPointerException that names its id, so a holder never
 * exists with a null field.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesMusicAddBinding implements ViewBinding {
  /**
   * Root of the bound tree, set from the cast in bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMusicBtnBg;

  @NonNull
  public final LinearLayoutCompat llMusicBtn;

  @NonNull
  public final RecyclerView rvMusic;

  @NonNull
  public final MyTitleBar titleBar;

  private ActivityGlassesMusicAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flMusicBtnBg, @NonNull LinearLayoutCompat llMusicBtn,
      @NonNull RecyclerView rvMusic, @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.flMusicBtnBg = flMusicBtnBg;
    this.llMusicBtn = llMusicBtn;
    this.rvMusic = rvMusic;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesMusicAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false and then calling addView still lets parent supply the
   * root's layout params while attaching at most once; when attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static ActivityGlassesMusicAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_music_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesMusicAddBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.fl_music_btn_bg;
      FrameLayout flMusicBtnBg = ViewBindings.findChildViewById(rootView, id);
      if (flMusicBtnBg == null) {
        break missingId;
      }

      id = R.id.ll_music_btn;
      LinearLayoutCompat llMusicBtn = ViewBindings.findChildViewById(rootView, id);
      if (llMusicBtn == null) {
        break missingId;
      }

      id = R.id.rv_music;
      RecyclerView rvMusic = ViewBindings.findChildViewById(rootView, id);
      if (rvMusic == null) {
        break missingId;
      }

      id = R.id.title_bar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type fails
      // here with a ClassCastException.
      return new ActivityGlassesMusicAddBinding((ConstraintLayout) rootView, flMusicBtnBg,
          llMusicBtn, rvMusic, titleBar);
    }
    // Example: if fl_music_btn_bg and ll_music_btn are found but rv_music is not, id still holds
    // R.id.rv_music here, and getResourceName expands it into the full resource name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
