package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

class LoanDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoanDetailActivity activity;

    LoanDetailPageChangeListener(LoanDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Wraps the pager position onto tabIds. Position 5 with 3 tabs selects the tab at index 2.
        arg0 %= activity.tabIds.size();
        activity.selectTab(activity.tabIds.get(arg0), false);
    }
}
