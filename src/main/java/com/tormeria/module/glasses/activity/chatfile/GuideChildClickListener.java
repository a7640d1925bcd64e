/*
 * Forwards child-view clicks from the guide screen's adapter to the guide activity's
 * onItemChildClick, with adapter, view and position unchanged. The activity is fixed at
 * construction.
 */
package com.tormeria.module.glasses.activity.chatfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class GuideChildClickListener implements OnItemChildClickListener {
  public final GlassesGuideActivity activity;

  public GuideChildClickListener(GlassesGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    activity.onItemChildClick(adapter, view, position);
  }
}
