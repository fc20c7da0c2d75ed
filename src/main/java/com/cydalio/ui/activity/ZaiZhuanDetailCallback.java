/*
 * When the detail request completes, dismisses the loading dialog unconditionally and has the
 * activity redraw its UI from the loaded data.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.cydalio.base.widget.LoadingHelper;

class ZaiZhuanDetailCallback implements HttpResponseCallBack {
	final ZaiZhuanDetailActivity activity;

	ZaiZhuanDetailCallback(ZaiZhuanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		LoadingHelper.forceDismiss();
		activity.refreshUi();
	}
}
