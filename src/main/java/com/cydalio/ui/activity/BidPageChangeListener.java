/*
 * Keeps the segment radio buttons in step with the pager by checking the button for each newly
 * selected page.
 */
package com.cydalio.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class BidPageChangeListener implements ViewPager.OnPageChangeListener {
	final MyBidActivity activity;

	BidPageChangeListener(MyBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {
		// The modulo maps any page index onto a button. For example, with three buttons, page 4
		// checks button 1.
		int index = position % this.activity.segmentButtons.size();
		RadioButton btn = this.activity.segmentButtons.get(index);
		btn.setChecked(true);
	}
}
