/*
 * First step of a two-step encryption chain. It stores the encrypted old password, then encrypts
 * the new one with LoginPswSubmitCallback as the next step.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppUtils;

class LoginPswJsCallback implements JsCallback {
	final ModifyLoginPswActivity activity;

	LoginPswJsCallback(ModifyLoginPswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// Every '+' in the encrypted text becomes '-' before the value is stored.
		result = result.replace("+", "-");
		activity.encryptedOldPsw = result;

		AppUtils.encrypt(activity, activity.newPsw, new LoginPswSubmitCallback(this));
	}
}
