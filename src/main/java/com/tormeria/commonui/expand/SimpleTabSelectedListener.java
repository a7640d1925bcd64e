package com.tormeria.commonui.expand;

import com.google.android.material.tabs.TabLayout;

/**
 * Empty versions of all three tab callbacks, so subclasses override only what they need.
 */
public abstract class SimpleTabSelectedListener implements TabLayout.d_2 {
  @Override
  public void onTabSelected(TabLayout.g tab) {
  }

  @Override
  public void onTabUnselected(TabLayout.g tab) {
  }

  @Override
  public void onTabReselected(TabLayout.g tab) {
  }
}
