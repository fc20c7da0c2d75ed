/*
 * Keeps HomeFragment's banner adapter and dot indicator in step with the selected page. The count
 * comes from bannerCount, which the load callback sets, so until then a selection changes neither
 * the adapter nor the dots. The two scroll callbacks do nothing.
 */
package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;

import com.cydalio.R;
import com.cydalio.util.AppUtils;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment fragment;

    BannerPageChangeListener(HomeFragment fragment) {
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
        // Stops the parent from taking over the touch stream while the banner is swiped.
        fragment.bannerViewPager.getParent().requestDisallowInterceptTouchEvent(true);
        // The check avoids a modulo by zero before banners load.
        if (fragment.bannerCount > 0) {
            // The adapter stores the raw pager position, and only the indicator uses the wrapped
            // index.
            fragment.bannerAdapter.setCurrentPosition(position);
            // Maps the position to a dot. Position 9 with 4 banners lights dot 1.
            AppUtils.updateIndicator(fragment.getActivity(), fragment.bannerIndicator, position % fragment.bannerCount, fragment.bannerCount, R.drawable.indicator, R.drawable.indicator_sel);
        }
    }
}
