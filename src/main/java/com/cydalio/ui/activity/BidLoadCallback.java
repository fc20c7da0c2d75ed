/*
 * After bid data loads, hands the service's receivables to the calendar view. A null list leaves
 * the calendar untouched.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class BidLoadCallback implements HttpResponseCallBack {
	final MyBidActivity activity;

	BidLoadCallback(MyBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (this.activity.bidService.getReceivables() != null)
			this.activity.calendarView.setReceivables(this.activity.bidService.getReceivables());
	}
}
