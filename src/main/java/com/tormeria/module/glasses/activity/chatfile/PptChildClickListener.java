/*
 * Sends child-view clicks from the PPT screen's file list to the activity's fileItemChildClick,
 * passing adapter, view and position as received. The activity is fixed at construction.
 */
package com.tormeria.module.glasses.activity.chatfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

public final class PptChildClickListener implements OnItemChildClickListener {
  public final GlassesPPTActivity activity;

  public PptChildClickListener(GlassesPPTActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    activity.fileItemChildClick(adapter, view, position);
  }
}
