/*
 * Collects the nine child views of the activity_glasses_album layout into final fields, one of
 * them a nested LayoutGlassesFileBinding for an included layout. inflate hands the inflated root
 * to bind, which resolves each id in a fixed order. bind calls the private constructor only when
 * all of them are found, so no view looked up here is null. The first missing id ends binding with
 * a NullPointerException that names it, and a root that is not a LinearLayoutCompat fails the
 * cast.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds a binding, not a view; the views inside the included file layout are reached through it.
   */
  @NonNull
  public final LayoutGlassesFileBinding layoutGlassesFile;

  @NonNull
  public final NestedScrollView nsvContent;

  @NonNull
  public final RecyclerView rvAllContent;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final MyTitleBar titleBar;

  @NonNull
  public final AppCompatTextView tvAllTitle;

  @NonNull
  public final AppCompatTextView tvRecentlyTitle;

  @NonNull
  public final ViewPager2 vpContent;

  private ActivityGlassesAlbumBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutGlassesFileBinding layoutGlassesFile, @NonNull NestedScrollView nsvContent,
      @NonNull RecyclerView rvAllContent, @NonNull RecyclerView rvContent,
      @NonNull RecyclerView rvType, @NonNull MyTitleBar titleBar,
      @NonNull AppCompatTextView tvAllTitle, @NonNull AppCompatTextView tvRecentlyTitle,
      @NonNull ViewPager2 vpContent) {
    this.rootView = rootView;
    this.layoutGlassesFile = layoutGlassesFile;
    this.nsvContent = nsvContent;
    this.rvAllContent = rvAllContent;
    this.rvContent = rvContent;
    this.rvType = rvType;
    this.titleBar = titleBar;
    this.tvAllTitle = tvAllTitle;
    this.tvRecentlyTitle = tvRecentlyTitle;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGlassesAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, while a given parent
    // still provides its layout params. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_glasses_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The included layout is checked first, so its absence is reported before any other view.
      // Its own children are bound just after, through LayoutGlassesFileBinding.bind.
      id = R.id.layout_glasses_file;
      View layoutGlassesFile = ViewBindings.findChildViewById(rootView, id);
      if (layoutGlassesFile == null) {
        break missingId;
      }
      LayoutGlassesFileBinding binding_layoutGlassesFile = LayoutGlassesFileBinding.bind(layoutGlassesFile);

      id = R.id.nsv_content;
      NestedScrollView nsvContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvContent == null) {
        break missingId;
      }

      id = R.id.rv_all_content;
      RecyclerView rvAllContent = ViewBindings.findChildViewById(rootView, id);
      if (rvAllContent == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      // The id titleBar is camel case, unlike the others, and the lookup result is cast to
      // MyTitleBar on assignment.
      id = R.id.titleBar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_all_title;
      AppCompatTextView tvAllTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTitle == null) {
        break missingId;
      }

      id = R.id.tv_recently_title;
      AppCompatTextView tvRecentlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentlyTitle == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // Reached only once all nine lookups succeed.
      return new ActivityGlassesAlbumBinding((LinearLayoutCompat) rootView,
          binding_layoutGlassesFile, nsvContent, rvAllContent, rvContent, rvType, titleBar,
          tvAllTitle, tvRecentlyTitle, vpContent);
    }
    // getResourceName gives the full package:type/entry name, so a missing rv_type, for instance,
    // appears as …:id/rv_type in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
