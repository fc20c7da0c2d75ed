package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class BackPlanRefreshCallback implements HttpResponseCallBack {
	final BackPlanActivity x;
	private final boolean waitMsg;
	private final boolean forRefresh;

	BackPlanRefreshCallback(BackPlanActivity x, boolean waitMsg, boolean forRefresh) {
		this.x = x;
		this.waitMsg = waitMsg;
		this.forRefresh = forRefresh;
	}
	@Override
	public void run() {
		if(waitMsg) {
			LoadingHelper.forceDismiss();
		}
		if(forRefresh) {
			x.backPlanRefresh.onHeaderRefreshComplete();
			x.transferRefresh.onHeaderRefreshComplete();
		}
		x.backPlanAdapter.notifyDataSetChanged();
		x.transferAdapter.notifyDataSetChanged();
		x.refreshEmptyState();
		x.backPlanListView.onFooterLoadComplete(x.backPlanModel.getBackPlans().size());
		x.transferListView.onFooterLoadComplete(x.backPlanModel.getTransferItems().size());
	}
}
