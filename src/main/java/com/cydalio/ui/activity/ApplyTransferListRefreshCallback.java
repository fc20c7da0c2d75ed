/*
 * Runs when a transfer-list request completes and brings the activity's list UI in line with the
 * data manager. Depending on its flags it first dismisses the loading dialog and ends the pull
 * header, then refreshes the empty tips, the adapter and the footer.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class ApplyTransferListRefreshCallback implements HttpResponseCallBack {
	final ApplyTransferListActivity activity;

	private final boolean hideLoading;
	private final boolean refreshHeader;

	ApplyTransferListRefreshCallback(ApplyTransferListActivity activity,
			boolean hideLoading, boolean refreshHeader) {
		this.activity = activity;
		this.hideLoading = hideLoading;
		this.refreshHeader = refreshHeader;
	}

	@Override
	public void run() {
		if (hideLoading) {
			LoadingHelper.forceDismiss();
		}
		if(refreshHeader){
			activity.refreshView.onHeaderRefreshComplete();
		}
		activity.updateEmptyTips();
		activity.listAdapter.notifyDataSetChanged();
		// Runs last, after the adapter has been notified; the footer gets the total count reported
		// by the data manager.
		activity.listView.onFooterLoadComplete(activity.dataManager.getTotalCount());
	}
}
