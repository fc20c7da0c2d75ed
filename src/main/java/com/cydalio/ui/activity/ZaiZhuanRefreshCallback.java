/*
 * Completes a ZaiZhuanFragment load. On refresh loads it also ends the pull header and calls
 * NewPlanFragment.refreshCounts; on every load it updates the empty state, the adapter and the
 * footer total.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class ZaiZhuanRefreshCallback implements HttpResponseCallBack {
	final ZaiZhuanFragment fragment;

	private final boolean isRefresh;

	ZaiZhuanRefreshCallback(ZaiZhuanFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void run() {
		if (isRefresh) {
			fragment.refreshView.onHeaderRefreshComplete();
			NewPlanFragment.refreshCounts();
		}
		fragment.refreshEmptyState();
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.onFooterLoadComplete(fragment.dataSource.getTotalCount());
	}
}
