/*
 * Listens on HomeFragment's bid pager and forwards each selected position to bidPagerController.
 * No modulo is taken, so the controller receives raw positions.
 */
package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

class HomeBidPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    HomeBidPageChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the adapter's position in step with a swipe, as the banner's listener does.
        fragment.bidViewPager.getParent().requestDisallowInterceptTouchEvent(true);
        fragment.bidPagerController.setCurrentPosition(position);
    }
}
