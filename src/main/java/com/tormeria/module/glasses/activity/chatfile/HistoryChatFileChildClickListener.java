/*
 * Relays child-view clicks from the history chat-file list adapter to that activity's
 * onItemChildClick, passing adapter, view and position through. The activity reference is set once
 * in the constructor.
 */
package com.tormeria.module.glasses.activity.chatfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class HistoryChatFileChildClickListener implements OnItemChildClickListener {
  public final GlassesHistoryChatFileListActivity activity;

  public HistoryChatFileChildClickListener(GlassesHistoryChatFileListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    activity.onItemChildClick(adapter, view, position);
  }
}
