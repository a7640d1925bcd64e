/*
 * Binds the navigation list item layout: a ConstraintLayout root holding two text views, an image
 * view and a plain divider view. Callers either inflate a new layout or pass an already inflated
 * root to bind. bind looks up each child by id and returns a binding with every reference filled,
 * or throws if any child is absent.
 */
package com.tormeria.commonui.databinding;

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

import com.tormeria.commonui.R;

public final class AdapterBaiduMapNaviItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final View line;

  @NonNull
  public final AppCompatImageView locationIv;

  @NonNull
  public final AppCompatTextView title;

  private AdapterBaiduMapNaviItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView content, @NonNull View line,
      @NonNull AppCompatImageView locationIv, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.line = line;
    this.locationIv = locationIv;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBaiduMapNaviItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBaiduMapNaviItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the explicit addView below decides attachment;
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.adapter_baidu_map_navi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBaiduMapNaviItemBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing child view can be reported.
    int id;
    // Lookups run in the order content, line, location_iv, title. The first one that fails breaks
    // out with id still holding that view's id, so a layout without a title view, for example,
    // reports the title id.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.location_iv;
      AppCompatImageView locationIv = ViewBindings.findChildViewById(rootView, id);
      if (locationIv == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new AdapterBaiduMapNaviItemBinding((ConstraintLayout) rootView, content, line,
          locationIv, title);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
