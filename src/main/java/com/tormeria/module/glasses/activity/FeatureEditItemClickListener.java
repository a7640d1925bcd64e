/*
 * Turns item clicks in a BaseQuickAdapter list into a call to moveToSelected on the feature-edit
 * activity's companion. It passes the held activity along with adapter, view and position.
 */
package com.tormeria.module.glasses.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class FeatureEditItemClickListener implements OnItemClickListener {
  public final GlassesFeatureEditActivity activity;

  public FeatureEditItemClickListener(GlassesFeatureEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    GlassesFeatureEditActivity.Companion.moveToSelected(activity, adapter, view, position);
  }
}
