/*
 * Forwards item clicks in a case list to the writing activity's onCaseItemClick. The ChatTextCase
 * supplied at construction is passed first on every click, which binds each listener instance to a
 * single case.
 */
package com.tormeria.module.glasses.activity.chatfile;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tormeria.common.network.entity.glasses.ChatTextCase;

public final class WritingItemClickListener implements OnItemClickListener {
  public final GlassesWritingActivity activity;

  public final ChatTextCase textCase;

  public WritingItemClickListener(GlassesWritingActivity activity, ChatTextCase textCase) {
    this.activity = activity;
    this.textCase = textCase;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    activity.onCaseItemClick(textCase, adapter, view, position);
  }
}
