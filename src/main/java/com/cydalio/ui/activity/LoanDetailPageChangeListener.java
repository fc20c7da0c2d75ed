/*
 * Keeps LoanDetailActivity's tabs in step with its ViewPager.
 */
package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

class LoanDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoanDetailActivity activity;

    LoanDetailPageChangeListener(LoanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The modulo maps any page number onto a tab. For example, with 3 tabs, page 7 selects tab
        // 1.
        position %= activity.tabIds.size();
        activity.selectTab(activity.tabIds.get(position), false);
    }
}
