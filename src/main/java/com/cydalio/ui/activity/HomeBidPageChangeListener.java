package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

class HomeBidPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomeBidPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the adapter's position in step with a swipe, as the banner's listener does.
        fragment.bidViewPager.getParent().requestDisallowInterceptTouchEvent(true);
        fragment.bidPagerController.setCurrentPosition(arg0);
    }
}
