package com.cydalio.ui.activity;

class BidBannerTicker implements Runnable {
	final HomeFragment owner;

	BidBannerTicker(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.mainActivity.selectedTabIndex == 0) {
			// Moves the adapter's position with the pager before animating to the next page. It
			// advances only while selectedTabIndex is 0.
			owner.bidPagerController.setCurrentPosition(owner.bidViewPager.getCurrentItem() + 1);
			owner.bidViewPager.setCurrentItem(owner.bidViewPager.getCurrentItem() + 1, true);
		}
		owner.bidHandler.postDelayed(this, owner.autoScrollInterval);
	}
}
