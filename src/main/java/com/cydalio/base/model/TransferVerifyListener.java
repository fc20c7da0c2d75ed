/*
 * Passes a verification reply to the model of the TransferVerifyCallback that sent the request,
 * then runs the optional callback.
 */
package com.cydalio.base.model;

import com.telmetro.lib.utils.JUtils;
import com.telmetro.lib.utils.http.HttpResponseCallBack;
import com.telmetro.lib.utils.http.HttpResponseListener;

import org.json.JSONObject;

class TransferVerifyListener extends HttpResponseListener {
    final TransferVerifyCallback verifier;
    private final HttpResponseCallBack callback;

    TransferVerifyListener(TransferVerifyCallback verifier, HttpResponseCallBack callback) {
        this.verifier = verifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject result) {
        JUtils.log(result);
        verifier.model.onVerifyResponse(result);
        // Runs after onVerifyResponse, so the callback sees the model already updated, whatever
        // the reply said.
        if (callback != null) callback.run();
    }
}
