/*
 * Runs when DoZaiZhuanActivity's detail request returns. It closes the shared loading dialog first
 * and then has the activity show the loaded detail.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class DetailLoadCallback implements HttpResponseCallBack {
	final DoZaiZhuanActivity activity;

	DetailLoadCallback(DoZaiZhuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadingHelper.forceDismiss();
		activity.showDetail();
	}
}
