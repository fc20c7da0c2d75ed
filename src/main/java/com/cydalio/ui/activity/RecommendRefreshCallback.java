package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class RecommendRefreshCallback implements HttpResponseCallBack {
	final MyRecommentActivity x;
	private final boolean fromHeaderRefresh;
	RecommendRefreshCallback(MyRecommentActivity x, boolean fromHeaderRefresh) {
		this.x = x;
		this.fromHeaderRefresh = fromHeaderRefresh;
	}
	@Override
	public void run() {
		if(fromHeaderRefresh) x.refreshView.onHeaderRefreshComplete();
		x.updateNoDataTips();
		x.adapter.notifyDataSetChanged();
		x.awardList.onFooterLoadComplete(x.model.getTotalCount());
	}
}
