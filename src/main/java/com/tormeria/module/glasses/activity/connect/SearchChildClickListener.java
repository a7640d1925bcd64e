/*
 * Forwards child-view clicks in the device search list to the search activity's onItemChildClick,
 * with adapter, view and position unchanged. The activity is fixed at construction.
 */
package com.tormeria.module.glasses.activity.connect;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class SearchChildClickListener implements OnItemChildClickListener {
  public final GlassesSearchActivity activity;

  public SearchChildClickListener(GlassesSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    activity.onItemChildClick(adapter, view, position);
  }
}
