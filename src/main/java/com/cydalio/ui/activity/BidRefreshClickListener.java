/*
 * Click handler that only calls the activity's toggleCalendarList.
 */
package com.cydalio.ui.activity;

import android.view.View;

class BidRefreshClickListener implements View.OnClickListener {
	final MyBidActivity activity;

	BidRefreshClickListener(MyBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.toggleCalendarList();
	}
}
