package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class TransferRefreshCallback implements HttpResponseCallBack {
	final MyTransferActivity x;
	private final boolean clearCache;
	private final boolean headerRefresh;
	
	TransferRefreshCallback(MyTransferActivity x, boolean clearCache, boolean headerRefresh) {
		this.x = x;
		this.clearCache = clearCache;
		this.headerRefresh = headerRefresh;
	}
	@Override
	public void run() {
		if(clearCache) {
			LoadingHelper.forceDismiss();
		}
		if(headerRefresh) {
			x.refreshView.onHeaderRefreshComplete();
		}
		x.updateNoDataTips();
		x.adapter.notifyDataSetChanged();
		x.listView.onFooterLoadComplete(x.model.getTotalCount());
	}
}
