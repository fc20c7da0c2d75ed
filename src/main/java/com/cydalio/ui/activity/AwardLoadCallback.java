package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class AwardLoadCallback implements HttpResponseCallBack {
	private final boolean refresh;
	final MyAwardActivity activity;

	AwardLoadCallback(MyAwardActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	/**
	 * Runs after an award load. Only refresh loads close the header refresh, and the total count tells the
	 * footer whether more can load.
	 */
	@Override
	public void run() {
		if (refresh)
			this.activity.refreshView.onHeaderRefreshComplete();
		this.activity.updateEmptyView();
		this.activity.awardAdapter.notifyDataSetChanged();
		this.activity.awardList.onFooterLoadComplete(this.activity.awardService.getTotalCount());
	}
}
