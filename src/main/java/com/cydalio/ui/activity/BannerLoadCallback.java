/*
 * Runs when HomeFragment's banner data arrives. It caches the count, refreshes the adapter, moves
 * the pager and then starts auto-scroll. Each setCurrentItem is preceded by setting the adapter's
 * position, so the two agree.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class BannerLoadCallback implements HttpResponseCallBack {
    final HomeFragment fragment;

    BannerLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The page listener uses the banner count for modulo and indicator size.
        fragment.bannerCount = fragment.bannerDataLoader.getBannerCount();
        fragment.bannerAdapter.notifyDataSetChanged();
        // Off position 0, the pager jumps one full cycle of banners ahead. Otherwise it starts at
        // startCycles times the count, so position % count lands on the first banner.
        if (fragment.bannerViewPager.getCurrentItem() != 0) {
            // At item 6 with 4 banners, the pager moves to 10, which still shows banner index 2.
            fragment.bannerAdapter.setCurrentPosition(fragment.bannerViewPager.getCurrentItem() + fragment.bannerCount);
            fragment.bannerViewPager.setCurrentItem(fragment.bannerViewPager.getCurrentItem() + fragment.bannerCount, true);
        }else {
            // With startCycles at 100 and 4 banners, the pager goes to 400, and 400 % 4 is 0.
            fragment.bannerAdapter.setCurrentPosition(fragment.startCycles * fragment.bannerDataLoader.getBannerCount());
            fragment.bannerViewPager.setCurrentItem(fragment.startCycles * fragment.bannerDataLoader.getBannerCount(), true);
        }
        fragment.startBannerAutoScroll();
    }
}
