/*
 * Finishes one load of BackPlanActivity's two lists. It closes the loading dialog if one was
 * shown, ends the header refresh on both lists after a pull-down, and then redraws both adapters,
 * the empty state and both footers.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class BackPlanRefreshCallback implements HttpResponseCallBack {
	final BackPlanActivity activity;
	private final boolean waitMsg;
	private final boolean forRefresh;

	BackPlanRefreshCallback(BackPlanActivity activity, boolean waitMsg, boolean forRefresh) {
		this.activity = activity;
		this.waitMsg = waitMsg;
		this.forRefresh = forRefresh;
	}
	@Override
	public void run() {
		if(waitMsg) {
			LoadingHelper.forceDismiss();
		}
		if(forRefresh) {
			activity.backPlanRefresh.onHeaderRefreshComplete();
			activity.transferRefresh.onHeaderRefreshComplete();
		}
		activity.backPlanAdapter.notifyDataSetChanged();
		activity.transferAdapter.notifyDataSetChanged();
		activity.refreshEmptyState();
		// Each footer gets its own list's current size from backPlanModel, so both lists are
		// updated even when only one of them changed.
		activity.backPlanListView.onFooterLoadComplete(activity.backPlanModel.getBackPlans().size());
		activity.transferListView.onFooterLoadComplete(activity.backPlanModel.getTransferItems().size());
	}
}
