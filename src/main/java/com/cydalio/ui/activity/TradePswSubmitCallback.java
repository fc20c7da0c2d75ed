package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class TradePswSubmitCallback implements JsCallback {
	final TradePswJsCallback callback;

	TradePswSubmitCallback(TradePswJsCallback callback) {
		this.callback = callback;
	}

	/**
	 * This is the second step of the chain: currPassword carries the first encrypted result and
	 * newPassword carries this one. userNo comes from the session's user.
	 */
	@Override
	public void onResult(String result) {
		result = result.replace("+", "-");
		this.callback.activity.encryptedNewPassword = result;

		String userNo = AppSession.getInstance().getUser().userNo;
		String currPassword = this.callback.activity.encryptedOldPassword;
		String newPassword = this.callback.activity.encryptedNewPassword;
		String targetMobile = this.callback.activity.phone;
		String smsCode = this.callback.activity.passcode;
		String sessionId = AppSession.getInstance().getSessionId();

		// Disabled before sending, so another tap cannot submit while this request runs.
		this.callback.activity.commitButton.setEnabled(false);
		this.callback.activity.verifyCodeService.modifyTradePassword(userNo, currPassword, newPassword, targetMobile, smsCode, sessionId);
	}
}
