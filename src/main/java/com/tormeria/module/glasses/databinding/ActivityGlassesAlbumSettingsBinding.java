/*
 * Gives typed access to the activity_glasses_album_settings layout: two LinearLayoutCompat
 * containers, the Switch swtichWatermark and the title bar, under a LinearLayoutCompat root. Both
 * inflate overloads end in bind. bind resolves the four ids in order and either returns a fully
 * populated binding or throws, naming the first id it could not find.
 */
package com.tormeria.module.glasses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tormeria.commonui.MyTitleBar;
import com.tormeria.module.glasses.R;

public final class ActivityGlassesAlbumSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llKeyDefine;

  @NonNull
  public final LinearLayoutCompat llMedia;

  /**
   * A plain android.widget.Switch, not an AppCompat widget; the field name matches the layout id
   * swtich_watermark.
   */
  @NonNull
  public final Switch swtichWatermark;

  @NonNull
  public final MyTitleBar titleBar;

  private ActivityGlassesAlbumSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llKeyDefine, @NonNull LinearLayoutCompat llMedia,
      @NonNull Switch swtichWatermark, @NonNull MyTitleBar titleBar) {
    this.rootView = rootView;
    this.llKeyDefine = llKeyDefine;
    this.llMedia = llMedia;
    this.swtichWatermark = swtichWatermark;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created without a parent and left
   * unattached.
   */
  @NonNull
  public static ActivityGlassesAlbumSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlassesAlbumSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_glasses_album_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlassesAlbumSettingsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // If ll_key_define and ll_media exist but swtich_watermark does not, id is still
    // R.id.swtich_watermark when the block is exited, and titleBar is not looked up.
    missingId: {
      id = R.id.ll_key_define;
      LinearLayoutCompat llKeyDefine = ViewBindings.findChildViewById(rootView, id);
      if (llKeyDefine == null) {
        break missingId;
      }

      id = R.id.ll_media;
      LinearLayoutCompat llMedia = ViewBindings.findChildViewById(rootView, id);
      if (llMedia == null) {
        break missingId;
      }

      id = R.id.swtich_watermark;
      Switch swtichWatermark = ViewBindings.findChildViewById(rootView, id);
      if (swtichWatermark == null) {
        break missingId;
      }

      id = R.id.titleBar;
      MyTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityGlassesAlbumSettingsBinding((LinearLayoutCompat) rootView, llKeyDefine,
          llMedia, swtichWatermark, titleBar);
    }
    // Reached only by a break, so id names the lookup that failed; the NullPointerException
    // message carries its resource name rather than the number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
