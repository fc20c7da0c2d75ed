/*
 * Finishes a list load on the host activity. It stops the header spinner only when the load came
 * from a pull, then updates the no-data tip and adapter and gives the footer the model's total
 * count.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class RecommendRefreshCallback implements HttpResponseCallBack {
	final MyRecommentActivity activity;
	private final boolean fromHeaderRefresh;
	RecommendRefreshCallback(MyRecommentActivity activity, boolean fromHeaderRefresh) {
		this.activity = activity;
		this.fromHeaderRefresh = fromHeaderRefresh;
	}
	@Override
	public void run() {
		if(fromHeaderRefresh) activity.refreshView.onHeaderRefreshComplete();
		activity.updateNoDataTips();
		activity.adapter.notifyDataSetChanged();
		activity.awardList.onFooterLoadComplete(activity.model.getTotalCount());
	}
}
