/*
 * Routes child-view clicks on history list items to the history list activity's onItemChildClick.
 * It passes the adapter, clicked view and position through unchanged and holds the activity as a
 * final field.
 */
package com.tormeria.module.glasses.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class HistoryListChildClickListener implements OnItemChildClickListener {
  public final GlassesHistoryListActivity activity;

  public HistoryListChildClickListener(GlassesHistoryListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    activity.onItemChildClick(adapter, view, position);
  }
}
