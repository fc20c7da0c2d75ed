package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class BannerLoadCallback implements HttpResponseCallBack {
    final HomeFragment fragment;

    BannerLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // selectedIndex holds the banner count, which the page listener uses for modulo and
        // indicator size.
        fragment.selectedIndex = fragment.bannerDataLoader.getBannerCount();
        fragment.bannerAdapter.notifyDataSetChanged();
        // Off position 0, the pager jumps one full cycle of banners ahead. Otherwise it starts at
        // pageDelay times the count, so position % count lands on the first banner.
        if (fragment.bannerViewPager.getCurrentItem() != 0) {
            fragment.bannerAdapter.setCurrentPosition(fragment.bannerViewPager.getCurrentItem() + fragment.selectedIndex);
            fragment.bannerViewPager.setCurrentItem(fragment.bannerViewPager.getCurrentItem() + fragment.selectedIndex, true);
        }else {
            fragment.bannerAdapter.setCurrentPosition(fragment.pageDelay * fragment.bannerDataLoader.getBannerCount());
            fragment.bannerViewPager.setCurrentItem(fragment.pageDelay * fragment.bannerDataLoader.getBannerCount(), true);
        }
        fragment.startBannerAutoScroll();
    }
}
