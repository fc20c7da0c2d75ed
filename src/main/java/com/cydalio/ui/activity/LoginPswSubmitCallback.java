/*
 * Stores the encrypted new password, then sends the user number, both encrypted passwords, the
 * phone, the SMS code and the session id to the presenter.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class LoginPswSubmitCallback implements JsCallback {
	final LoginPswJsCallback callback;

	LoginPswSubmitCallback(LoginPswJsCallback callback) {
		this.callback = callback;
	}

	/**
	 * This is the second step of the chain: currPassword holds the first encrypted result and newPassword
	 * holds this one.
	 */
	@Override
	public void onResult(String result) {
		// This is the same '+'-to-'-' swap as the first step, so both passwords are sent in the
		// same form.
		result = result.replace("+", "-");
		this.callback.activity.encryptedNewPsw = result;

		// userNo is read from the activity here, while the trade-password chain reads it from the
		// session's user.
		String userNo = this.callback.activity.userNo;
		String currPassword = this.callback.activity.encryptedOldPsw;
		String newPassword = this.callback.activity.encryptedNewPsw;
		String targetMobile = this.callback.activity.phone;
		String smsCode = this.callback.activity.passcode;
		String sessionId = AppSession.getInstance().getSessionId();

		// The commit button is disabled before the request goes out, which blocks a repeat tap
		// from submitting a second time.
		this.callback.activity.commitButton.setEnabled(false);

		this.callback.activity.presenter.modifyLoginPassword(userNo, currPassword, newPassword, targetMobile, smsCode, sessionId);
	}
}
