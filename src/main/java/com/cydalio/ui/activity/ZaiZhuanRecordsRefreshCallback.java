/*
 * Finishes a records-list request for the activity: it may dismiss the loading dialog and end the
 * header refresh, then it updates the empty state, notifies the record adapter and passes the
 * record model's total count to the footer.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class ZaiZhuanRecordsRefreshCallback implements HttpResponseCallBack {
	final ZaiZhuanRecodesActivity activity;

	private final boolean hideLoading;
	private final boolean refreshHeader;

	ZaiZhuanRecordsRefreshCallback(ZaiZhuanRecodesActivity activity, boolean hideLoading, boolean refreshHeader) {
		this.activity = activity;
		this.hideLoading = hideLoading;
		this.refreshHeader = refreshHeader;
	}

	@Override
	public void run() {
		if (hideLoading) {
			LoadingHelper.forceDismiss();
		}
		if (refreshHeader) {
			activity.headerRefreshView.onHeaderRefreshComplete();
		}
		activity.updateEmptyState();
		activity.recordAdapter.notifyDataSetChanged();
		activity.listView.onFooterLoadComplete(activity.recordModel.getTotalCount());
	}
}
