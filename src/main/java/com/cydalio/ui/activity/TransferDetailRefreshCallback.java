/*
 * When run, force-closes the loading overlay first and then asks the host activity to show the
 * loaded detail.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class TransferDetailRefreshCallback implements HttpResponseCallBack {
	final MyTransferDetailActivity activity;
	TransferDetailRefreshCallback(MyTransferDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		LoadingHelper.forceDismiss();
		activity.showDetail();
	}
}
