/*
 * Passes item clicks from a BaseQuickAdapter list to the VP edit activity's moveToSelected,
 * forwarding adapter, view and position as received. The activity is fixed at construction.
 */
package com.tormeria.module.glasses.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

public final class VPEditItemClickListener implements OnItemClickListener {
  public final GlassesVPEditActivity activity;

  public VPEditItemClickListener(GlassesVPEditActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    activity.moveToSelected(adapter, view, position);
  }
}
