/*
 * Stores the query type and keyword from the query popup on the activity, labels the query button
 * by type and reloads the current page's list.
 */
package com.cydalio.ui.activity;

import com.cydalio.ui.control.QueryPopup;

class BidFilterListener implements QueryPopup.OnQueryChangeListener {
	final MyBidActivity activity;

	BidFilterListener(MyBidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onQueryChanged(int type, String content) {
		this.activity.queryType = type;
		this.activity.queryKeyword = content;
		// Type 1 prefixes the keyword with 起息年月 and type 2 with 收款年月. Any other type resets the
		// label to 查询.
		if (type == 1)
			this.activity.queryButton.setText("起息年月:" + content);
		else if (type == 2)
			this.activity.queryButton.setText("收款年月:" + content);
		else {
			this.activity.queryButton.setText("查询");
		}
		this.activity.pagerAdapter.getCurrentFragment().requestList(true);
	}
}
