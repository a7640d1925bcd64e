/*
 * Forwards child-view clicks from a BaseQuickAdapter list to the chat activity's own handler,
 * passing adapter, view and position unchanged. It keeps the activity reference for its whole
 * life.
 */
package com.tormeria.module.glasses.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class ChatChildClickListener implements OnItemChildClickListener {
  public final GlassesChatActivity activity;

  public ChatChildClickListener(GlassesChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    activity.onItemChildClick(adapter, view, position);
  }
}
