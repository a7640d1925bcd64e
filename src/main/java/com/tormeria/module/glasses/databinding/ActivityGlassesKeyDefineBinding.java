/*
 * Binds the key-define screen's layout to typed fields. inflate builds the view tree from the
 * layout resource, adds it to the parent only on request, and passes it to bind. bind finds the
 * image view, RecyclerView and title bar by ID and casts the root to LinearLayoutCompat. The
 * fields are final and set once, so the caller inflates or binds once and then reads the same
 * views for as long as it keeps the binding.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesKeyDefineBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivKeyImg;

  @NonNull
  public final RecyclerView rvKeys;

  @NonNull
  public final MyTitleBar titleBar;

  private ActivityGlassesKeyDefineBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivKeyImg, @NonNull RecyclerView rvKeys,
      @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.ivKeyImg = ivKeyImg;
    this.rvKeys = rvKeys;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesKeyDefineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is left detached, and the caller must put it
    // in a window or container, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesKeyDefineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so it returns the layout's own root rather than the
    // parent, and the parent only supplies layout params; attaching is done by hand on the next
    // lines, and when attachToParent is true with a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_glasses_key_define, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesKeyDefineBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_key_img;
      AppCompatImageView ivKeyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyImg == null) {
        break missingId;
      }

      id = R.id.rv_keys;
      RecyclerView rvKeys = ViewBindings.findChildViewById(rootView, id);
      if (rvKeys == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityGlassesKeyDefineBinding((LinearLayoutCompat) rootView, ivKeyImg, rvKeys,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
