package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class TradePswSubmitCallback implements JsCallback {
	final TradePswJsCallback callback;

	TradePswSubmitCallback(TradePswJsCallback callback) {
		this.callback = callback;
	}

	/**
	 * This is the second step of the chain: userName carries the first encrypted result and spec
	 * carries this one. userNo comes from the session's user.
	 */
	@Override
	public void onResult(String result) {
		result = result.replace("+", "-");
		this.callback.activity.spareText2 = result;

		String userNo = AppSession.getInstance().getUser().userNo;
		String userName = this.callback.activity.spareText;
		String spec = this.callback.activity.spareText2;
		String targetMobile = this.callback.activity.phone;
		String smsCode = this.callback.activity.passcode;
		String request_mobile = AppSession.getInstance().getSessionId();

		// Disabled before sending, so another tap cannot submit while this request runs.
		this.callback.activity.commitButton.setEnabled(false);
		this.callback.activity.verifyCodeService.modifyTradePassword(userNo, userName, spec, targetMobile, smsCode, request_mobile);
	}
}
