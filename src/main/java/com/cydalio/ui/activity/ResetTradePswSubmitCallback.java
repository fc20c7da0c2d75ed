/*
 * Gets the JS encryption result for a new trade password and sends the reset request with the
 * user's details, phone, passcode, ID number and session key.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class ResetTradePswSubmitCallback implements JsCallback {
    final ResetTradePasswordActivity owner; 
    
    
    ResetTradePswSubmitCallback(ResetTradePasswordActivity owner) {
        this.owner = owner;
    }
    
    public void onResult(String result) {
        // Every "+" in the encrypted value becomes "-", and the result is kept on the activity.
        this.owner.encryptedPassword = result.replace("+", "-");
        String userNo = AppSession.getInstance()
                .getUser().userNo;
        // Disabled before the request so it cannot be submitted twice.
        this.owner.commitButton.setEnabled(false);
        // Reads the user key and session key from the session at call time, between the username
        // and phone.
        this.owner.requestHelper.resetTradePassword(userNo, this.owner.encryptedPassword,
                this.owner.userName, AppSession.getInstance()
                        .getUser().userKey, this.owner.phone,
                this.owner.passcode, this.owner.idNo, AppSession
                        .getInstance().getSessionKey());
    }
}
