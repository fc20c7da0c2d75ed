package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppUtils;

/**
 * First step of a two-step encryption chain. It stores the encrypted old password, then encrypts
 * the new one with TradePswSubmitCallback as the next step.
 */
class TradePswJsCallback implements JsCallback {
	final ModifyTradePswActivity activity;

	TradePswJsCallback(ModifyTradePswActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// Every '+' in the encrypted text becomes '-' before the value is stored.
		result = result.replace("+", "-");
		activity.encryptedOldPassword = result;

		AppUtils.encrypt(activity, activity.newPassword, new TradePswSubmitCallback(this));
	}
}
