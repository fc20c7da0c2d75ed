package com.cydalio.ui.activity;

import android.view.View;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.ui.adapter.ProductInfoPagerAdapter;

class ListLoadCallback implements HttpResponseCallBack {
    final HomeFragment fragment;

    ListLoadCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.productCount = fragment.productLoader.getTallyItems().size();
        // With no products, the bid area is left unchanged and no auto-scroll starts.
        if (fragment.productCount > 0) {
            fragment.bidMainView.setVisibility(View.VISIBLE);
            // A fresh adapter replaces the previous one on every load.
            fragment.bidPagerController = new ProductInfoPagerAdapter(fragment.mainActivity, fragment.productLoader);
            fragment.bidViewPager.setAdapter(fragment.bidPagerController);
            // The branch depends on the bid pager's position. Otherwise the start is startCycles
            // times the product count, a multiple of the count, so position % count is the first
            // product.
            if (fragment.bidViewPager.getCurrentItem() != 0) {
                fragment.bidPagerController.setCurrentPosition(fragment.bidViewPager.getCurrentItem() + fragment.productCount);
                fragment.bidViewPager.setCurrentItem(fragment.bidViewPager.getCurrentItem() + fragment.productCount, true);
            }else {
                fragment.bidPagerController.setCurrentPosition(fragment.startCycles * fragment.productCount);
                fragment.bidViewPager.setCurrentItem(fragment.startCycles * fragment.productCount, true);
            }
            fragment.startBidAutoScroll();
        }
    }
}
