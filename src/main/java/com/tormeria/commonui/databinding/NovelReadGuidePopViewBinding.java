/*
 * Binds the novel read guide pop view layout: a FrameLayout root with a nested cover FrameLayout,
 * two image views and three text views. inflate builds the tree from novel_read_guide_pop_view and
 * passes its root to bind. bind looks the six views up by id in field order and builds the binding
 * only if none is missing; otherwise it throws a NullPointerException that names the first absent
 * id.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;

public final class NovelReadGuidePopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A child FrameLayout located by id, distinct from the root that getRoot returns.
   */
  @NonNull
  public final FrameLayout flNovelCover;

  @NonNull
  public final ImageView ivNovelCover;

  @NonNull
  public final ImageView ivRecommendNovel;

  @NonNull
  public final TextView tvBtn;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvTitle;

  private NovelReadGuidePopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flNovelCover, @NonNull ImageView ivNovelCover,
      @NonNull ImageView ivRecommendNovel, @NonNull TextView tvBtn,
      @NonNull TextView tvIntroduction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flNovelCover = flNovelCover;
    this.ivNovelCover = ivNovelCover;
    this.ivRecommendNovel = ivRecommendNovel;
    this.tvBtn = tvBtn;
    this.tvIntroduction = tvIntroduction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovelReadGuidePopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NovelReadGuidePopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is done by the explicit addView, so
    // bind always receives the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.novel_read_guide_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovelReadGuidePopViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Only breaks leave this block without returning, and each leaves id at the failed lookup.
    // With tv_btn absent, the lookups stop there and tv_introduction and tv_title are never
    // searched.
    missingId: {
      id = R.id.fl_novel_cover;
      FrameLayout flNovelCover = ViewBindings.findChildViewById(rootView, id);
      if (flNovelCover == null) {
        break missingId;
      }

      id = R.id.iv_novel_cover;
      ImageView ivNovelCover = ViewBindings.findChildViewById(rootView, id);
      if (ivNovelCover == null) {
        break missingId;
      }

      id = R.id.iv_recommend_novel;
      ImageView ivRecommendNovel = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendNovel == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      TextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is unchecked until this point, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      return new NovelReadGuidePopViewBinding((FrameLayout) rootView, flNovelCover, ivNovelCover,
          ivRecommendNovel, tvBtn, tvIntroduction, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
