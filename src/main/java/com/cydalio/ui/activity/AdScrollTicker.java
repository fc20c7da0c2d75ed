package com.cydalio.ui.activity;

/**
 * Every 5 seconds, while selectedTabIndex is 0, scrolls the ad list by one line.
 */
class AdScrollTicker implements Runnable {
	final HomeFragment owner;

	AdScrollTicker(HomeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.mainActivity.selectedTabIndex == 0) {
			owner.scrollAdByStep(0);
		}
        owner.scrollHandler.postDelayed(this, 5000);
	}
}
