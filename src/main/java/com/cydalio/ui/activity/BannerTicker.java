/*
 * One auto-scroll step for HomeFragment's banner, posted on bannerHandler every
 * autoScrollInterval. Each run posts itself again, so posting it twice would start two chains and
 * advance twice as often.
 */
package com.cydalio.ui.activity;

class BannerTicker implements Runnable {
	final HomeFragment owner;

	BannerTicker(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Advances the banner one page only while selectedTabIndex is 0. It reposts either way and
		// stops only when its callbacks are removed.
		if (owner.mainActivity.selectedTabIndex == 0) {
			owner.bannerAdapter.setCurrentPosition(owner.bannerViewPager
					.getCurrentItem() + 1);
			owner.bannerViewPager.setCurrentItem(
					owner.bannerViewPager.getCurrentItem() + 1, true);
		}
		owner.bannerHandler.postDelayed(this, owner.autoScrollInterval);
	}
}
