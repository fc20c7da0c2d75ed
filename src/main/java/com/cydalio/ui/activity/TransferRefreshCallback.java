/*
 * Finishes a list load on the host activity. The loading overlay is dismissed only if the caller
 * showed it, and the header spinner is stopped only for a pull refresh. After that the no-data
 * tip, adapter and footer total count are always updated.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class TransferRefreshCallback implements HttpResponseCallBack {
	final MyTransferActivity activity;
	private final boolean loadingShown;
	private final boolean headerRefresh;
	
	TransferRefreshCallback(MyTransferActivity activity, boolean loadingShown, boolean headerRefresh) {
		this.activity = activity;
		this.loadingShown = loadingShown;
		this.headerRefresh = headerRefresh;
	}
	@Override
	public void run() {
		if(loadingShown) {
			LoadingHelper.forceDismiss();
		}
		if(headerRefresh) {
			activity.refreshView.onHeaderRefreshComplete();
		}
		activity.updateNoDataTips();
		activity.adapter.notifyDataSetChanged();
		activity.listView.onFooterLoadComplete(activity.model.getTotalCount());
	}
}
