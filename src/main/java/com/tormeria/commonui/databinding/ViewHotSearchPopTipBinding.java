/*
 * Binds R.layout.view_hot_search_pop_tip. inflate passes the layout's root to bind, which needs a
 * CustomTextBannerView with id hot_search_text_banner under it and throws a NullPointerException
 * naming that id when none is found. The root must be a FrameLayout.
 */
package com.tormeria.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.R;
import com.tormeria.commonui.view.CustomTextBannerView;

/**
 * Holds the views of R.layout.view_hot_search_pop_tip: the text banner shown in the hot search
 * tip popup.
 */
public final class ViewHotSearchPopTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomTextBannerView hotSearchTextBanner;

  private ViewHotSearchPopTipBinding(@NonNull FrameLayout rootView, @NonNull CustomTextBannerView hotSearchTextBanner) {
    this.rootView = rootView;
    this.hotSearchTextBanner = hotSearchTextBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHotSearchPopTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHotSearchPopTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's root, which is what bind needs.
    View root = inflater.inflate(R.layout.view_hot_search_pop_tip, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHotSearchPopTipBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup is made; a break skips the constructor call and goes to the error path.
    missingId: {
      id = R.id.hot_search_text_banner;
      CustomTextBannerView hotSearchTextBanner = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchTextBanner == null) {
        break missingId;
      }

      // findChildViewById gave a view typed as the banner; the root itself is cast to FrameLayout
      // here.
      return new ViewHotSearchPopTipBinding((FrameLayout) rootView, hotSearchTextBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
