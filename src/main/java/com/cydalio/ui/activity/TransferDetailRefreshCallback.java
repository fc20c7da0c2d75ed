package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class TransferDetailRefreshCallback implements HttpResponseCallBack {
	final MyTransferDetailActivity x;
	TransferDetailRefreshCallback(MyTransferDetailActivity x) {
		this.x = x;
	}
	@Override
	public void run() {
		LoadingHelper.forceDismiss();
		x.showDetail();
	}
}
