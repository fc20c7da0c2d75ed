/*
 * When a calendar date is picked, checks whether any receivable falls on that date. If one does,
 * it clears the shown bid list and asks the helper for the bids of that date.
 */
package com.cydalio.ui.activity;

import com.cydalio.base.entity.Receivables;
import com.cydalio.ui.control.CalendarView;

import java.util.Date;

class BidCalendarListener implements CalendarView.DateSelectListener {
	final MyBidActivity activity;

	BidCalendarListener(MyBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date startDate, Date endDate, Date selectedDate) {
		String text = this.activity.dateFormat.format(selectedDate);

		for (Receivables item : this.activity.bidService.getReceivables()) {
			// Receive dates are compared as strings, so they must use the same pattern as
			// activity.dateFormat. A date with no match leaves the list unchanged.
			if (item.getReceiveDate().equals(text)) {
				this.activity.loanModel.records.clear();
				this.activity.bidAdapter.notifyDataSetChanged();

				this.activity.helper.getMyBidListByTime(text);
				// Only one request is sent per selection, even when several receivables share the
				// date.
				break;
			}
		}
	}
}
