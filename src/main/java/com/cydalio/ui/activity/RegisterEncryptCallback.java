package com.cydalio.ui.activity;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.cydalio.util.AppSession;

class RegisterEncryptCallback implements JsCallback {
    final RegisterActivity owner;
    
    RegisterEncryptCallback(RegisterActivity paramRegisterActivity) {
        this.owner = paramRegisterActivity;
    }
    
    public void onResult(String password) {
        String token = AppSession.getInstance().getUser().userKey;
        String sessionKey = AppSession.getInstance().getUser().userNo;
        // Every plus sign becomes a minus before sending; for example "a+b" becomes "a-b".
        password = password.replace("+", "-");
        this.owner.requestHelper.sendVerifyCodeEncrypted(token, sessionKey, this.owner.phone, this.owner.passcode, "1", password);
    }
}
