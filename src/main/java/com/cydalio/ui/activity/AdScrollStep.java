/*
 * Animates the ad strip by one line: each run scrolls a tenth of scrollStep further and, until a
 * full step is reached, queues itself again through scrollAdByStep.
 */
package com.cydalio.ui.activity;

class AdScrollStep implements Runnable {
	final HomeFragment owner;
	private final int offset;

	AdScrollStep(HomeFragment owner, int offset) {
		this.owner = owner;
		this.offset = offset;
	}

	@Override
	public void run() {
		if (owner.adPageIndex == 3) {
			owner.adScrollView.scrollTo(0, 0);
			owner.adPageIndex = 0;
		}
		// With scrollStep 50, offsets run 5, 10, … 50; the tenth run reaches 50 and snaps to the
		// next page.
		int newOffset = offset + owner.scrollStep / 10;
		owner.adScrollView.scrollTo(0, owner.adPageIndex * owner.scrollStep + newOffset);
		if (newOffset >= owner.scrollStep) {
			// next page
			owner.adPageIndex = (owner.adPageIndex + 1) % 4;
			owner.adScrollView.scrollTo(0, owner.adPageIndex * owner.scrollStep);
		} else {
			owner.scrollAdByStep(newOffset);
		}
	}
}
