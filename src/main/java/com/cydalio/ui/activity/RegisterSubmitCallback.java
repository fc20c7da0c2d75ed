/*
 * Gets the JS encryption result for the new password, keeps it on the activity and sends the
 * registration with the entered details and referral code.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class RegisterSubmitCallback implements JsCallback {
    final RegisterActivity owner;
    
    RegisterSubmitCallback(RegisterActivity owner) {
        this.owner = owner;
    }
    
    public void onResult(String result) {
        // Every "+" becomes "-", and the result is saved on the activity.
        this.owner.encryptedPassword = result.replace("+", "-");
        String userKey = AppSession.getInstance().getUser().userKey;
        // Disabled before the request to block a second submit while it runs.
        this.owner.submitButton.setEnabled(false);
        // Uses the referral field's current text and an empty final argument.
        this.owner.requestHelper.register(userKey, this.owner.username, this.owner.encryptedPassword, this.owner.phone, this.owner.smsCode, this.owner.refCodeInput.getText().toString(), "");
    }
}
