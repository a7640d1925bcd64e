/*
 * Implements every TabLayout.OnTabSelectedListener callback as a no-op, so subclasses override
 * only the events they need.
 */
package com.tormeria.commonui.expand;

import com.google.android.material.tabs.TabLayout;

public abstract class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
