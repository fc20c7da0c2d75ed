package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class BidPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyBidActivity activity;

	BidPageChangeListener(MyBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// Wraps the page index onto a segment button, so with three buttons, page 4 checks button
		// 1. segmentButtons must not be empty.
		int index = position % this.activity.segmentButtons.size();
		RadioButton btn = this.activity.segmentButtons.get(index);
		btn.setChecked(true);
	}
}
