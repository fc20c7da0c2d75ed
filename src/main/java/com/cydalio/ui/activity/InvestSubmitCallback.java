/*
 * Once DoZaiZhuanActivity's invest request answers, this opens the activity's verification popup.
 * Nothing from the response is read here.
 */
package com.cydalio.ui.activity;

import com.telmetro.lib.utils.http.HttpResponseCallBack;

class InvestSubmitCallback implements HttpResponseCallBack {
	final DoZaiZhuanActivity activity;

	InvestSubmitCallback(DoZaiZhuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showVerifyPopup();
	}
}
