package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class TransferRefreshCallback implements HttpResponseCallBack {
	final MyTransferActivity x;
	private final boolean loadingShown;
	private final boolean headerRefresh;
	
	TransferRefreshCallback(MyTransferActivity x, boolean loadingShown, boolean headerRefresh) {
		this.x = x;
		this.loadingShown = loadingShown;
		this.headerRefresh = headerRefresh;
	}
	@Override
	public void run() {
		if(loadingShown) {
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
