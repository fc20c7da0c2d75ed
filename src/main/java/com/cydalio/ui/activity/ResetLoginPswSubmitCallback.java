/*
 * Gets the JS encryption result for a new login password and sends the reset request with the
 * user's identity, phone, passcode and ID number.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class ResetLoginPswSubmitCallback implements JsCallback {
    final ResetLoginPswActivity owner;
    
    ResetLoginPswSubmitCallback(ResetLoginPswActivity owner) {
        this.owner = owner;
    }
    
    public void onResult(String result) {
        // Every "+" in the encrypted value becomes "-", and the result is kept on the activity.
        this.owner.encryptedPassword = result.replace("+", "-");
        String userNo = AppSession.getInstance().getUser().userNo;
        String userKey = AppSession.getInstance().getUser().userKey;
        AppSession.getInstance().getSessionKey();
        // Disabled before sending so the reset cannot be submitted twice while the request runs.
        this.owner.commitButton.setEnabled(false);
        // Sends userNo before userKey; the remaining values come from the activity's fields, which
        // must be set before this callback runs.
        this.owner.requestHelper.resetLoginPassword(userNo, userKey, this.owner.encryptedPassword,
                this.owner.username, this.owner.phone, this.owner.passcode,
                this.owner.idNo);
    }
}
