/*
 * Keeps the security settings tabs in step with the pager by checking the tab that matches the
 * page shown.
 */
package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

class SecurityPageChangeListener implements ViewPager.OnPageChangeListener {
    final SecuritySettingsActivity owner;
    SecurityPageChangeListener(SecuritySettingsActivity owner) {
        this.owner = owner;
    }
    
    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Taking the position modulo the tab count keeps the index in range; for example, with
        // three tabs, page 4 checks tab 1.
        this.owner.tabButtons.get(position % this.owner.tabButtons.size()).setChecked(true);
    }
}
