/*
 * Moves the bid pager to the page that matches the checked segment button.
 */
package com.cydalio.ui.activity;

import android.widget.RadioGroup;

import com.cydalio.R;

class BidSegmentCheckListener implements RadioGroup.OnCheckedChangeListener {
	final MyBidActivity activity;

	BidSegmentCheckListener(MyBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The repaying button selects page 1 and the finished button selects page 2. Any other id
		// selects page 0.
		int page = 0;
		switch (checkedId) {
		case R.id.mybid_segment_repaying:
			page = 1;
			break;
		case R.id.mybid_segment_finished:
			page = 2;
			break;
		}
		this.activity.viewPager.setCurrentItem(page);
	}
}
