/*
 * Gets the JS encryption result and uses it to ask for a registration verification code for the
 * entered username and phone.
 */
package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class RegisterEncryptCallback implements JsCallback {
    final RegisterActivity owner;
    
    RegisterEncryptCallback(RegisterActivity owner) {
        this.owner = owner;
    }
    
    public void onResult(String password) {
        String userKey = AppSession.getInstance().getUser().userKey;
        String userNo = AppSession.getInstance().getUser().userNo;
        // String.replace swaps every "+" for "-" in the encrypted value before sending.
        password = password.replace("+", "-");
        // Passes "1" as a fixed argument between the phone and the encrypted password.
        this.owner.requestHelper.sendVerifyCodeEncrypted(userKey, userNo, this.owner.username, this.owner.phone, "1", password);
    }
}
